/*
 * Toggles the key field of the decrypt dialog between phone-style and numeric key listeners,
 * tracking the choice in the static ShowFromWXActivity.keyMode.
 */
package ect.emessager.esms.ui.wx;

import android.view.View;

import com.ixvafen.SecureSmsStore;

import security.Setting.util.DecryptDialogHelper;

class KeyToggleListener implements View.OnClickListener {
	private final DecryptDialogHelper keyView;

	KeyToggleListener(DecryptClickListener owner, DecryptDialogHelper keyView) {

		this.owner = owner;
		this.keyView = keyView;
	}

	final DecryptClickListener owner;

	@Override
	public void onClick(View v) {
		// 改变软键盘输入
		if (ShowFromWXActivity.keyMode == 2) {
			keyView.getPasswordAgainInput().setKeyListener(
					SecureSmsStore.phoneKeyListener);
			ShowFromWXActivity.keyMode = 1;
		} else {
			ShowFromWXActivity.keyMode = 2;
			keyView.getPasswordAgainInput().setKeyListener(
					SecureSmsStore.numericKeyListener);
		}

	}
}
