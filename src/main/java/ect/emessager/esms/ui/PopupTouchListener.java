/*
 * Passes every touch on the attached view to the popup's shared gestureDetector and returns its
 * result to say whether the event was consumed.
 */
package ect.emessager.esms.ui;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final Popup popup;

	PopupTouchListener(Popup paramPopup) {
		this.popup = paramPopup;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		return Popup.gestureDetector.onTouchEvent(paramMotionEvent);
	}
}
