/*
 * Dialog button handler that dismisses the clicked dialog and does nothing else to Settings.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class SettingsDismissListener implements DialogInterface.OnClickListener {
    final Settings settings;

    SettingsDismissListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
