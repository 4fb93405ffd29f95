package ect.emessager.esms.misc;

import android.view.animation.Animation;

/** Ends a flip: the turned-in view is back at rest, so the transition may run again. */
class FlipInListener implements Animation.AnimationListener {
	final FlipInRunnable runnable;

	FlipInListener(FlipInRunnable runnable) {
		this.runnable = runnable;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		runnable.transition.flipping = false;
	}
}
