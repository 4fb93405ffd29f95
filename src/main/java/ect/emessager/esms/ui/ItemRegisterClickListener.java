/*
 * Handles the confirm button of the password registration dialog. Both entries must be between 3
 * and getKeyLength characters long; otherwise a tip toast is shown and the method returns after
 * restoring the grid. If the two entries are equal, the password is saved under a fixed preference
 * key, scrolling is enabled, the layout moves to screen 1 and the password is marked as verified.
 * If they differ, a mismatch toast is shown instead.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.esms.R;
import com.ixvafen.SecureSmsStore;
import security.Setting.util.SecurePrefs;

class ItemRegisterClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    final EctFunctionGridItem item;
    private final EditText passwordInput;
    private final EditText confirmInput;
    ItemRegisterClickListener(EctFunctionGridItem item, EditText passwordInput, EditText confirmInput, Context context) {
        this.item = item;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.context = context;
    }

    public void onClick(DialogInterface d, int which) {
        String registerInput1 = this.passwordInput.getText().toString();
        String registerInput2 = this.confirmInput.getText().toString();
        // For example, with a key length of 8, "ab" or a 9-character entry fails here, while
        // "abcd" passes on to the next checks.
        if ((registerInput1 == null) || (registerInput1.length() < 3) || (registerInput1.length() > SecureSmsStore.getKeyLength(this.context))
                || (registerInput2 == null) || (registerInput2.length() < 3)
                || (registerInput2.length() > SecureSmsStore.getKeyLength(this.context))) {
            new Toast(this.item.context);
            Toast.makeText(this.item.context, this.item.getResources().getString(R.string.register_user_tips_for_keyinput_login), 1).show();
            ((EctFunctionPage) ((ScrollLayout) this.item.getParent().getParent().getParent()).getChildAt(0))
                    .setGridVisibility(0);
            return;
        }
        else if ((registerInput1 == null) || (registerInput1.length() == 0) || (registerInput2 == null) || (registerInput2.length() == 0)) {
            new Toast(this.item.context);
            Toast.makeText(this.item.context, this.item.getResources().getString(R.string.unregister_user_tips_for_keyinput_login), 1).show();
        } else {
            // Only an exact, case-sensitive match between the two entries saves the password.
            if (!registerInput1.equals(registerInput2)) {
                new Toast(this.item.context);
                Toast.makeText(this.item.context, this.item.getResources().getString(R.string.two_times_passwords_were_diffrent), 1).show();
            } else {
                SecurePrefs.sendStringPreference(this.item.context, "ESEC1003", registerInput1);
                ((ScrollLayout) this.item.getParent().getParent().getParent()).setScrollEnabled(true);
                ((ScrollLayout) this.item.getParent().getParent().getParent()).scrollToScreen(1);
                PassWordEnterView.setPasswordVerified(true);
            }
        }
        ((EctFunctionPage) ((ScrollLayout) this.item.getParent().getParent().getParent()).getChildAt(0)).setGridVisibility(0);
    }
}
