/*
 * ViewFlipper that holds one MessageView per message for Popup. After each change it rewrites the
 * "(current/total)" counter in the shown child and tells the static ViewFlipperListener. showNext
 * and showPrevious also call onDisplayed on the new view and refresh Popup's return-receipt views.
 * Removing the last child finishes Popup. While a finger moves, the current child is moved
 * sideways.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import ect.emessager.esms.R;

public class MyViewFlipper extends ViewFlipper {

	float lastTouchX;
	private Context context;
	/**
	 * Static, so every instance shares one listener. setFlipListener replaces it, and null turns
	 * notification off.
	 */
	private static ViewFlipperListener flipListener;

	public MyViewFlipper(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
		initContext(context);
	}

	private void initContext(Context context) {
		this.context = context;
	}

	/**
	 * This builds a MessageView from a message Uri, while addTimedMessageView builds one from a
	 * numeric id and status.
	 */
	public void addMessageView(String name, String content, Uri uri, Long date,
			String displayNum, long type) {
		addView(new MessageView(context, name, content, uri, date, displayNum, type));
	}

	public void addTimedMessageView(String name, String content, long id,
			Long date, String displayNum, long type, int status) {
		addView(new MessageView(context, name, content, id, date, displayNum, type,status));
	}

	public boolean removeCurrentView() {
		// The emptiness check reads Popup.viewFlipper rather than this instance, so it only
		// matches when this flipper is the one Popup holds.
		removeViewAt(getDisplayedChild());
		/** 关闭弹框 **/
		if (Popup.viewFlipper.getChildCount() == 0) {
			Popup.instance.finish();
		} else {
			TextView msgCount = (TextView) getCurrentView().findViewById(
					R.id.currentTextView);
			// For example, if the child at index 1 of 3 is shown, the counter reads "(2/3)".
			String currentStrig = "(" + (getDisplayedChild() + 1) + "/"
					+ getChildCount() + ")";
			msgCount.setText(currentStrig);
		}
		// If no child remains, getCurrentView returns null and the listener gets null.
		MessageView currentView = (MessageView) getCurrentView();
		if (flipListener != null) {
			synchronized (flipListener) {
				flipListener.onCurrentViewChanged(currentView);
			}
		}
		return true;
	}

	@Override
	public void showNext() {
		// The animations are set before super.showNext so that this transition uses the "next"
		// direction.
		this.setInAnimation(FlipAnimations.nextInAnimation());
		this.setOutAnimation(FlipAnimations.nextOutAnimation());
		super.showNext();
		TextView msgCount = (TextView) getCurrentView().findViewById(
				R.id.currentTextView);
		String currentStrig = "(" + (getDisplayedChild() + 1) + "/"
				+ getChildCount() + ")";
		msgCount.setText(currentStrig);
		MessageView mmv = (MessageView) getCurrentView();
		mmv.onDisplayed();
		if (flipListener != null) {
			synchronized (flipListener) {
				flipListener.onCurrentViewChanged(mmv);
			}
		}
		Popup.updateReturnReceiptViews();
	}

	@Override
	public void showPrevious() {
		this.setInAnimation(FlipAnimations.previousInAnimation());
		this.setOutAnimation(FlipAnimations.previousOutAnimation());
		// Same sequence as showNext, but with the "previous" animations.
		super.showPrevious();
		TextView msgCount = (TextView) getCurrentView().findViewById(
				R.id.currentTextView);
		String currentStrig = "(" + (getDisplayedChild() + 1) + "/"
				+ getChildCount() + ")";
		msgCount.setText(currentStrig);
		MessageView mmv = (MessageView) getCurrentView();
		mmv.onDisplayed();
		if (flipListener != null) {
			synchronized (flipListener) {
				flipListener.onCurrentViewChanged(mmv);
			}
		}
		Popup.updateReturnReceiptViews();
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			// Remembers the x position on touch down, so the first move measures from there.
			lastTouchX = paramMotionEvent.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			View currentView = getCurrentView();
			// l is the horizontal change since the previous event, and it is used as the view's
			// new left edge while top, right and bottom stay the same.
			int l = (int) (paramMotionEvent.getX() - lastTouchX);
			currentView.layout(l, currentView.getTop(), currentView.getRight(),
					currentView.getBottom());
			lastTouchX = paramMotionEvent.getX();
			break;
		}
		// Every event is still passed to ViewFlipper.
		return super.onTouchEvent(paramMotionEvent);
	}

	public static void setFlipListener(ViewFlipperListener viewFlipperListener) {
		flipListener = viewFlipperListener;
	}

}
