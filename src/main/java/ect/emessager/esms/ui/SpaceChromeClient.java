/*
 * Chrome client that, as soon as the page reports a title or a touch icon, sets pageTitled on its
 * SpaceWebView and hides the space's progress indicator before the default handling runs.
 */
package ect.emessager.esms.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SpaceChromeClient extends WebChromeClient {
	final SpaceWebView webView;

	SpaceChromeClient(SpaceWebView webView) {
		super();
		this.webView = webView;
	}

	public void onReceivedTitle(WebView view, String title) {
		this.webView.pageTitled = true;
		webView.space.hideProgress();
		super.onReceivedTitle(view, title);
	}

	public void onReceivedTouchIconUrl(WebView view, String url,
			boolean precomposed) {
		this.webView.pageTitled = true;
		webView.space.hideProgress();
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}
}
