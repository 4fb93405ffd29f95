package ect.emessager.esms.webview;

import android.webkit.DownloadListener;

/**
 * Hands a download link of the function-list page to the page view.
 */
class MyDownloadListener implements DownloadListener {
	private final MyWebView webView;

	MyDownloadListener(MyWebView webView) {
		this.webView = webView;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		webView.handleDownloadUrl(url);
	}
}
