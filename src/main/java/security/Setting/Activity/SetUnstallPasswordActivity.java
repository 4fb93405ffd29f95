/*
 * Offers two radio rows and enables the second only when feature 1024 exists and its disposeType
 * is not 1. initViews finds the views and sets that enabled state. It then attaches listeners and
 * checks one radio from the "ESEC1067" setting, which defaults to true and selects the first row,
 * and writes the value back.
 */
package security.Setting.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class SetUnstallPasswordActivity extends SettingActivity {

	private RelativeLayout preventThiefLayout;
	private RelativeLayout selfPreventLayout;
	RadioButton preventThiefRadio;
	RadioButton selfPreventRadio;
	private TextView selfPreventText;
	FeatureInfo disposeInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_stop_unstall_password_activity);
		// initViews runs here before disposeInfo is loaded, so this first pass greys the second
		// row; onResume follows onCreate and runs it again with the feature set.
		initViews();
		setTitleResource(R.string.set_stop_unstall_password);
		disposeInfo = FeatureManager.getFeature(this, 1024);
	}

	public void initViews() {
		preventThiefLayout = (RelativeLayout) this
				.findViewById(R.id.rel_prevent_thief_password_pr_lock_set_unstall);
		preventThiefRadio = (RadioButton) this
				.findViewById(R.id.ckb_prevent_thief_password_pr_lock_set_unstall);
		selfPreventLayout = (RelativeLayout) this
				.findViewById(R.id.rel_self_prevent_thief_password_pr_lock_set_unstall);
		selfPreventRadio = (RadioButton) this
				.findViewById(R.id.ckb_self_prevent_thief_password_pr_lock_set_unstall);
		selfPreventText = (TextView) this
				.findViewById(R.id.btn_self_prevent_thief_password_pr_lock_set_unstall);

		// A null feature or a disposeType of 1 disables the row and greys its text.
		if (disposeInfo != null
				&& (disposeInfo.disposeType != 1)) {
			selfPreventRadio.setEnabled(true);
			selfPreventLayout.setEnabled(true);
			selfPreventText.setTextColor(Color.BLACK);
		} else {
			selfPreventRadio.setEnabled(false);
			selfPreventLayout.setEnabled(false);
			selfPreventText.setTextColor(Color.GRAY);
		}

		preventThiefLayout.setOnClickListener(new UnstallEnableListener(this));

		selfPreventLayout
				.setOnClickListener(new OpenUnstallPasswordListener(this));

		// Each branch checks exactly one radio, and storing the value turns an absent key into
		// true.
		if (SettingStore.getBoolean(this, "ESEC1067",true)) {

			preventThiefRadio.setChecked(true);
			selfPreventRadio.setChecked(false);
			SettingStore.setBoolean(this, "ESEC1067", true);

		} else {
			selfPreventRadio.setChecked(true);
			preventThiefRadio.setChecked(false);
			SettingStore.setBoolean(this, "ESEC1067", false);
		}
	}

	@Override
	protected void onResume() {
		// Here super.onResume runs before the title and the views are refreshed.
		super.onResume();
		setTitleResource(R.string.set_stop_unstall_password);
		initViews();
	}
}
