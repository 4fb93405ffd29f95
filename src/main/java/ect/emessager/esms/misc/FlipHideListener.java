/*
 * Ends the hiding half of a view flip: when the hide animation finishes, the hidden view is set to
 * GONE and a FlipInRunnable for the next view is posted.
 */
package ect.emessager.esms.misc;

import android.view.View;
import android.view.animation.Animation;

class FlipHideListener implements Animation.AnimationListener
{
  final ActivityTransition transition;
  private final View nextView;
  private final View hiddenView;

  FlipHideListener(ActivityTransition transition, View hiddenView, View nextView)
  {
    this.transition = transition;
    this.hiddenView = hiddenView;
    this.nextView = nextView;
  }

  public void onAnimationStart(Animation animation)
  {
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationEnd(Animation animation)
  {
    this.hiddenView.setVisibility(8);
    // Posting defers the flip-in until after this animation callback has returned.
    this.hiddenView.post(new FlipInRunnable(this.transition, this.nextView));
  }
}
