package ect.emessager.esms.ui;

/**
 * Runs the "safe shopping" progress bar to full in about a second on its own thread, then asks the
 * UI thread to hide it and clear the flag.
 */
class StartProgressRunnable implements Runnable {
    final EctFunctionList owner;

    StartProgressRunnable(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (int progress = 0; progress <= 100; progress += 10) {
            owner.startProgressBar.setProgress(progress);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        owner.eventHandler.sendEmptyMessage(EventCallbackHandler.START_PROGRESS_DONE);
    }
}
