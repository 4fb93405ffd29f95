/*
 * Main screen for app locking, with a lock button and a stop button, each given its own listener
 * that holds this activity. initViews must run after setContentView, because it looks the buttons
 * up in that layout.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;

public class LockProgrammeMainActivity extends SettingActivity {
	private Button lockButton;

	private Button stopButton;

	public void initViews() {
		// Built in code with a LockKeyListener and not placed into the layout here.
		EditText passwordText = new EditText(this);
		passwordText.setKeyListener(new LockKeyListener(this));
		lockButton = (Button) findViewById(R.id.but_lock_pr_mian);
		stopButton = (Button) findViewById(R.id.but_stop_unstall_mian);
		lockButton.setOnClickListener(new LockButtonListener(this));
		stopButton.setOnClickListener(new StopUnlockListener(this));
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.lockprogrammemain);
		super.setTitleResource(R.string.main_layout_param_lock);
		initViews();
	}

}
