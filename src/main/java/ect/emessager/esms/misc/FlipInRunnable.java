/*
 * Runs the showing half of a flip. It makes the view visible and rotates it with a
 * Rotate3dAnimation from 270 to 360 over 150 ms at linear speed, then hands the end of the
 * animation to FlipInListener.
 */
package ect.emessager.esms.misc;

import android.view.View;
import android.view.animation.LinearInterpolator;

final class FlipInRunnable
  implements Runnable
{
  final ActivityTransition transition;
  private final View view;

  public FlipInRunnable(ActivityTransition transition, View view)
  {
    this.transition = transition;
    this.view = view;
  }

  public void run() {
    // The pivot is the view's centre, taken from its current width and height.
    float centerX = this.view.getWidth() / 2.0F;
    float centerY = this.view.getHeight() / 2.0F;

    this.view.setVisibility(0);

    Rotate3dAnimation rotation = new Rotate3dAnimation(270.0F, 360.0F, centerX, centerY, 310.0F, false);

    rotation.setDuration(150L);
    rotation.setInterpolator(new LinearInterpolator());
    rotation.setAnimationListener(new FlipInListener(this));

    this.view.startAnimation(rotation);
  }
}
