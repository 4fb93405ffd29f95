package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A swipe to the left moves on to the second main page.
 */
class MainGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MainNewAccounts owner;

    MainGestureListener(MainNewAccounts owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY) && velocityX < 0) {
            owner.startActivity(new Intent(owner, MainNewAccountsNext.class));
            return true;
        }
        return false;
    }
}
