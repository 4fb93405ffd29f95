package ect.emessager.esms.ui;

import android.view.View;

/**
 * Switches the password field between the number keypad and the full keyboard.
 */
class ChangeCodeClickListener implements View.OnClickListener {
    final EntryPrivatePassword owner;

    ChangeCodeClickListener(EntryPrivatePassword owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.passwordEdit.getKeyListener() == owner.numberKeyListener) {
            owner.passwordEdit.setKeyListener(owner.passwordKeyListener);
        } else {
            owner.passwordEdit.setKeyListener(owner.numberKeyListener);
        }
        owner.passwordEdit.requestFocus();
    }
}
