package ect.emessager.main.shareui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Delivers the alert's button messages: what -1, -2 or -3 calls the button's listener (obj) with
 * the dialog, what 1 dismisses the dialog (obj).
 */
class DialogButtonHandler extends Handler {
	private final DialogInterface dialog;

	DialogButtonHandler(DialogInterface dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DialogInterface.BUTTON_POSITIVE:
		case DialogInterface.BUTTON_NEGATIVE:
		case DialogInterface.BUTTON_NEUTRAL:
			((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
			break;
		case 1:
			((DialogInterface) msg.obj).dismiss();
			break;
		default:
			break;
		}
	}
}
