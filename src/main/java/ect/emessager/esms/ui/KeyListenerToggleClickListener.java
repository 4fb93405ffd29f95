/*
 * Switches the decrypt input field between two key listeners and records the choice in
 * popup.displayMode. Mode 2 switches to inputKeyListener and sets mode 1, and any other mode
 * switches to numberKeyListener and sets mode 2.
 */
package ect.emessager.esms.ui;

import android.view.View;

class KeyListenerToggleClickListener implements View.OnClickListener {
	final Popup popup;
	private final security.Setting.util.DecryptDialogHelper inputView;

	KeyListenerToggleClickListener(Popup paramPopup,
			security.Setting.util.DecryptDialogHelper paramMaterialEditText) {
		this.popup = paramPopup;
		this.inputView = paramMaterialEditText;
	}

	public void onClick(View paramView) {
		if (popup.displayMode == 2) {
			this.inputView.getInputView().setKeyListener(
					popup.inputKeyListener);
			popup.displayMode = 1;
			return;
		}
		popup.displayMode = 2;
		this.inputView.getInputView().setKeyListener(
				popup.numberKeyListener);
	}
}
