package ect.emessager.main.shareui;

import android.content.Context;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

/** A dialog in the serve alert layout, filled by its AlertController; AlertBuilder makes it. */
public class ShareDialog extends Dialog {
	final AlertController controller;

	ShareDialog(Context context) {
		super(context);
		controller = new AlertController(context, this, getWindow());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller.installContent();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return controller.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return controller.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
	}
}
