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
		if (item.keyListenerMode == 2) {
			keyInput.getEditText().setKeyListener(item.firstKeyListener);
			item.keyListenerMode = 1;
		} else {
			item.keyListenerMode = 2;
			keyInput.getEditText().setKeyListener(item.secondKeyListener);
		}
	}
}
