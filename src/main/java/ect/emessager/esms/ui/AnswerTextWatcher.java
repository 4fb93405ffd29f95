package ect.emessager.esms.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps an answer field of the security-question screens to at most 32 characters by cutting
 * what goes beyond.
 */
class AnswerTextWatcher implements TextWatcher {
    static final int MAX_LENGTH = 32;
    final Activity owner;

    AnswerTextWatcher(FWConfirmationActivity owner) {
        this.owner = owner;
    }

    AnswerTextWatcher(ModifyPWAnswerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length());
        }
    }
}
