/*
 * Switches the keyword field between the activity's masked and plain key listeners and tracks the
 * mode in keyMaskState. A value of 2 means masked, so a click switches to plain and stores 1. Any
 * other value switches to masked and stores 2.
 */
package ect.emessager.esms.ui;

import android.view.View;

import security.Setting.util.DecryptDialogHelper;

class KeyboardToggleListener implements View.OnClickListener {
    final EncryptToggleListener owner;

    KeyboardToggleListener(EncryptToggleListener owner, DecryptDialogHelper keyInput) {
        this.owner = owner;
        this.keyInput = keyInput;
    }

    public void onClick(View v) {
        if (owner.owner.activity.keyMaskState == 2) {
            keyInput.getKeyInput().setKeyListener(owner.owner.activity.plainKeyListener);
            owner.owner.activity.keyMaskState = 1;
        } else {
            owner.owner.activity.keyMaskState = 2;
            keyInput.getKeyInput().setKeyListener(owner.owner.activity.maskedKeyListener);
        }
    }

    private final DecryptDialogHelper keyInput;
}
