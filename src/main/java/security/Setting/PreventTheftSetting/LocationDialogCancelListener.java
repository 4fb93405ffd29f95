/*
 * Closes the location-result dialog; LocationHandler attaches it as the negative button when the
 * default language is Chinese.
 */
package security.Setting.PreventTheftSetting;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnClickListener {
    final LocationHandler parentHandler;

    LocationDialogCancelListener(LocationHandler locationHandler) {
        this.parentHandler = locationHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
