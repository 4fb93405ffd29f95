/*
 * Dialog button handler that blanks the list item's decryptKey, so a key typed before cancelling
 * is not kept.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

/**
 * 取消手机安全密钥验证.
 */
class ClearKeyClickListener implements DialogInterface.OnClickListener {
	
	final MessageListItem item;

	ClearKeyClickListener(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		item.decryptKey = "";
	}
}
