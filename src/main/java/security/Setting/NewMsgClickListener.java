package security.Setting;

import android.view.View;

import ect.emessager.esms.ui.ComposeMessageActivity;

/** Bottom bar: a new message. */
class NewMsgClickListener implements View.OnClickListener {
	final SettingAll settings;

	NewMsgClickListener(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.startActivity(ComposeMessageActivity.createIntent(settings.context, 0));
		settings.finish();
	}
}
