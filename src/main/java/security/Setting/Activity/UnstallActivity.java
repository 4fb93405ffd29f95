/*
 * Shows the "ESEC1061" setting, default true, as a checkbox whose row click goes to a listener
 * built with this activity; the state is read once, in onCreate.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class UnstallActivity extends SettingActivity {

	private RelativeLayout encryptionLayout;
	CheckBox encryptionCheckBox;
	private Boolean encryptionEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_unstall_setting);
		setTitleResource(R.string.stop_unstall_set_pr);
		initViews();
	}

	public void initViews() {
		encryptionLayout = (RelativeLayout) this
				.findViewById(R.id.stop_unstall_encryption_settring);
		encryptionCheckBox = (CheckBox) this
				.findViewById(R.id.ckb_stop_unstall_encryption_settring_radio);
		encryptionLayout.setOnClickListener(new UnstallClickListener(this));
		encryptionEnabled = SettingStore
				.getBoolean(
						this,
						"ESEC1061",
						true);
		// True checks the box; false unchecks it.
		if (encryptionEnabled) {
			encryptionCheckBox.setChecked(true);
		} else {
			encryptionCheckBox.setChecked(false);
		}
	}
}
