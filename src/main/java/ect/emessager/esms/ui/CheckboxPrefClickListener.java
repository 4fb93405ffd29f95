/*
 * Stores the Wi-Fi auto-update checkbox's current state under "KSC_6006" on each click.
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class CheckboxPrefClickListener implements View.OnClickListener {
	final PreferenceActivity_CheckUpdate update;

	CheckboxPrefClickListener(PreferenceActivity_CheckUpdate paramBackupDb) {
		this.update = paramBackupDb;
	}

	public void onClick(View paramView) {
		SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(this.update).edit();
		if (this.update.autoUpdateWifiCheckBox.isChecked())
			localEditor.putBoolean("KSC_6006", true);
		else
			localEditor.putBoolean("KSC_6006", false);
		// commit writes synchronously, so the value is saved before onClick returns.
		localEditor.commit();
	}
}
