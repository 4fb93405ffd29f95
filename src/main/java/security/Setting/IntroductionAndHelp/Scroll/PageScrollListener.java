/*
 * Host callbacks for MyScrollLayout: page changes, swipe-back permission and swipe out.
 */
package security.Setting.IntroductionAndHelp.Scroll;

public abstract interface PageScrollListener {
	public abstract void onPageSelected(int paramInt);
	public abstract boolean canSwipeBack();
	public abstract void onSwipeOut();
}
