/*
 * Settings screen for app locking. Three rows open lock setup, turning on and password, each
 * through its own listener. A check box and a status text show the "ESEC1063" flag. The same
 * reading also sets BootStrapStartUpService's screen waiting: a set flag gives
 * setScreenWaiting(false) and a clear one gives true.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

import security.Setting.Service.BootStrapStartUpService;
import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class LockProgrammeSetActivity extends SettingActivity {

	CheckBox closeCheck;

	TextView statusText;

	private RelativeLayout openLayout;

	private RelativeLayout lockSetLayout;

	private RelativeLayout passwordLayout;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The title is set before setContentView here, unlike the other screens.
		super.setTitleResource(R.string.lock_pr_main);
		setContentView(R.layout.lockprogrammesetactivity);
		initViews();
	}

	public void initViews() {
		statusText = (TextView) findViewById(R.id.txt_prevent_thief_password_lock);
		closeCheck = (CheckBox) findViewById(R.id.ckb_pr_lock_set_iscolse);
		lockSetLayout = (RelativeLayout) findViewById(R.id.rel_lock_pr_set);
		lockSetLayout.setOnClickListener(new LockSetClickListener(this));
		openLayout = (RelativeLayout) findViewById(R.id.rel_lock_pr_set_to_open);
		openLayout.setOnClickListener(new OpenClickListener(this));
		passwordLayout = (RelativeLayout) findViewById(R.id.rel_lock_pr_set_to_password);
		passwordLayout.setOnClickListener(new PasswordClickListener(this));
		// Read only in onCreate and defaulting to false, so with nothing stored the box is off,
		// the status reads close and waiting is set to true. Changes made elsewhere show only when
		// the screen is created again.
		boolean isLock = SettingStore.getBoolean(this, "ESEC1063", false);
		if (isLock) {
			closeCheck.setChecked(true);
			statusText.setText(getString(R.string.ect_open));
			BootStrapStartUpService.setScreenWaiting(false);
		} else {
			closeCheck.setChecked(false);
			statusText.setText(getString(R.string.ect_close));
			BootStrapStartUpService.setScreenWaiting(true);
		}
	}

}
