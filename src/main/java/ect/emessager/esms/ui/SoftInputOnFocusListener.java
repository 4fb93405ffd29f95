/*
 * Focus listener that keeps the soft keyboard visible in the activity's full-reply dialog window
 * once the watched view gains focus.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.view.WindowManager;

class SoftInputOnFocusListener implements View.OnFocusChangeListener {
    final ComposeMessageActivity owner;

    SoftInputOnFocusListener(ComposeMessageActivity callback) {
        this.owner = callback;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
        {
            // fullInputDialog must already exist when focus arrives; the mode stays on the window
            // afterwards.
            owner.fullInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
