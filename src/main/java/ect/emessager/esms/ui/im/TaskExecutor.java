package ect.emessager.esms.ui.im;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the session's background tasks one after another.
 */
class TaskExecutor {
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	void post(Runnable task) {
		worker.execute(task);
	}
}
