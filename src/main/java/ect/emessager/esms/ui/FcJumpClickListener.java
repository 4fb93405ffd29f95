package ect.emessager.esms.ui;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.util.SecurePrefs;

/**
 * The first-run buttons. The change-code button switches the keyboard. Button 1 stores a new
 * private password (ESEC1003) when the second field shows, 3 to 32 characters entered twice;
 * when it is hidden it checks the entry against the stored password, with retryCount tries. Either
 * way a success opens the function list. Button 2 closes the screen, button 3 goes on to the list.
 */
class FcJumpClickListener implements View.OnClickListener {
    final FcJump owner;

    FcJumpClickListener(FcJump owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.changeCodeButton) {
            boolean text = owner.passwordInput.getKeyListener() == owner.passwordKeyListener;
            owner.passwordInput.setKeyListener(text ? owner.numericKeyListener : owner.passwordKeyListener);
            owner.passwordAgainInput.setKeyListener(text ? owner.numericKeyListener : owner.passwordKeyListener);
        } else if (v == owner.firstButton) {
            String password = owner.passwordInput.getText().toString();
            if (owner.passwordAgainInput.getVisibility() == View.VISIBLE) {
                String again = owner.passwordAgainInput.getText().toString();
                if (password.length() < 3 || password.length() > 32) {
                    Toast.makeText(owner, R.string.register_user_tips_for_keyinput_login, Toast.LENGTH_LONG).show();
                } else if (!password.equals(again)) {
                    Toast.makeText(owner, R.string.two_times_passwords_were_diffrent, Toast.LENGTH_LONG).show();
                } else {
                    SecurePrefs.sendStringPreference(owner, "ESEC1003", password);
                    owner.saveFlagAndOpenList();
                }
            } else if (password.equals(FcJump.storedCode)) {
                owner.saveFlagAndOpenList();
            } else {
                owner.passwordInput.setText("");
                Toast.makeText(owner, R.string.wrong_secure_password, Toast.LENGTH_SHORT).show();
                if (--owner.retryCount <= 0) {
                    owner.finish();
                }
            }
        } else if (v == owner.secondButton) {
            owner.finish();
        } else if (v == owner.thirdButton) {
            owner.saveFlagAndOpenList();
        }
    }
}
