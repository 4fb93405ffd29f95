package security.Setting;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.EctFunctionList;

/** Bottom bar: the e-space, a page of the home screen. */
class EspaceClickListener implements View.OnClickListener {
	final SettingAll settings;

	EspaceClickListener(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.startActivity(new Intent(settings.context, EctFunctionList.class));
		settings.finish();
	}
}
