package security.Setting;

import android.view.View;

/** Bottom bar: closes the settings. */
class BoxClickListener implements View.OnClickListener {
	final SettingAll settings;

	BoxClickListener(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.finish();
	}
}
