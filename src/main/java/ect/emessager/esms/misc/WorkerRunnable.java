/*
 * Runnable that refreshes the given message cache on whichever thread runs it.
 */
package ect.emessager.esms.misc;

class WorkerRunnable
  implements Runnable
{
  final MessageCache cache;

  WorkerRunnable(MessageCache cache)
  {
    this.cache = cache;
  }

  public void run() {
    this.cache.refresh();
  }
}
