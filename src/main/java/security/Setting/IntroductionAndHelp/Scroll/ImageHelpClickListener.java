/*
 * Routes the three navigation buttons of ImageHelp. Next and previous move one page from
 * currentPage, and close finishes the activity with a zoom-out exit animation.
 */
package security.Setting.IntroductionAndHelp.Scroll;

import android.view.View;

import ect.emessager.esms.R;

class ImageHelpClickListener implements View.OnClickListener {
    final ImageHelp activity;

    ImageHelpClickListener(ImageHelp paramImageHelp) {
        this.activity = paramImageHelp;
    }

    @Override
    public void onClick(View paramView) {
        if (paramView == this.activity.nextButton) {
            this.activity.goToPage(this.activity.currentPage + 1);
        }
        else if (paramView == this.activity.closeButton) {
            this.activity.finish();
            this.activity.overridePendingTransition(0, R.anim.private_zoom_out);
        }
        else if (paramView == this.activity.prevButton) {
            // On page 0 the target is -1, which scrollToPage clamps back to 0, so nothing moves;
            // next on the last page is clamped in the same way.
            this.activity.goToPage(this.activity.currentPage - 1);
        }
    }
}
