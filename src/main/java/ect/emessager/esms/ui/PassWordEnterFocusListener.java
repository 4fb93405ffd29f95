/*
 * Shows a prompt panel while a PassWordEnterView's password field has focus and hides it when
 * focus leaves, reading and writing that view's fields directly.
 */
package ect.emessager.esms.ui;

import android.view.View;

import ect.emessager.esms.R;

class PassWordEnterFocusListener implements View.OnFocusChangeListener {
    final PassWordEnterView enterView;

    PassWordEnterFocusListener(PassWordEnterView paramPassWordEnterView) {
        this.enterView = paramPassWordEnterView;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        if (paramBoolean) {
            // Only the exact value "main_settings" picks the save-password text; any other
            // settingsSource, including null, picks the secure-password text.
            if ("main_settings".equals(this.enterView.settingsSource))
                this.enterView.promptView.setText(this.enterView.context.getString(R.string.private_save_password));
            else
                this.enterView.promptView.setText(this.enterView.context.getString(R.string.private_secure_password));
            this.enterView.passwordView.setSelection(this.enterView.passwordInput.getText().toString().length());
            this.enterView.promptPanel.setVisibility(View.VISIBLE);
        } else {
            this.enterView.promptPanel.setVisibility(View.GONE);
        }
        this.enterView.postInvalidate();
    }
}
