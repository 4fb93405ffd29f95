package ect.emessager.esms.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Brings up the soft keyboard when the password field gains focus.
 */
class PasswordFocusChangeListener implements View.OnFocusChangeListener {
    final EntryPrivatePassword owner;

    PasswordFocusChangeListener(EntryPrivatePassword owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) owner.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
