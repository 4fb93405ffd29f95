package com.ixvafen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the contact list once the search text has rested for 300 ms; the clear button shows
 * while there is text.
 */
class SearchTextWatcher implements TextWatcher {
    final ContactControl control;

    SearchTextWatcher(ContactControl control) {
        this.control = control;
    }

    SearchTextWatcher(SearchKeyListener listener) {
        this(listener.activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        control.clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        control.mainHandler.removeCallbacks(control.searchRunnable);
        control.mainHandler.postDelayed(control.searchRunnable, 300);
    }
}
