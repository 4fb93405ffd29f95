package security.Setting;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.ConversationList;

/** Bottom bar: the message box. */
class MsgBoxClickListener implements View.OnClickListener {
	final SettingAll settings;

	MsgBoxClickListener(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.startActivity(new Intent(settings.context, ConversationList.class));
		settings.finish();
	}
}
