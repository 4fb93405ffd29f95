/*
 * Forwards each text change in a PassWordEnterView to that view's handler as a Message with what =
 * 1 and the changed text in obj, so the handling runs as a queued message and not inside the
 * callback.
 */
package ect.emessager.esms.ui;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

class PassWordEnterTextWatcher implements TextWatcher {
    final PassWordEnterView enterView;

    PassWordEnterTextWatcher(PassWordEnterView paramPassWordEnterView) {
        this.enterView = paramPassWordEnterView;
    }

    /**
     * The before and after callbacks stay empty.
     */
    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        Message localMessage = this.enterView.handler.obtainMessage();
        localMessage.what = 1;
        localMessage.obj = paramCharSequence;
        this.enterView.handler.sendMessage(localMessage);
    }
}
