/*
 * On gaining focus, sets the host dialog window's soft-input mode to 5; losing focus changes
 * nothing.
 */
package ect.emessager.esms.ui;

import android.view.View;

import com.ect.common.BaseDialog;

/**
 * 获得焦点时显示软键盘.
 *
 */
class SoftInputFocusListener3 implements View.OnFocusChangeListener {
	private final BaseDialog host;
	final MessageListItem item;

	SoftInputFocusListener3(MessageListItem messagelistitem, BaseDialog baseDialog) {
		super();
		item = messagelistitem;
		host = baseDialog;
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		if (flag) {
			host.getWindow().setSoftInputMode(5);
		}
	}
}
