package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import ect.emessager.esms.R;

class ReturnReceiptSetClickListener implements View.OnClickListener {
	final Popup popup;

	ReturnReceiptSetClickListener(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public void onClick(View paramView) {
		this.popup.refresh();
		SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.popup);
		this.popup.snippetView.setText(localSharedPreferences.getString(MessagingPreferenceActivity.RETURN_RECEIPT_TEXT_KEY, this.popup.getString(R.string.returnReceiptDefaultText)) + "\n");
	}
}
