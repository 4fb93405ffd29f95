package ect.emessager.esms.ui;

/**
 * The home screen's idle task. Nothing posts it, and nothing tells what it would do.
 */
class DelayedRunnable implements Runnable {
    final EctFunctionList owner;

    DelayedRunnable(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
