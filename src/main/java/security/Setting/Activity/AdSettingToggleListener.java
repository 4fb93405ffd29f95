/*
 * Keeps the ad checkbox and the flag stored under SettingStore.AD_KEY in step on each click.
 * Unchecking always stores false. Checking is kept only when FeatureManager returns feature 3005
 * with a nonzero isEnable. Otherwise the box is forced back off, false is stored, and a toast says
 * the current version cannot use it.
 */
package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;
import security.Setting.pref.SettingStore;

class AdSettingToggleListener implements View.OnClickListener {
	final SettingADActivity	owner;

	AdSettingToggleListener(final SettingADActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.adCheckBox.isChecked()) {
			owner.adCheckBox.setChecked(false);
			SettingStore.putBoolean(owner, SettingStore.AD_KEY, false);
		} else {
			FeatureInfo faetureAd = FeatureManager.getFeature(owner, 3005);
			if (faetureAd == null || faetureAd.isEnable == 0) {
				owner.adCheckBox.setChecked(false);
				SettingStore.putBoolean(owner, SettingStore.AD_KEY, false);
				Toast adToast = new Toast(owner);
				adToast.makeText(owner,
						owner.getResources().getString(R.string.current_version_can_not_use), Toast.LENGTH_LONG)
						.show();
			} else {
				owner.adCheckBox.setChecked(true);
				SettingStore.putBoolean(owner, SettingStore.AD_KEY, true);
			}
		}
	}
}
