package ect.emessager.esms.ui;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of the popup flipper: the next page comes in from the right, the previous one
 * from the left.
 */
public class FlipAnimations {
    private static final long DURATION = 300L;

    public static Animation nextInAnimation() {
        return slide(1f, 0f);
    }

    public static Animation nextOutAnimation() {
        return slide(0f, -1f);
    }

    public static Animation previousInAnimation() {
        return slide(-1f, 0f);
    }

    public static Animation previousOutAnimation() {
        return slide(0f, 1f);
    }

    private static Animation slide(float fromX, float toX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
