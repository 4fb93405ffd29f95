package ect.emessager.esms.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ect.emessager.esms.R;

/**
 * The update dialog. Extra "is_new": 0 a new version (text "message", Bundle "data" with isDown
 * and path), offering to update now or later; 1 this is the newest version; 2 no network.
 */
public class UpdateShowActivity extends Activity implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {
	private static UpdateListener listener;

	public static void setUpdateListener(UpdateListener updateListener) {
		listener = updateListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int kind = getIntent().getIntExtra("is_new", 1);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(R.string.soft_update)
				.setOnCancelListener(this);
		if (kind == 0) {
			dialog.setMessage(getIntent().getStringExtra("message"))
					.setPositiveButton(R.string.installcation_right_now, this)
					.setNegativeButton(R.string.installcation_later, this);
		} else {
			dialog.setMessage(kind == 2 ? R.string.network_state_not_fine : R.string.update_up_to_date)
					.setPositiveButton(R.string.ok, this);
		}
		dialog.show();
	}

	public void onClick(DialogInterface dialog, int which) {
		Bundle data = getIntent().getBundleExtra("data");
		if (listener != null && getIntent().getIntExtra("is_new", 1) == 0) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				listener.onCheckResult(data != null && data.getBoolean("isDown"), data == null ? null
						: data.getString("path"));
			} else {
				listener.onDismiss();
			}
		} else if (listener != null) {
			listener.onIdle();
		}
		finish();
	}

	public void onCancel(DialogInterface dialog) {
		onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
