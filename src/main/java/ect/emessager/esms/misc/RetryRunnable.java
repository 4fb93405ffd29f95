/*
 * Runnable that calls the draft manager's retry and swallows any exception it throws.
 */
package ect.emessager.esms.misc;

class RetryRunnable
  implements Runnable
{
  final DraftManager manager;

  RetryRunnable(DraftManager manager)
  {
    this.manager = manager;
  }

  public void run() {
    try {
      this.manager.retry();
    }
    catch (Exception localException)
    {
    }
  }
}
