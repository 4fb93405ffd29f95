/*
 * Menu screen with five buttons: SMS hold-up, phone hold-up, blacklist settings, starting SMS
 * hold-up and the hold-up list. Each button is wired to its own click listener. Views are looked
 * up and fresh listeners attached on every onResume rather than once in onCreate.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.Button;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;

/*
 * 黑名单设置界面
 */
public class BackNameSetActivity extends SettingActivity {

	private Button holdUpSmsButton;
	private Button holdUpPhoneButton;
	private Button backNameSetButton;
	private Button holdUpSmsStartButton;
	private Button holdUpSmsStartListButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleResource(R.string.back_name_list);
		this.setContentView(R.layout.backnamesetactivity);
	}
	
	public void initViews(){
		holdUpSmsButton = (Button) findViewById(R.id.but_hold_up_sms);
		holdUpSmsButton.setOnClickListener(new HoldUpSmsClickListener(this));
		holdUpPhoneButton = (Button) findViewById(R.id.but_hold_up_phone);
		holdUpPhoneButton.setOnClickListener(new HoldUpPhoneClickListener(this));
		backNameSetButton = (Button) findViewById(R.id.but_back_name_set);
		backNameSetButton.setOnClickListener(new BackNameSetClickListener(this));
		holdUpSmsStartButton = (Button) findViewById(R.id.but_hold_up_sms_start_back);
		holdUpSmsStartButton.setOnClickListener(new HoldUpSmsStartClickListener(this));
		holdUpSmsStartListButton = (Button) findViewById(R.id.but_hold_up_sms_start_back_list);
		holdUpSmsStartListButton.setOnClickListener(new HoldUpSmsStartListClickListener(this));
	}	
	
	@Override
	protected void onResume() {
		// Runs before super.onResume and relies on the layout set in onCreate. Each resume
		// replaces all five listeners with new instances.
		initViews();
		super.onResume();
	}

}
