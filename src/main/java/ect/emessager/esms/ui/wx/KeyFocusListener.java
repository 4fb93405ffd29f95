/*
 * Keeps the soft keyboard shown for the key dialog: when the watched field gains focus the dialog
 * window's input mode is set to always visible, and losing focus changes nothing.
 */
package ect.emessager.esms.ui.wx;

import android.view.View;
import android.view.WindowManager;

import com.ect.common.BaseDialog;

class KeyFocusListener implements View.OnFocusChangeListener {
	KeyFocusListener(DecryptClickListener owner, BaseDialog dialog) {
	
		this.owner = owner;
		this.dialog = dialog;
	}

	private final BaseDialog dialog;
	final DecryptClickListener owner;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		}

	}
}
