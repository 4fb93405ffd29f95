package security.Setting.PrivateBoxAbout;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the user agreement in the browser. */
class ApplicationSettingDialog implements View.OnClickListener {
	final PrivateBoxAbout activity;

	ApplicationSettingDialog(PrivateBoxAbout activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PrivateBoxAbout.agreementUrl)));
	}
}
