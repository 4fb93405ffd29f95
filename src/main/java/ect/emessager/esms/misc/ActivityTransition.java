package ect.emessager.esms.misc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import ect.emessager.esms.R;

/**
 * Screen transitions, applied right after startActivity (opening) or finish (closing). Callers
 * name the opening and the closing transition in several ways; each name they use is kept.
 */
public class ActivityTransition {
	/** Opening a screen: the new one slides in from the right, the old one out to the left. */
	public static final int OPEN = 1;
	public static final int FORWARD = OPEN, ENTER = OPEN, openAnimation = OPEN, TRANSITION_DEFAULT = OPEN;
	/** Closing a screen: the one below slides back in from the left, the closed one out to the right. */
	public static final int CLOSE = 2;
	public static final int EXIT = CLOSE, EXIT_ANIMATION = CLOSE, exitTransition = CLOSE, BACK = CLOSE,
			BACKWARD = CLOSE, BACK_ANIMATION = CLOSE, TRANSITION_BACK = CLOSE, closeAnimation = CLOSE;
	/** Handing over to another app (the invite message): it fades in over this screen. */
	public static final int TRANSITION_INVITE = 3;

	/** Does nothing unless the context is an activity. */
	public static void apply(Context context, int transition) {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		switch (transition) {
		case OPEN:
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;
		case CLOSE:
			activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			break;
		case TRANSITION_INVITE:
			activity.overridePendingTransition(R.anim.fade, R.anim.hold);
			break;
		}
	}

	public static void animate(Context context, int transition) {
		apply(context, transition);
	}

	public static void applyTransition(Context context, int transition) {
		apply(context, transition);
	}

	public static void playTransition(Context context, int transition) {
		apply(context, transition);
	}

	public static void startTransition(Context context, int transition) {
		apply(context, transition);
	}

	/** True from the start of a flip until the next view has turned in. */
	volatile boolean flipping;

	/**
	 * Turns the hidden view away from fromDegrees to toDegrees about its centre; when it is out
	 * of sight it is gone and the next view turns in.
	 */
	public void flip(float fromDegrees, float toDegrees, View hidden, View next) {
		flipping = true;
		Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, hidden.getWidth() / 2.0f,
				hidden.getHeight() / 2.0f, 310.0f, true);
		rotation.setDuration(150L);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipHideListener(this, hidden, next));
		hidden.startAnimation(rotation);
	}

	public boolean isFlipping() {
		return flipping;
	}
}
