package ect.emessager.esms.ui;

import android.view.View;

/**
 * Switches both password fields between the number keypad and the full keyboard.
 */
class ChangeCodeListener implements View.OnClickListener {
    final RegisterActivity owner;

    ChangeCodeListener(RegisterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        boolean numeric = owner.entryPasswordEdit.getKeyListener() == owner.keyListener;
        owner.entryPasswordEdit.setKeyListener(numeric ? owner.otherKeyListener : owner.keyListener);
        owner.nextEntryPasswordEdit.setKeyListener(numeric ? owner.otherKeyListener : owner.keyListener);
    }
}
