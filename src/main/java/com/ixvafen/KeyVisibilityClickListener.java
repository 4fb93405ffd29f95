package com.ixvafen;

import android.view.View;
import android.widget.EditText;

import security.Setting.util.DecryptDialogHelper;

/**
 * Switches the key input of the decrypt dialog between the text and the phone keypad.
 */
class KeyVisibilityClickListener implements View.OnClickListener {
    private final DecryptDialogHelper helper;

    KeyVisibilityClickListener(DecryptDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        EditText input = helper.getConfirmInput();
        if (input.getKeyListener() == SecureSmsStore.numericKeyListener) {
            input.setKeyListener(SecureSmsStore.phoneKeyListener);
        } else {
            input.setKeyListener(SecureSmsStore.numericKeyListener);
        }
    }
}
