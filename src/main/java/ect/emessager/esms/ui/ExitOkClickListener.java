package ect.emessager.esms.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * OK on the exit dialog backs the database up (when that is on) and then exits.
 */
class ExitOkClickListener implements DialogInterface.OnClickListener {
    final EctFunctionList owner;
    final Context context;

    ExitOkClickListener(EctFunctionList owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.exitWithBackup();
    }
}
