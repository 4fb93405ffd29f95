/*
 * Full-screen picture help built on a MyScrollLayout of pages, with a row of dot images and next,
 * previous and close buttons. Buttons and dots call scrollToPage on the layout and schedule a
 * ScrollToPageRunnable 500 ms later on the activity's handler. The layout reports page changes
 * back through onPageSelected, which updates currentPage and schedules the same runnable. As the
 * layout's PageScrollListener, the activity allows tap-to-advance and closes itself with a
 * zoom-out animation on a swipe past the last page.
 */
package security.Setting.IntroductionAndHelp.Scroll;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

public class ImageHelp extends ECTActivity implements View.OnClickListener,
        PageScrollListener {
    private MyScrollLayout scrollLayout;
    ImageView[] dots;
    int currentPage;
    int pageCount;
    int selectedDot;
    ImageView closeButton;
    ImageView nextButton;
    ImageView prevButton;
    private Context context = this;

    private Handler handler;

    View.OnClickListener buttonListener = new ImageHelpClickListener(this);

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Feature 1 hides the title bar.
        requestWindowFeature(1);
        setContentView(R.layout.image_scroll);
        this.handler = new Handler();
        initViews();
    }

    private void initViews() {
        this.scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
        this.closeButton = (ImageView) findViewById(R.id.img_right_2);
        this.nextButton = (ImageView) findViewById(R.id.img_right_1);
        this.prevButton = (ImageView) findViewById(R.id.img_left);
        this.nextButton.setOnClickListener(this.buttonListener);
        this.closeButton.setOnClickListener(this.buttonListener);
        this.prevButton.setOnClickListener(this.buttonListener);

        // One dot per page: the dots layout must hold at least this many ImageView children in
        // page order, or the cast or the array fill fails.
        this.pageCount = this.scrollLayout.getChildCount();
        this.dots = new ImageView[this.pageCount];
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.llayout);
        for (int i = 0; i < this.pageCount; i++) {
            this.dots[i] = (ImageView) dotsLayout.getChildAt(i);
            this.dots[i].setEnabled(true);
            this.dots[i].setOnClickListener(this);
            // The tag is the page index that onClick reads back.
            this.dots[i].setTag(Integer.valueOf(i));
        }

        this.selectedDot = 0;
        // The selected page's dot is shown disabled, and every other dot starts enabled.
        this.dots[this.selectedDot].setEnabled(false);
        this.scrollLayout.setPageListener(this);
    }

    private void scheduleShowPage(int paramInt) {
        this.handler.postDelayed(new ScrollToPageRunnable(this, paramInt), 500L);
    }

    @Override
    public void onPageSelected(int paramInt) {
        this.currentPage = paramInt;
        // Callers that scroll also schedule the runnable themselves, so a single page change posts
        // it both here and in the caller.
        scheduleShowPage(paramInt);
    }

    @Override
    public void onClick(View paramView) {
        int i = ((Integer) paramView.getTag()).intValue();
        this.scrollLayout.scrollToPage(i);
        scheduleShowPage(i);
    }

    final void goToPage(int paramInt) {
        this.scrollLayout.scrollToPage(paramInt);
        scheduleShowPage(paramInt);
    }

    @Override
    public boolean canSwipeBack() {
        // Always true, so MyScrollLayout marks every touch-down as edge-blocked, and a tap without
        // a drag advances one page.
        return true;
    }

    @Override
    public void onSwipeOut() {
        finish();
        overridePendingTransition(0, R.anim.private_zoom_out);
    }
}
