package security.Setting.EncryptionSetting;

import android.view.View;

/** A tap on a row chooses its key mode. */
final class TransmissionClickListener implements View.OnClickListener {
	final TransmissionEncryption activity;

	TransmissionClickListener(TransmissionEncryption activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v == activity.defaultLayout) {
			activity.checkOption(activity.defaultCheck, "ESEC1007");
		} else if (v == activity.disposableLayout) {
			activity.checkOption(activity.disposableCheck, "ESEC1008");
		} else if (v == activity.autoDistributeLayout) {
			activity.checkOption(activity.autoDistributeCheck, "ESEC1009");
		} else if (v == activity.askKeyLayout) {
			activity.checkOption(activity.askKeyCheck, "ESEC1010");
		}
	}
}
