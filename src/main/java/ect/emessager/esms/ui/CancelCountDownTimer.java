/*
 * Countdown shown on the popup's cancel button. Each tick relabels the button with the seconds
 * left, and when the countdown finishes it sends the reply and restores both buttons.
 */
package ect.emessager.esms.ui;

import android.os.CountDownTimer;
import android.view.View;

import ect.emessager.esms.R;

class CancelCountDownTimer extends CountDownTimer {
	final Popup popup;

	CancelCountDownTimer(Popup paramPopup, long paramLong1, long paramLong2) {
		super(paramLong1, paramLong2);
		this.popup = paramPopup;
	}

	public void onFinish() {
		this.popup.sendReply(null, null);
		Popup.replyButton.setVisibility(View.VISIBLE);
		Popup.cancelReplyButton.setVisibility(View.GONE);
	}

	public void onTick(long paramLong) {
		// Time left is truncated to whole seconds, so 4500 ms gives "4". The number goes on a
		// second line after the cancel label and before the seconds label.
		Popup.cancelReplyButton.setText(this.popup.getResources().getString(R.string.cancel) + "\n" + paramLong / 1000L + this.popup.getResources().getString(R.string.seconds));
	}
}
