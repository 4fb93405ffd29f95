/*
 * Dialog button handler that clears the application's recent search suggestions. It skips the
 * clear when MmsApp returns null for the suggestions, and it ignores which button was pressed.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.provider.SearchRecentSuggestions;

import ect.emessager.esms.MmsApp;

class ClearSearchHistoryClickListener implements DialogInterface.OnClickListener {
	final PreferenceActivity_ApplicationSettings settings;

	ClearSearchHistoryClickListener(
			PreferenceActivity_ApplicationSettings paramApplicationSettings) {
		this.settings = paramApplicationSettings;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		SearchRecentSuggestions localSearchRecentSuggestions = ((MmsApp) this.settings
				.getApplication()).getSearchSuggestions();
		if (localSearchRecentSuggestions != null)
			localSearchRecentSuggestions.clearHistory();
	}
}
