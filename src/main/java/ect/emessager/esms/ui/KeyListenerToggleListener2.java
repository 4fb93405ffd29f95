/*
 * Click handler that switches the key-entry field between two key listeners held by the list item
 * and records the choice in item.keyboardMode. Mode 2 switches to secondaryKeyListener and sets
 * mode 1. Any other mode switches to primaryKeyListener and sets mode 2.
 */
package ect.emessager.esms.ui;

import android.view.View;

import security.Setting.util.DecryptDialogHelper;

class KeyListenerToggleListener2 implements View.OnClickListener {
	private final DecryptDialogHelper keyInput;

	final MessageListItem item;

	KeyListenerToggleListener2(MessageListItem messagelistitem, DecryptDialogHelper dialoghelper) {
		super();
		item = messagelistitem;
		keyInput = dialoghelper;
	}

	@Override
	public void onClick(View view) {
		if (item.keyboardMode == 2) {
			keyInput.getEditText().setKeyListener(item.secondaryKeyListener);
			item.keyboardMode = 1;
		} else {
			item.keyboardMode = 2;
			keyInput.getEditText().setKeyListener(item.primaryKeyListener);
		}
	}
}
