/*
 * Handles clicks on the two intercept-mode options and the confirm button of InterceptMode.
 * Picking an unchecked option selects it, records its value and saves its index, 0 or 1, under
 * "information_intercept_mode" in the shared preferences file. Confirm hands the checked option's
 * value to the static callback and closes the screen.
 */
package security.Setting.InformationIntercept;

import android.content.SharedPreferences;
import android.view.View;

class InterceptModeClickListener implements View.OnClickListener {
	final InterceptMode activity;

	InterceptModeClickListener(InterceptMode paramInterceptMode) {
		activity = paramInterceptMode;
	}

	@Override
	public void onClick(View paramView) {
		SharedPreferences localSharedPreferences = this.activity
				.getSharedPreferences(
						"com.emessager.android.PrivateBox_preferences", 0);
		SharedPreferences.Editor localEditor = localSharedPreferences.edit();
		// The row and its check box act alike; clicking an option that is already checked returns
		// before anything is written, so picking it again changes nothing.
		if ((paramView == this.activity.firstModeCheck) || (paramView == this.activity.firstModeRow)) {
			if (this.activity.firstModeCheck.isChecked()) {
				return;
			}
			this.activity.selectMode(0);
			this.activity.selectedValue = this.activity.modeValues[0];
			localEditor.putInt("information_intercept_mode", 0);
		} else if ((paramView == this.activity.secondModeCheck) || (paramView == this.activity.secondModeRow)) {
			if (this.activity.secondModeCheck.isChecked()) {
				return;
			}
			this.activity.selectMode(1);
			this.activity.selectedValue = this.activity.modeValues[1];
			localEditor.putInt("information_intercept_mode", 1);
		} else if (paramView == this.activity.confirmButton) {
			// Only the second check box decides the index: checked gives modeValues[1], anything
			// else gives modeValues[0].
			this.activity.selectedValue = this.activity.modeValues[this.activity.secondModeCheck.isChecked() ? 1 : 0];
			InterceptMode.modeCallback.onResult(this.activity.selectedValue);
			this.activity.finish();
		}
		localEditor.commit();
		localEditor.clear();
	}
}
