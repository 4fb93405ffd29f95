/*
 * Dialog button handler that dismisses the dialog whose button was clicked and changes no
 * settings.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {
    final Settings settings;

    SettingsCancelListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
