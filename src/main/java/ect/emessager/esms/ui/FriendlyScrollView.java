/*
 * Scrolls normally and also feeds each touch event to an attached GestureDetector.
 * setGestureDetector must be called before the first touch, since both overrides dereference the
 * detector.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that also passes every touch event to a GestureDetector.
 *
 */
public class FriendlyScrollView extends ScrollView{
	GestureDetector gestureDetector;

	public FriendlyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FriendlyScrollView(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
	}

	public void setGestureDetector(GestureDetector gd){
		gestureDetector = gd;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		// The result comes from the detector, so the scroll view's own return value is dropped.
		return gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		// Every dispatched event is reported as consumed, whatever the children or the detector
		// did.
		return true;
	}
}
