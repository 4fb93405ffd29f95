/*
 * Opens the popup's reply view and fills the reply field with the saved return-receipt text, or
 * the default string resource, followed by a newline.
 */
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
		this.popup.showReplyView();
		SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.popup);
		this.popup.replyText.setText(localSharedPreferences.getString(MessagingPreferenceActivity.returnReceiptDefaultTextKey, this.popup.getString(R.string.returnReceiptDefaultText)) + "\n");
	}
}
