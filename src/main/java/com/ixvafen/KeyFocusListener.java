package com.ixvafen;

import android.view.View;
import android.view.WindowManager;

import com.ect.common.BaseDialog;

/**
 * Shows the soft keyboard while the key input of the dialog has focus.
 */
class KeyFocusListener implements View.OnFocusChangeListener {
    private final BaseDialog dialog;

    KeyFocusListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
