/*
 * Dialog button listener that starts the default software update through SoftUpdater with the
 * stored context, then dismisses the dialog it was clicked in.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.DialogInterface;

import ect.emessager.esms.ui.im.SoftUpdater;

class ContextDismissClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    ContextDismissClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoftUpdater.startDefaultUpdate(context);
        dialog.dismiss();
    }
}
