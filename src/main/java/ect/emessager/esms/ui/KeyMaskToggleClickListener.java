/*
 * Button in the key dialog that swaps the key field between the plain and masked key listeners
 * kept on the activity, tracking the current one in keyMaskState.
 */
package ect.emessager.esms.ui;

import android.view.View;

import security.Setting.util.DecryptDialogHelper;

class KeyMaskToggleClickListener implements View.OnClickListener {
    final EncryptToggleClickListener owner;
    private final DecryptDialogHelper helper;

    KeyMaskToggleClickListener(EncryptToggleClickListener listener,
            DecryptDialogHelper dialog) {
        this.owner = listener;
        this.helper = dialog;
    }

    @Override
    public void onClick(View v) {
        // Switch the key listener of the key input between the two states
        if (owner.owner.keyMaskState == 2) {
            // State 2 switches to the plain listener and state 1; any other value, including 0,
            // switches to the masked listener and state 2.
            helper.getKeyEditText().setKeyListener(owner.owner.plainKeyListener);
            owner.owner.keyMaskState = 1;
        }
        else {
            owner.owner.keyMaskState = 2;
            helper.getKeyEditText().setKeyListener(owner.owner.maskedKeyListener);
        }
    }
}
