/*
 * Consumes every long click on MyWebView by returning true, so no further long-press handling
 * runs.
 */
package ect.emessager.esms.webview;

import android.view.View;

class MyWebViewLongClickListener implements View.OnLongClickListener {

	final MyWebView webView;

	MyWebViewLongClickListener(MyWebView webview) {
		this.webView = webview;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
