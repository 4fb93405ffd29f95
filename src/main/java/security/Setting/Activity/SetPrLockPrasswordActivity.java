/*
 * Lets the user choose between two lock password options shown as radio rows. The second option is
 * enabled only when feature 1024 is present and its disposeType is not 1. onCreate loads the
 * feature once. onResume rebuilds the views, listeners and checked state from the "ESEC1064"
 * setting, which defaults to true and selects the first option, and it hides the row that opens
 * the amend screen.
 */
package security.Setting.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class SetPrLockPrasswordActivity extends SettingActivity {

	private RelativeLayout preventThiefLayout;
	private RelativeLayout selfPreventLayout;
	RelativeLayout selfPreventButtonLayout;
	RadioButton preventThiefRadio;
	RadioButton selfPreventRadio;
	private TextView selfPreventText;
	private TextView selfPreventButtonText;
	FeatureInfo disposeInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleResource(R.string.setting_password_in_lock);
		setContentView(R.layout.lockprpasswodrset);
		// Fetched once here; initViews, which runs from onResume after onCreate, reads it.
		disposeInfo = FeatureManager.getFeature(this, 1024);
	}

	public void initViews() {
		preventThiefRadio = (RadioButton) this
				.findViewById(R.id.ckb_prevent_thief_password_pr_lock_set);
		selfPreventRadio = (RadioButton) this
				.findViewById(R.id.ckb_self_prevent_thief_password_pr_lock_set);
		preventThiefLayout = (RelativeLayout) this
				.findViewById(R.id.rel_prevent_thief_password_pr_lock_set);
		selfPreventLayout = (RelativeLayout) this
				.findViewById(R.id.rel_self_prevent_thief_password_pr_lock_set);
		selfPreventButtonText = (TextView) this
				.findViewById(R.id.btn_self_prevent_thief_password_pr_lock_set);
		selfPreventText = (TextView) this
				.findViewById(R.id.txt_self_prevent_thief_password_pr_lock_set);
		// A null feature falls into the else branch, so the second option is greyed and disabled;
		// any disposeType other than 1, such as 0 or 2, enables it with black text.
		if(disposeInfo!=null&&(disposeInfo.disposeType!= 1))
		{
			selfPreventRadio.setEnabled(true);
			selfPreventLayout.setEnabled(true);
			selfPreventButtonText.setTextColor(Color.BLACK);
			selfPreventText.setTextColor(Color.BLACK);
		}
		else 
		{
			selfPreventRadio.setEnabled(false);
			selfPreventLayout.setEnabled(false);
			selfPreventButtonText.setTextColor(Color.GRAY);
			selfPreventText.setTextColor(Color.GRAY);
		}
		
		preventThiefLayout.setOnClickListener(new LockPasswordToggleListener(
				this));

		selfPreventLayout = (RelativeLayout) this
		.findViewById(R.id.rel_self_prevent_thief_password_pr_lock_set);
		selfPreventLayout
				.setOnClickListener(new OpenSetLockPasswordListener(this));

		selfPreventButtonLayout = (RelativeLayout) this
				.findViewById(R.id.rel_self_prevent_thief_password_btn_pr_lock_set);
		selfPreventButtonLayout
				.setOnClickListener(new OpenAmendLockPasswordListener(this));

		// Writing the value back stores the default, so a key that was absent holds true after the
		// first visit. Each branch checks exactly one radio.
		if (SettingStore.getBoolean(this, "ESEC1064", true)) {

			preventThiefRadio.setChecked(true);
			selfPreventRadio.setChecked(false);
			SettingStore.setBoolean(this, "ESEC1064", true);
			selfPreventButtonLayout.setVisibility(View.GONE);

		} else {
			SettingStore.setBoolean(this, "ESEC1064", false);
			selfPreventRadio.setChecked(true);
			preventThiefRadio.setChecked(false);
		}
	}

	@Override
	protected void onResume() {
		initViews();
		// Overrides the visibility initViews set, so the amend row is gone in both branches.
		selfPreventButtonLayout.setVisibility(View.GONE);
		super.onResume();
	}
}
