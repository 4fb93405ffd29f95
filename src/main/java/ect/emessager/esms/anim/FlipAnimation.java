package ect.emessager.esms.anim;

import android.view.View;

import ect.emessager.esms.misc.ActivityTransition;

/** The 3D flip between the two faces of a screen; one flip at a time. */
public class FlipAnimation {
	private final ActivityTransition transition = new ActivityTransition();

	public boolean isReady() {
		return !transition.isFlipping();
	}

	/** Turns the shown face out through fromDegrees..toDegrees, then the other face in. */
	public void startTransition(int fromDegrees, int toDegrees, View shown, View other) {
		transition.flip(fromDegrees, toDegrees, shown, other);
	}
}
