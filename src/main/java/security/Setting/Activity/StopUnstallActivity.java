/*
 * Shows whether the "ESEC1066" setting is on, default false, with a checkbox, and shows the
 * password row when it is. Both rows get listeners built with this activity. initViews runs after
 * super.onResume on every resume, so the display follows the stored value.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class StopUnstallActivity extends SettingActivity {

	private RelativeLayout unstallStopLayout;
	TextView passwordLockText;
	CheckBox closeCheckBox;
	private RelativeLayout passwordSetLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_unstall_activity);
		setTitleResource(R.string.stop_unstall_set_pr);
	}

	public void initViews() {
		unstallStopLayout = (RelativeLayout) this
				.findViewById(R.id.rel_lock_pr_set_unstall_stop);
		passwordSetLayout = (RelativeLayout) this
				.findViewById(R.id.rel_lock_pr_set_to_password_unstall);
		passwordLockText = (TextView) this
				.findViewById(R.id.txt_prevent_thief_password_lock_unstall);
		closeCheckBox = (CheckBox) this
				.findViewById(R.id.ckb_pr_lock_set_iscolse_unstall);
		unstallStopLayout.setOnClickListener(new StopUnstallLayoutListener(
				this));
		passwordSetLayout.setOnClickListener(new StopUnstallPasswordListener(
				this));
		// When the setting is on, the password row is made visible and the status text keeps its
		// layout text; when it is off, the text reads close and the row's visibility is left
		// unchanged.
		if (SettingStore.getBoolean(this, "ESEC1066", false)) {
			closeCheckBox.setChecked(true);
			passwordSetLayout.setVisibility(View.VISIBLE);
		} else {
			passwordLockText.setText(getString(R.string.ect_close));

			closeCheckBox.setChecked(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setTitleResource(R.string.stop_unstall_set_pr);
		initViews();
	}
}
