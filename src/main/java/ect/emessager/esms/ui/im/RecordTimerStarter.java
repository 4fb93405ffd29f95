/*
 * Creates the shared 20-second RecordCountDownTimer once, then cancels and starts it so each run
 * counts the full limit again.
 */
package ect.emessager.esms.ui.im;

class RecordTimerStarter implements Runnable {

    final ImSessionManager owner;

    RecordTimerStarter(ImSessionManager imSessionManager) {
        owner = imSessionManager;
    }

    public void run() {
    	if(owner.retryTimer == null) {
			owner.retryTimer = new RecordCountDownTimer(this, 20*1000, 20*1000);
		}
		owner.retryTimer.cancel();
		owner.retryTimer.start();
    }
}
