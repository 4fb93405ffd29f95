package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.util.SecureDialogHelper;

/**
 * The prompt's buttons: 1 checks the entry against the private password or the second password and
 * opens the target on a match, 2 leaves to the home screen, 3 offers to recover the password, 4
 * clears the entry. After attemptLimit wrong entries the recovery offer shows.
 */
class EntryKeypadClickListener implements View.OnClickListener {
    final EntryPrivatePassword owner;
    private int wrongCount = 0;

    EntryKeypadClickListener(EntryPrivatePassword owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.digitButton1) {
            String entry = owner.passwordEdit.getText().toString();
            if (entry.length() > 0 && (entry.equals(owner.savedPassword)
                    || entry.equals(owner.savedSecondPassword))) {
                SecureDialogHelper.resetWrongCount(owner);
                owner.openTargetAndFinish();
                return;
            }
            SecureDialogHelper.countWrongPassword(owner);
            owner.passwordEdit.setText("");
            Toast.makeText(owner, R.string.wrong_secure_password, Toast.LENGTH_SHORT).show();
            if (++wrongCount >= owner.attemptLimit) {
                wrongCount = 0;
                SecureDialogHelper.showRecoverPasswordDialog(owner);
            }
        } else if (v == owner.digitButton2) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.startActivity(home);
            owner.finish();
        } else if (v == owner.digitButton3) {
            SecureDialogHelper.showRecoverPasswordDialog(owner);
        } else if (v == owner.digitButton4) {
            owner.passwordEdit.setText("");
        }
    }
}
