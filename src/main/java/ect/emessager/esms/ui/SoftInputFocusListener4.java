/*
 * When the view gains focus, sets the dialog window's soft input mode to 5,
 * SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard is requested. Losing focus changes nothing.
 */
package ect.emessager.esms.ui;

import android.view.View;

import com.ect.common.BaseDialog;

class SoftInputFocusListener4 implements View.OnFocusChangeListener {
	final Popup popup;
	private final BaseDialog dialog;

	SoftInputFocusListener4(Popup paramPopup,
			BaseDialog paramAlertDialog) {
		this.popup = paramPopup;
		this.dialog = paramAlertDialog;
	}

	public void onFocusChange(View paramView, boolean paramBoolean) {
		if (paramBoolean)
			this.dialog.getWindow().setSoftInputMode(5);
	}
}
