/*
 * Number-set callback for the application settings screen that passes the chosen number to the
 * activity's mmsDeleteSettings, with the activity as context.
 */
package ect.emessager.esms.ui;

class AppSettingsSecondCallback implements OnNumberSetListener {
	final PreferenceActivity_ApplicationSettings settings;

	AppSettingsSecondCallback(
			PreferenceActivity_ApplicationSettings paramApplicationSettings) {
		this.settings = paramApplicationSettings;
	}

	public void onDelete(int paramInt) {
		this.settings.mmsDeleteSettings.delete(this.settings, paramInt);
	}
}
