/*
 * Shows one checkbox bound to SettingStore.adSettingKey and gated by feature 3005. When the
 * feature is missing or its isEnable is 0, the setting is forced off. Otherwise the stored value,
 * default false, is shown and written back. Back finishes the screen with the back transition.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class SettingADActivity extends SettingActivity {

	private RelativeLayout adLayout;
	private TextView adText;
	private TextView adText2;
	CheckBox adCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleResource(R.string.setting_ad);
		setContentView(R.layout.set_ad_activity);
		initViews();
	}

	public void initViews() {
		adLayout = (RelativeLayout) this.findViewById(R.id.rel_set_ad);
		adText = (TextView) this.findViewById(R.id.text_set_ad);
		adText2 = (TextView) this.findViewById(R.id.text_set_ad_2);
		adCheckBox = (CheckBox) this.findViewById(R.id.check_set_ad);
		adCheckBox.setOnClickListener(new AdSettingToggleListener(this));
		// Looked up on each initViews call, which here runs only from onCreate.
		FeatureInfo disposeInfo  = FeatureManager.getFeature(this, 3005); 
		// The null check comes first, so isEnable is read only from a feature that exists; the
		// write keeps the stored setting false while the feature is off.
		if(disposeInfo ==null ||disposeInfo.isEnable == 0)
		{
			SettingStore.setBoolean(this, SettingStore.adSettingKey,false);
			adCheckBox.setChecked(false);
		}
		else
		{
			// Writing the read value back stores false when the key was absent.
			if (SettingStore.getBoolean(this, SettingStore.adSettingKey, false)) {
				adCheckBox.setChecked(true);
				SettingStore
						.setBoolean(this, SettingStore.adSettingKey, true);

			} else {
				adCheckBox.setChecked(false);
				SettingStore.setBoolean(this, SettingStore.adSettingKey,
						false);
			}
		}
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ActivityTransition.apply(this, ActivityTransition.BACK);
		}
		return super.onKeyDown(keyCode, event);
	}
}
