/*
 * Swipe handling for the popup's ViewFlipper. A mostly horizontal fling shows the next view with
 * the left animations or the previous view with the right animations.
 */
package ect.emessager.esms.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final Popup popup;

	public SwipeGestureListener(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		try {
			// Flings that drift more than 250 px vertically are ignored.
			if (Math.abs(paramMotionEvent1.getY() - paramMotionEvent2.getY()) > 250.0F)
				return false;
			// For example, down at x=400 and up at x=250 gives 150 > 120, and a horizontal
			// velocity of -800 has an absolute value above 200, so showNext runs.
			if (paramMotionEvent1.getX() - paramMotionEvent2.getX() > 120.0F && Math.abs(paramFloat1) > 200.0F) {

				this.popup.viewFlipper.setInAnimation(this.popup.slideLeftIn);
				this.popup.viewFlipper.setOutAnimation(this.popup.slideLeftOut);
				this.popup.viewFlipper.showNext();
				return false;
			}
			if (paramMotionEvent2.getX() - paramMotionEvent1.getX() > 120.0F && Math.abs(paramFloat1) > 200.0F) {
				this.popup.viewFlipper.setInAnimation(this.popup.slideRightIn);
				this.popup.viewFlipper.setOutAnimation(this.popup.slideRightOut);
				this.popup.viewFlipper.showPrevious();
				return false;
			}
		} catch (Exception localException) {

		}
		// Every path returns false, so the fling is never reported as consumed, and exceptions are
		// swallowed.
		return false;
	}
}
