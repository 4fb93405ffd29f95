/*
 * Cancels a pending reply by stopping the popup's countdown, so its onFinish never sends, and puts
 * the reply button back in place of the cancel button.
 */
package ect.emessager.esms.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final Popup popup;

	CancelClickListener(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public void onClick(View paramView) {
		this.popup.countDownTimer.cancel();
		Popup.replyButton.setVisibility(View.VISIBLE);
		Popup.cancelReplyButton.setVisibility(View.GONE);
	}
}
