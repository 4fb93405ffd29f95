/*
 * Confirmation handler that stops IMConnectionService, clears the data held by Settings and then
 * closes the Settings screen.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.content.Intent;

import ect.emessager.esms.ui.im.IMConnectionService;

class SettingsStopServiceListener implements DialogInterface.OnClickListener {
    final Settings settings;

    SettingsStopServiceListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(settings, IMConnectionService.class);
        settings.stopService(intent);
        settings.clearData();
        // Finishing comes last, after the service is stopped and the data is cleared.
        settings.finish();
    }
}
