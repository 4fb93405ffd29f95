/*
 * Stores the GPRS auto-update checkbox's current state under "KSC_6007" on each click.
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class SecondCheckboxPrefClickListener implements View.OnClickListener {
	final PreferenceActivity_CheckUpdate update;

	SecondCheckboxPrefClickListener(PreferenceActivity_CheckUpdate paramBackupDb) {
		this.update = paramBackupDb;
	}

	public void onClick(View paramView) {
		SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(this.update).edit();
		if (this.update.autoUpdateGprsCheckBox.isChecked())
			localEditor.putBoolean("KSC_6007", true);
		else
			localEditor.putBoolean("KSC_6007", false);
		// commit writes synchronously, so the value is saved before onClick returns.
		localEditor.commit();
	}
}
