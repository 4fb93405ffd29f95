/*
 * CountDownTimer whose ticks do nothing. When it finishes, it resets tabControl.backPressCount to
 * zero, clearing the back presses counted so far.
 */
package com.ixvafen;

class TabDebounceTimer extends android.os.CountDownTimer {
	final ContactTabControl tabControl;

	TabDebounceTimer(ContactTabControl control, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.tabControl = control;
	}

	public void onTick(long millisUntilFinished) {
	}

	public void onFinish() {
		this.tabControl.backPressCount = 0;
	}
}
