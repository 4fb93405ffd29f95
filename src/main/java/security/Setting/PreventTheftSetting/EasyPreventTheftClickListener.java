/*
 * Handles the two buttons of EasyPreventTheft. The send button checks for a SIM card and validates
 * the phone number and password. It encodes the password with the spinner's pendingText when that
 * is non-empty, then sends the command through LockNotifier. The change-code button swaps the key
 * listener on both text fields and keeps inputType in step.
 */
package security.Setting.PreventTheftSetting;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ect.common.StringUtil;

import ect.emessager.esms.R;

import security.Setting.util.LockNotifier;
import security.Setting.util.SecureDialogHelper;

class EasyPreventTheftClickListener implements View.OnClickListener {
    final EasyPreventTheft activity;

    EasyPreventTheftClickListener(EasyPreventTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == this.activity.sendButton) {
            // When checkSimCard returns false, the tap does nothing more here.
            if (SecureDialogHelper.checkSimCard(this.activity.context)) {
                String phoneNumber = this.activity.phoneEdit.getText().toString();
                String password = this.activity.passwordEdit.getText().toString();
                // An empty or rejected number falls through to the phone toast below; the password
                // is checked only after the number passes.
                if (!phoneNumber.equals("") && LockNotifier.checkNumber(phoneNumber)) {
                    if (password.equals("")) {
                        Toast.makeText(this.activity.context, this.activity.getString(R.string.security_password_can_not_none), 2000).show();
                        return;
                    }
                    // EasyPreventTheftSpinnerListener sets pendingText from
                    // EasyPreventTheft.choices, so the encoding key follows the spinner selection.
                    if (!"".equals(this.activity.pendingText)) {
                        password = StringUtil.encode(password, this.activity.pendingText);
                    }
                    // The success toast names the selected spinner item and appears before
                    // sendCommand runs.
                    Toast.makeText(this.activity.context, new StringBuilder(String.valueOf(this.activity.kindSpinner.getSelectedItem().toString())).append(this.activity.getString(R.string.command_send_success)).toString(), 2000).show();
                    LockNotifier.sendCommand(this.activity.context, phoneNumber, password);
                    // initialized is static, so after the first send it stays true for every
                    // EasyPreventTheft instance.
                    EasyPreventTheft.initialized = true;
                    return;
                }
                Toast.makeText(this.activity.context, this.activity.getString(R.string.phone_number_can_not_none), 2000).show();
            }
        } else if (view == this.activity.changeCodeButton && (this.activity.getCurrentFocus() instanceof EditText)) {
            EditText input = (EditText) this.activity.getCurrentFocus();
            // This needs an EditText to hold focus; otherwise the tap is ignored. From inputType
            // 2, both fields get numberKeyListener and inputType becomes 1. From any other value,
            // they get phoneKeyListener and inputType becomes 2.
            if (this.activity.inputType == 2) {
                this.activity.phoneEdit.setKeyListener(this.activity.numberKeyListener);
                this.activity.passwordEdit.setKeyListener(this.activity.numberKeyListener);
                this.activity.inputType = 1;
                return;
            }
            this.activity.inputType = 2;
            this.activity.phoneEdit.setKeyListener(this.activity.phoneKeyListener);
            this.activity.passwordEdit.setKeyListener(this.activity.phoneKeyListener);
        }
    }
}
