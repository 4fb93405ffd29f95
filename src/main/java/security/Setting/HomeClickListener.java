package security.Setting;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.EctFunctionList;

/** Bottom bar: the home screen. */
class HomeClickListener implements View.OnClickListener {
	final SettingAll settings;

	HomeClickListener(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.startActivity(new Intent(settings.context, EctFunctionList.class));
		settings.finish();
	}
}
