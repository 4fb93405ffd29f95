package ect.emessager.esms.ui.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ect.emessager.esms.R;

/**
 * Shows a system message of the IM server (extras "title" and "message") in a dialog.
 */
public class IMSystemBroadcastReceiver extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this).setTitle(getIntent().getStringExtra("title"))
				.setMessage(getIntent().getStringExtra("message"))
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}
}
