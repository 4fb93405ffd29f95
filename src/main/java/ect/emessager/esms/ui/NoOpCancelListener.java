/*
 * Negative-button handler for the key dialog that takes no action, so cancelling leaves cipherKey
 * and encryptState unchanged.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnClickListener {
    final EncryptToggleClickListener owner;

    NoOpCancelListener(EncryptToggleClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
