/*
 * Horizontal pager whose children are measured to the layout's own size and laid out side by side,
 * so page i starts at i times the width and the scroll offset picks the page shown. scrollToPage
 * clamps the target, starts a Scroller animation and notifies the PageScrollListener, then
 * computeScroll moves the view frame by frame. Every down event is intercepted, and moves drag the
 * content within the page range. On release the pager flings one page by velocity or snaps to the
 * nearest page; when the listener allows swipe-back and no drag happened, it instead advances a
 * page or reports a swipe out after the last page. A listener must be set before the first touch,
 * because down events call it without a null check.
 */
package security.Setting.IntroductionAndHelp.Scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MyScrollLayout extends ViewGroup {
    private Scroller scroller;
    private int startPage = 0;
    private int currentPage;
    private PageScrollListener pageListener;
    private float lastTouchX;
    private VelocityTracker velocityTracker;
    private boolean dragging = false;
    private boolean edgeBlocked = false;

    public MyScrollLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initScroller(paramContext);
    }

    public MyScrollLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initScroller(paramContext);
    }

    private void initScroller(Context paramContext) {
        this.currentPage = this.startPage;
        this.scroller = new Scroller(paramContext);
    }

    @Override
    protected void onLayout(boolean changed, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
        if (changed) {
            // Lay the visible children out side by side horizontally
            int left = 0;
            int rightPos = 0;
            final int childCount = getChildCount();
            int childIdx = 0;
            while (childIdx < childCount) {
                final View child = getChildAt(childIdx);
                // Visibility 8 is GONE; such children take no space, so the pages after them move
                // left.
                if (child.getVisibility() != 8) {
                    rightPos += child.getMeasuredWidth();
                    // Example: two 480-pixel children are placed at 0..480 and 480..960.
                    child.layout(left, 0, rightPos, child.getMeasuredHeight());
                    left = rightPos;
                }
                childIdx += 1;
            }
        }
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        int w = MeasureSpec.getSize(paramInt1);
        final int childCount = getChildCount();
        final int size = childCount;
        for (int childIdx = 0; childIdx < size; childIdx += 1) {
            // Children get the parent's measure specs unchanged, so each page fills the layout.
            getChildAt(childIdx).measure(paramInt1, paramInt2);
        }
        // Restores the current page's offset after a size change; for example, width 480 on page 2
        // scrolls to 960.
        scrollTo(w * this.currentPage, 0);
    }

    public void snapToNearestPage() {
        // Adding half a width rounds to the nearest page: scrollX 700 with width 480 gives
        // (700+240)/480 = 1.
        int whichPage = (int) ((getScrollX() + getWidth() / 2) / getWidth());
        scrollToPage(whichPage);
    }

    public void scrollToPage(int whichPage) {
        // Clamps to 0..childCount-1; with three pages, 5 becomes 2 and -1 becomes 0.
        int pageIdx = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        // When the view is already at the target offset nothing happens, and the listener is not
        // called.
        if (getScrollX() != pageIdx * getWidth()) {
            int delta = pageIdx * getWidth() - getScrollX();
            // The duration is 2 ms per pixel, so a 480-pixel move takes 960 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            currentPage = pageIdx;
            invalidate();
            if (pageListener != null) {
                // The listener is told at the start of the animation, not when it ends.
                pageListener.onPageSelected(currentPage);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame, so computeScroll keeps running until the Scroller reports it
            // is finished.
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int velX = 0;
        int action = event.getAction();
        float x = event.getX();
        // Action 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP.
        switch (action) {
            default:
                break;
            case 0:
                // Edge-blocked downs are skipped here; onInterceptTouchEvent has already recorded
                // their start point and tracker.
                if (edgeBlocked && !dragging)
                    break;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastTouchX = x;
                break;
            case 2:
                dragging = true;
                // Positive when the finger moves left, which scrolls toward later pages.
                int disX = (int) (lastTouchX - x);
                if (canScrollBy(disX)) {
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                    // lastTouchX advances only when a move is applied, so distance held back at an
                    // edge builds up into the next move.
                    lastTouchX = x;
                    scrollBy(disX, 0);
                }
                break;
            case 1:
                // A tap without dragging advances one page, or leaves after the last one
                if (edgeBlocked && !dragging) {
                    // childCount equal to currentPage+1 means the last page is showing.
                    if ((getChildCount() == currentPage + 1))
                        pageListener.onSwipeOut();
                    else
                        scrollToPage(currentPage + 1);
                    break;
                }

                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // A unit of 1000 gives velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    velX = (int) velocityTracker.getXVelocity();
                }

                // Positive velocity is a rightward fling, which goes back one page; the threshold
                // is 600 px/s in either direction, and slower releases snap to the nearest page.
                if ((velX > 600) && (currentPage > 0)) {
                    Log.e("ScrollLayout", "snap left");
                    scrollToPage(currentPage - 1);
                } else if ((velX < -600) && (currentPage < getChildCount() - 1)) {
                    Log.e("ScrollLayout", "snap right");
                    scrollToPage(currentPage + 1);
                } else {
                    snapToNearestPage();
                }

                if (velocityTracker != null) {
                    // After a drag release the tracker is recycled, so the next down obtains a new
                    // one.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
            }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        boolean bool;
        int action = evt.getAction();
        float x = evt.getX();
        switch (action) {
            case 0:
                // Read again on each down, so the listener's answer can change between gestures.
                edgeBlocked = pageListener.canSwipeBack();
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(evt);
                }

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastTouchX = x;
                // Returning true for every down sends the whole gesture to onTouchEvent, so child
                // views never receive these touches.
                bool = true;
                break;
            default:
                bool = super.onInterceptTouchEvent(evt);
            }

        return bool;
    }

    // Keeps scrolling within the first and last page
    private boolean canScrollBy(int paramInt) {
        // Negative moves are allowed only while scrollX > 0, and positive moves only while short
        // of the last page's offset; with three 480-pixel pages, moves to the right stop at
        // scrollX 960.
        return ((getScrollX() > 0) || (paramInt >= 0)) && ((getScrollX() < (getChildCount() - 1) * getWidth()) || (paramInt <= 0));
    }

    public void setPageListener(PageScrollListener listener) {
        this.pageListener = listener;
    }
}
