package ect.emessager.esms.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A swipe to the right moves back to the first main page.
 */
class NextGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MainNewAccountsNext owner;

    NextGestureListener(MainNewAccountsNext owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (Math.abs(velocityX) > Math.abs(velocityY) && velocityX > 0) {
            owner.finish();
            return true;
        }
        return false;
    }
}
