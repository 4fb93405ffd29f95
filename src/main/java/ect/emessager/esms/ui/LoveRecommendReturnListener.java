package ect.emessager.esms.ui;

import android.view.View;

import ect.emessager.esms.misc.ActivityTransition;

/**
 * The return button closes the recommendation screen.
 */
class LoveRecommendReturnListener implements View.OnClickListener {
    final LoveRecommend owner;

    LoveRecommendReturnListener(LoveRecommend owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
        ActivityTransition.apply(owner, ActivityTransition.CLOSE);
    }
}
