package ect.emessager.esms.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import ect.emessager.esms.R;

import java.util.ArrayList;

/**
 * A horizontal pager. The children sit side by side, each measured to the layout's full size, and
 * the view scrolls by whole widths to switch screens.
 */
public class ScrollLayout extends ViewGroup {
	private int widthMeasureSpec;
	private Context context;
	private boolean scrollEnabled;
	private static boolean debugFlag = false;
	private Scroller scroller;
	/**
	 * This list is static, so it is shared by every instance.
	 */
	private static ArrayList<MarkerInterface> screenListeners = new ArrayList<MarkerInterface>();

	public void setScrollEnabled(boolean enabled) {
		this.scrollEnabled = enabled;
	}

	public boolean getScrollEnabled() {
		return scrollEnabled;
	}

	public static void addScreenListener(MarkerInterface screenListener) {
		screenListeners.add(screenListener);
	}
	private int currentScreen = 0;

	private int touchState = 0;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private float downX;
	private float downY;
	private int touchSlop;

	public ScrollLayout(Context context, AttributeSet attr) {
		this(context, attr, 0);

		this.context = context;
		scrollEnabled = true;
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		scrollEnabled = true;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.e("ScrollLayout", "onLayout");
		// Children are repositioned on every layout pass, so pages added later are placed too. GONE
		// children take no space; with width 480, three visible pages land at x = 0, 480 and 960.
		int childLeft = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child
						.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.e("ScrollLayout", "onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		this.widthMeasureSpec = widthMeasureSpec;

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Both dimensions must be EXACTLY, because each child gets the parent's own specs and
		// every page must come out exactly one screen in size.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException(
					"ScrollLayout only can run at EXACTLY mode!");
		}

		// The children are given the same width and height as the scrollLayout
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// This re-applies the scroll after each measure so the current screen stays aligned when
		// the width changes: screen 2 at width 480 gives scrollX 960.
		scrollTo(currentScreen * width, 0);
	}

	public void addMainPage(Context con) {
		ArrayList<FunctionItem> FunctionNameList = FunctionItem.getFunctionItems();
		EctFunctionPage localMainPageView = (EctFunctionPage) View.inflate(
				context, R.layout.main_interface_a, null);
		PageAdapter localPageAdapter = new PageAdapter(context,
				FunctionNameList, 1);
		localMainPageView.setPageAdapter(localPageAdapter);
		localMainPageView.setColumnCount(2);
		// The page is inserted at index 1, pushing any page already at index 1 and later one place
		// to the right.
		addView(localMainPageView, 1, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		final int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(
				0, MeasureSpec.UNSPECIFIED), 0, localMainPageView.getHeight());
		final int childWidthSize = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.EXACTLY);
		final int widthSpec = getChildMeasureSpec(childWidthSize, 0,
				localMainPageView.getWidth());
		measure(widthSpec, heightSpec);
		invalidate();

	}

	public void scrollToScreen(int whichScreen) {

		if (getScrollEnabled()) {

			// The target is clamped to [0, childCount - 1]: asking for 5 with 3 children gives 2.
			whichScreen = Math.max(0, Math.min(whichScreen,
					getChildCount() - 1));
			if (getScrollX() != (whichScreen * getWidth())) {
				final int delta = whichScreen * getWidth() - getScrollX();

				// The animation lasts twice the pixel distance in milliseconds, so moving 480 px
				// takes 960 ms.
				scroller.startScroll(getScrollX(), 0, delta, 0,
						Math.abs(delta) * 2);

				currentScreen = whichScreen;

				invalidate(); // Redraw the layout

				int position = -1;

				// The parent must be a RelativeLayout holding mainPageNum, or this cast throws.
				ImageView mainPageView = ((ImageView) ((RelativeLayout) getParent())
						.findViewById(R.id.mainPageNum));

				// Only screens 0 and 1 update the page indicator and keep scrolling on. Any higher
				// screen reports page -1 and turns scrolling off, and after that this method does
				// nothing until setScrollEnabled(true) is called again.
				switch (whichScreen) {
				case 0:
					mainPageView.setBackgroundResource(R.drawable.main_firstpage);
					position = 0;
					setScrollEnabled(true);
					break;
				case 1:
					mainPageView
							.setBackgroundResource(R.drawable.main_secondpage);
					position = 1;
					setScrollEnabled(true);
					break;
				default:
					position = -1;
					setScrollEnabled(false);
					break;
				}

				ConversationList.setCurrentPage(position);
				ConversationList.refreshPage(position);

			}
			// This also runs when no animation was needed. On screen 0, scrolling is turned off
			// when no password is enabled or when the app is locked.
			if ((whichScreen == 0 && (!PassWordEnterView.isPasswordEnabled()))
					|| (whichScreen == 0 && PassWordEnterView.isLocked(context))) {
				setScrollEnabled(false);
			}
		}
	}

	public int getCurrentScreen() {
		return currentScreen;

	}

	@Override
	public void computeScroll() {
		// The framework calls this on each frame, and postInvalidate requests the next frame until
		// the scroller reports it has finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.e("ScrollLayout", "onInterceptTouchEvent-slop:" + touchSlop);

		/*
		 * If we have been scrolling, then even if the pointer has
		 * slidden of this view, we still want to interpret events as scrolls
		 * until we get an up or cancel event.
		 */
		final int action = ev.getAction();
		// Once a drag has started, every later MOVE is intercepted without checking the slop
		// again.
		boolean result = ((action == MotionEvent.ACTION_MOVE) && (touchState != TOUCH_STATE_REST));
		if (!result) {

			final float x = ev.getX();
			final float y = ev.getY();
			switch (action) {

			case MotionEvent.ACTION_MOVE:
				final int xDiff = (int) Math.abs(downX - x);
				// Only horizontal travel beyond the touch slop starts a drag.
				if (xDiff > touchSlop) {
					touchState = TOUCH_STATE_SCROLLING;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touchState = TOUCH_STATE_REST;
				break;
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				// A DOWN that arrives while the animation is still running counts as scrolling at
				// once, so children never see it.
				touchState = scroller.isFinished() ? TOUCH_STATE_REST
						: TOUCH_STATE_SCROLLING;
				break;
			}
			result = (touchState != TOUCH_STATE_REST);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A drag taken by onInterceptTouchEvent moves one screen its way when it lets go. From the
		// first screen it enters the private one only once the password is entered, as tile 101
		// does without its dialog. A drag that can move no screen is left to the activity, which
		// flips to the web face. A down taken while the page still slides has no way yet, so the
		// drag is kept and judged on its moves and release.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		final int nextScreen = currentScreen + (ev.getX() < downX ? 1 : -1);
		if (nextScreen < 0 || nextScreen >= getChildCount()
				|| (currentScreen == 0 && PassWordEnterView.isPasswordRequired(context))) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > touchSlop) {
			// scrollToScreen turns scrolling off above screen 1, so it is turned on first, as the
			// tiles do.
			setScrollEnabled(true);
			scrollToScreen(nextScreen);
		}
		return true;
	}

	private int defaultScreen = 0;
}
