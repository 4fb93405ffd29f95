/*
 * Keeps the soft keyboard showing for PreventThiefPassword: when the watched view gains focus, the
 * window's soft input mode is set to always visible, and losing focus changes nothing.
 */
package security.Setting.EncryptionSetting;

import android.view.View;
import android.view.WindowManager;

final class FocusSoftInputListener implements View.OnFocusChangeListener {
	final PreventThiefPassword activity;

	FocusSoftInputListener(PreventThiefPassword preventThiefPassword) {
		activity = preventThiefPassword;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
