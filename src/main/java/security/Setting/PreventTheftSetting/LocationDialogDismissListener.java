/*
 * Closes the location-result dialog; LocationHandler attaches it as the negative button for every
 * default language other than Chinese.
 */
package security.Setting.PreventTheftSetting;

import android.content.DialogInterface;

class LocationDialogDismissListener implements DialogInterface.OnClickListener {
    final LocationHandler parentHandler;

    LocationDialogDismissListener(LocationHandler locationHandler) {
        this.parentHandler = locationHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
    }
}
