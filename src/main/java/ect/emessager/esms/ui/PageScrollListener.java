/*
 * Callback that reports a scroll as the x and y values given by the caller.
 */
package ect.emessager.esms.ui;

public abstract interface PageScrollListener {
  public abstract void onScrolled(int x, int y);
}
