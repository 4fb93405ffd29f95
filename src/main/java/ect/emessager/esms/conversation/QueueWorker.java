/*
 * Background worker that loops forever, taking Runnable tasks from the front of the ContactCache
 * task list, waiting on that list while it is empty.
 */
package ect.emessager.esms.conversation;

class QueueWorker implements Runnable {
	final ContactCache queue;

	QueueWorker(final ContactCache contactStore) {
		queue = contactStore;
	}

	@Override
	public void run() {
		for (;;) {
			Runnable task = null;
			synchronized (queue.tasks) {
				if (queue.tasks.size() == 0) {
					try {
						// Producers must notify on queue.tasks after adding a task, or this wait
						// never returns.
						queue.tasks.wait();
					} catch (InterruptedException ex) {

					}
				}
				// The size is checked again because wait can return on interrupt with nothing
				// queued; the loop then waits again.
				if (queue.tasks.size() > 0) {
					task = (Runnable) queue.tasks.remove(0);
				}
			}
			if (task != null) {
				// The task runs outside the lock, so producers can queue more while it executes.
				task.run();
			}
		}
	}
}
