/*
 * Asks the user whether to restore data now or later, and shows the time of the last backup read
 * from SettingStore. It registers itself with BackupManager as a BackupListener; onDone then
 * closes any progress dialog and the screen. The static flags are public, so other code can read
 * whether a restore is running or whether the back key closed this screen.
 */
package security.Setting.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

import java.text.SimpleDateFormat;

import security.Setting.backup.BackupListener;
import security.Setting.backup.BackupManager;
import security.Setting.pref.SettingStore;
import security.Setting.util.SecureDialogHelper;

public class RestoreDataActivity extends ECTActivity implements BackupListener {

	private TextView messageText;
	private Button justRestoreButton;
	private Button nextTimeButton;
	Context context = this;
	private long lastBackupTime = 0;
	public static boolean restoreInProgress = false;
	public static boolean backPressed = false;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window width is the display width less 40 pixels, so on a 480-pixel display the
		// window is 440 pixels wide; setAttributes applies it after setContentView.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		setContentView(R.layout.restore_data_from_sd);
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The stored value is the decimal string of a long; when it is empty, lastBackupTime stays
		// 0 and the message below gets an empty argument instead of a formatted time.
		if (!SettingStore.getString(context, "ESEC1056", "").equals("")) {
			lastBackupTime = Long.parseLong(SettingStore.getString(context,
					"ESEC1056", ""));
		}
		lp.width = width - 40;
		getWindow().setAttributes(lp);
		BackupManager.setListener(this);
		messageText = (TextView) findViewById(R.id.message);

		messageText.setText(getString(R.string.restore_all_data,
				lastBackupTime == 0L ? "" : SecureDialogHelper
						.formatTime(lastBackupTime)));

		justRestoreButton = (Button) findViewById(R.id.button1);
		nextTimeButton = (Button) findViewById(R.id.button2);
		// The layout's third button is hidden because only two choices are offered.
		View view = findViewById(R.id.button3);
		justRestoreButton.setText(getString(R.string.just_restore));
		nextTimeButton.setText(getString(R.string.restore_next_time));
		view.setVisibility(View.GONE);

		OnClickListener nextTimeLis = new RestoreCancelListener(this);
		OnClickListener justRestoreLis = new RestoreStartListener(this);
		nextTimeButton.setOnClickListener(nextTimeLis);
		justRestoreButton.setOnClickListener(justRestoreLis);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Sets the flag and finishes, then still passes the key to the base class.
			backPressed = true;
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDone() {
		// The null check lets onDone run when no progress dialog was ever assigned; the dialog is
		// made cancelable before it is dismissed, and the screen finishes in both cases.
		if (progressDialog != null) {
			progressDialog.setCancelable(true);
			progressDialog.dismiss();
		}
		finish();
	}
}
