/*
 * Blacklist settings screen with four clickable rows: lock on or off, open, password and SMS
 * hold-up, each handled by its own BlackList click listener. initViews runs on every onResume, so
 * the checkbox and status text are refreshed from the boolean setting ESEC1069, which defaults to
 * true, whenever the user returns to the screen.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

/*
 * 黑名单设置界面
 */
public class BackNameSet2Activity extends SettingActivity {

	private RelativeLayout lockLayout;
	/**
	 * Package-private, as is lockCheckBox, so other classes in this package can reach both.
	 */
	TextView lockStatusText;
	CheckBox lockCheckBox;
	private RelativeLayout openLayout;
	private RelativeLayout passwordLayout;
	private RelativeLayout holdUpSmsLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleResource(R.string.open_black_list);
		this.setContentView(R.layout.backnameset2);

	}
	
	public void initViews(){
		lockLayout = (RelativeLayout) findViewById(R.id.rel_lock_pr_set_back_name);
		lockStatusText = (TextView) findViewById(R.id.txt_prevent_thief_password_lock_back_name);
		lockCheckBox = (CheckBox) findViewById(R.id.ckb_pr_lock_set_iscolse_back_name);
		lockLayout.setOnClickListener(new BlackListLockClickListener(this));
		openLayout = (RelativeLayout) findViewById(R.id.rel_lock_pr_set_to_open_back_name);
		openLayout.setOnClickListener(new BlackListOpenClickListener(this));
		passwordLayout = (RelativeLayout) findViewById(R.id.rel_lock_pr_set_to_password_back_name);
		passwordLayout.setOnClickListener(new BlackListPasswordClickListener(this));
		holdUpSmsLayout = (RelativeLayout) findViewById(R.id.rel_sms_hold_up_back_name);
		holdUpSmsLayout.setOnClickListener(new BlackListSmsHoldUpClickListener(this));
		// A missing setting counts as on and shows a checked box with the ect_open text. A stored
		// false shows an unchecked box with ect_close.
		if(SettingStore.getBoolean(this, "ESEC1069", true)){
			lockCheckBox.setChecked(true);
			lockStatusText.setText(getString(R.string.ect_open));
		}
		else {
			lockCheckBox.setChecked(false);
			lockStatusText.setText(getString(R.string.ect_close));
		}
	}	
	
	@Override
	protected void onResume() {
		// Runs before super.onResume; it only needs setContentView from onCreate to have run.
		initViews();
		super.onResume();
	}
}
