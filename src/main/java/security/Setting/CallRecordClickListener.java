package security.Setting;

import android.content.Intent;
import android.view.View;

import com.ixvafen.CallRecordsList;

/** Bottom bar: the call records. */
class CallRecordClickListener implements View.OnClickListener {
	final SettingAll settings;

	CallRecordClickListener(SettingAll settings) {
		this.settings = settings;
	}

	@Override
	public void onClick(View v) {
		settings.startActivity(new Intent(settings.context, CallRecordsList.class));
		settings.finish();
	}
}
