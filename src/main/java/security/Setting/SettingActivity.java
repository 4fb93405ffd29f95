package security.Setting;

import android.app.Activity;

/**
 * Base of the settings screens. A screen names its title before setContentView or before
 * super.onResume; onResume shows it. Ids of 0 or less name no title.
 */
public class SettingActivity extends Activity {
	private int titleResource = 0;

	public void setTitleResource(int resId) {
		titleResource = resId;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (titleResource > 0) {
			setTitle(titleResource);
		}
	}
}
