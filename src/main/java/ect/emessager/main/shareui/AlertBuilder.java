package ect.emessager.main.shareui;

import android.content.Context;
import android.content.DialogInterface;

/** Builds a ShareDialog: each setter stores its value into the dialog's AlertController. */
public class AlertBuilder {
	private final Context context;
	private final ShareDialog dialog;

	public AlertBuilder(Context context) {
		this.context = context;
		dialog = new ShareDialog(context);
	}

	public AlertBuilder setIcon(int iconId) {
		dialog.controller.setIconId(iconId);
		return this;
	}

	public AlertBuilder setTitle(CharSequence title) {
		dialog.controller.setTitle(title);
		return this;
	}

	public AlertBuilder setTitle(int titleId) {
		return setTitle(context.getText(titleId));
	}

	public AlertBuilder setMessage(CharSequence message) {
		dialog.controller.setMessage(message);
		return this;
	}

	public AlertBuilder setMessage(int messageId) {
		return setMessage(context.getText(messageId));
	}

	public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		dialog.controller.setButton(DialogInterface.BUTTON1, text, listener, null);
		return this;
	}

	public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		return setPositiveButton(context.getText(textId), listener);
	}

	public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		dialog.controller.setButton(DialogInterface.BUTTON2, text, listener, null);
		return this;
	}

	public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		return setNegativeButton(context.getText(textId), listener);
	}

	public AlertBuilder setCancelable(boolean cancelable) {
		dialog.controller.setCancelable(cancelable);
		dialog.setCancelable(cancelable);
		return this;
	}

	public ShareDialog create() {
		return dialog;
	}

	public ShareDialog show() {
		dialog.show();
		return dialog;
	}
}
