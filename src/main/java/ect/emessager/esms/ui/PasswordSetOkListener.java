package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK on the "password set" notice opens the function list and closes the set-password screen.
 */
class PasswordSetOkListener implements DialogInterface.OnClickListener {
    final RegisterActivity owner;

    PasswordSetOkListener(RegisterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(owner, EctFunctionList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(intent);
        owner.finish();
    }
}
