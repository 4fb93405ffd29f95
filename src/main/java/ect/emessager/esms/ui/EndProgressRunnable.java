package ect.emessager.esms.ui;

/**
 * Runs the "safe shopping" progress bar to full in about a second on its own thread, then asks the
 * UI thread to hide it and clear the flag.
 */
class EndProgressRunnable implements Runnable {
    final EctFunctionList owner;

    EndProgressRunnable(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (int progress = 0; progress <= 100; progress += 10) {
            owner.endProgressBar.setProgress(progress);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        owner.eventHandler.sendEmptyMessage(EventCallbackHandler.END_PROGRESS_DONE);
    }
}
