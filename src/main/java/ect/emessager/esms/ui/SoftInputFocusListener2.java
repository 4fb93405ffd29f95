/*
 * Focus listener that forces the host dialog's soft keyboard to stay visible once the watched view
 * gains focus.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.view.WindowManager;

import com.ect.common.BaseDialog;

class SoftInputFocusListener2 implements View.OnFocusChangeListener {
    final MessageListItem item;
    private final BaseDialog host;

    SoftInputFocusListener2(MessageListItem item, BaseDialog host) {
        this.item = item;
        this.host = host;
    }

    @Override
    public void onFocusChange( View v,  boolean hasFocus) {

        // Losing focus changes nothing, so the always-visible mode remains set on the dialog
        // window.
        if(hasFocus){
            host.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
