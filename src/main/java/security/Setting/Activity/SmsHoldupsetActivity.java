/*
 * Shows the on or off state of the "ESEC1060" setting, default true, as a checkbox and a status
 * text. Tapping the row goes to a listener built with this activity. initViews runs on every
 * resume, so the display follows the stored value after the user returns.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class SmsHoldupsetActivity extends SettingActivity {

	private RelativeLayout juniorLayout;
	CheckBox juniorCheckBox;
	private Boolean holdupEnabled;
	TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleResource(R.string.sms_hold_up_setting);
		setContentView(R.layout.sms_hold_up_set);
	}

	public void initViews() {
		statusText = (TextView) this.findViewById(R.id.text_sms_hold_up_set);
		juniorLayout = (RelativeLayout) this
				.findViewById(R.id.ll_junior_level_encryption_set_sms);
		juniorCheckBox = (CheckBox) this
				.findViewById(R.id.ckb_junior_level_encryption_set_sms_hold);
		juniorLayout.setOnClickListener(new SmsHoldupClickListener(this));
		holdupEnabled = SettingStore
				.getBoolean(
						this,
						"ESEC1060",
						true);
		// True checks the box and shows the open text; false unchecks it and shows the close text.
		if (holdupEnabled) {
			juniorCheckBox.setChecked(true);
			statusText.setText(getString(R.string.ect_open));
		} else {
			juniorCheckBox.setChecked(false);
			statusText.setText(getString(R.string.ect_close));
		}
	}

	@Override
	protected void onResume() {
		initViews();
		super.onResume();
	}
}
