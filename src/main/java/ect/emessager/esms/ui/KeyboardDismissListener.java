/*
 * Dismiss callback for the key-entry dialog that clears decryptKey, then asks the input method
 * manager to hide the soft keyboard for the dialog's focused window.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.ect.common.BaseDialog;

/**
 * 取消输入密钥弹窗.
 *
 */
class KeyboardDismissListener implements DialogInterface.OnDismissListener {
	private final BaseDialog host;
	final MessageListItem item;

	KeyboardDismissListener(MessageListItem messagelistitem, BaseDialog baseDialog) {
		super();
		item = messagelistitem;
		host = baseDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialoginterface) {
		// The key is cleared first so it is dropped even if hiding the keyboard fails.
		item.decryptKey = "";
		InputMethodManager inputmethodmanager = (InputMethodManager) item.mContext
		        .getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputmethodmanager != null) {
			// getCurrentFocus() can be null when nothing in the dialog has focus. Every exception
			// is swallowed so dismissal is not interrupted.
			try {
				inputmethodmanager.hideSoftInputFromWindow(host.getCurrentFocus().getWindowToken(),
				        InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (NullPointerException ex) {
			} catch (Exception ex) {
			}
		}
	}
}
