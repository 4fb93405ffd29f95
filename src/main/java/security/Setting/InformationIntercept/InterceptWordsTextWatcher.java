/*
 * Filters the intercept word list as the search text changes. Empty text hides the clear button
 * and restores a copy of all words; any other text shows the button and queues the activity's
 * filter task on its handler.
 */
package security.Setting.InformationIntercept;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

class InterceptWordsTextWatcher implements TextWatcher {
	final InterceptWords activity;

	InterceptWordsTextWatcher(InterceptWords paramInterceptWords) {
		this.activity = paramInterceptWords;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		if (paramCharSequence.length() == 0) {
			// Empty search text: show the full word list again
			this.activity.clearButton.setVisibility(4);
			// ArrayList.clone gives a separate list, so later filtering of filteredWords leaves
			// allWords untouched.
			this.activity.filteredWords = ((ArrayList) this.activity.allWords.clone());
			this.activity.refreshList();
		} else {
			this.activity.clearButton.setVisibility(0);
			// Removing a pending filter task before posting keeps at most one queued, so fast
			// typing does not pile up runs.
			this.activity.handler.removeCallbacks(this.activity.filterTask);
			this.activity.handler.post(this.activity.filterTask);
		}
	}
}
