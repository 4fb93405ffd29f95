/*
 * Turns row clicks on the show-mode screen into radio selections. The public row always checks its
 * radio. The secure and set rows check theirs only when userStatus exists and isEnable is 1. They
 * show a not-available toast when userStatus is null or isEnable is 0.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

class SecureShowModeClickListener implements View.OnClickListener {
    final SecureMessageShowMode mode;

    SecureShowModeClickListener(SecureMessageShowMode mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (view == mode.showPublicRow) {
            mode.showPublicRadio.setChecked(true);
        }
        
        else if (view == mode.showSecureRow) {
            // Any isEnable value other than 0 or 1 passes this test but fails the next one, so the
            // click is ignored without a toast.
            if (mode.userStatus != null && (mode.userStatus == null || mode.userStatus.isEnable != 0)) {
                if (mode.userStatus != null && mode.userStatus.isEnable == 1) {
                    mode.showSecureRadio.setChecked(true);
                }
            }
            else {
                Toast.makeText(mode, mode.getString(R.string.current_version_can_not_use), 2000).show();
            }
        }
        
        else if (view == mode.setShowRow) {
            if (mode.userStatus != null && (mode.userStatus == null || mode.userStatus.isEnable != 0)) {
                if (mode.userStatus != null && mode.userStatus.isEnable == 1) {
                    mode.setShowRadio.setChecked(true);
                }
            }
            else {
                Toast.makeText(mode, mode.getString(R.string.current_version_can_not_use), 2000).show();
            }
        }
    }
}
