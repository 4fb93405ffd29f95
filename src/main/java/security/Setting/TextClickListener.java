package security.Setting;

import android.content.Intent;
import android.view.View;

import security.Setting.Activity.TextActivity;

/** Opens the test options. */
class TextClickListener implements View.OnClickListener {
	final SettingAll settings;

	TextClickListener(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.startActivity(new Intent(settings.context, TextActivity.class));
	}
}
