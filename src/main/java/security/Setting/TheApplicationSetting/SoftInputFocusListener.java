/*
 * When the watched view gains focus, sets the dialog window's soft input mode so the keyboard is
 * always shown. Losing focus leaves the mode unchanged.
 */
package security.Setting.TheApplicationSetting;

import android.view.View;
import android.view.WindowManager;
import com.ect.common.BaseDialog;

/**
 * 软键盘监听处理类
 */
class SoftInputFocusListener implements View.OnFocusChangeListener {
	final ECloudUploadActivity activity;
	private final BaseDialog dialog;
	
	SoftInputFocusListener(ECloudUploadActivity host, BaseDialog settingDialog) {
		activity = host;
		dialog = settingDialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			dialog.getWindow().setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
