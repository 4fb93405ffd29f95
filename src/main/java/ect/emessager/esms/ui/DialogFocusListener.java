/*
 * Focus listener for the key field of the encryption dialog that asks the dialog's window to keep
 * the soft keyboard visible once the field gains focus.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.view.WindowManager;

import com.ect.common.BaseDialog;

class DialogFocusListener implements View.OnFocusChangeListener {
    final EncryptToggleClickListener owner;
    private final BaseDialog dialog;

    DialogFocusListener(EncryptToggleClickListener listener,
            BaseDialog result) {
        this.owner = listener;
        this.dialog = result;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so the mode set earlier stays in effect on the window.
        if (hasFocus)
        {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
