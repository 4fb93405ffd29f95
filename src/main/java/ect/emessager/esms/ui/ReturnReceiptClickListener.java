/*
 * Sends the return-receipt text as a reply straight away, then removes the current message view
 * from the flipper. The text is the one saved under returnReceiptDefaultTextKey, or the default
 * string resource when none is saved.
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import ect.emessager.esms.R;

class ReturnReceiptClickListener implements View.OnClickListener {
	final Popup popup;

	ReturnReceiptClickListener(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public void onClick(View paramView) {
		SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.popup);
		this.popup.sendReply(localSharedPreferences.getString(MessagingPreferenceActivity.returnReceiptDefaultTextKey, this.popup.getString(R.string.returnReceiptDefaultText)),"");
		Popup.viewFlipper.removeCurrentView();
	}
}
