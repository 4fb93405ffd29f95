package security.Setting;

import android.content.Intent;
import android.view.View;

import com.ixvafen.ContactControl;

/** Bottom bar: the contacts. */
class ContactClickListener implements View.OnClickListener {
	final SettingAll settings;

	ContactClickListener(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.startActivity(new Intent(settings.context, ContactControl.class));
		settings.finish();
	}
}
