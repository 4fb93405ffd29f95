package com.ixvafen;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back on the number list returns the checked numbers, as the tab picker's Back does.
 */
class NumberKeyListener2 implements View.OnKeyListener {
    final PhoneNumberList owner;

    NumberKeyListener2(PhoneNumberList owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new GetNumberClickListener(owner).onClick(v);
            return true;
        }
        return false;
    }
}
