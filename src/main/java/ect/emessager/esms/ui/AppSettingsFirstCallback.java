/*
 * Number-set callback for the application settings screen that passes the chosen number to the
 * activity's smsDeleteSettings, with the activity as context.
 */
package ect.emessager.esms.ui;

class AppSettingsFirstCallback implements OnNumberSetListener {
	final PreferenceActivity_ApplicationSettings settings;

	AppSettingsFirstCallback(
			PreferenceActivity_ApplicationSettings paramApplicationSettings) {
		this.settings = paramApplicationSettings;
	}

	public void onDelete(int paramInt) {
		this.settings.smsDeleteSettings.delete(this.settings, paramInt);
	}
}
