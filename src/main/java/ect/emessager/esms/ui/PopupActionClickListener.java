package ect.emessager.esms.ui;

import android.view.View;

class PopupActionClickListener implements View.OnClickListener {
	final Popup popup;

	PopupActionClickListener(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public void onClick(View paramView) {
		this.popup.showReplyView();
	}
}
