/*
 * Chrome callbacks for MyWebView that grant database and app-cache quota requests at twice the
 * requested size, so a 3 MB database estimate yields a 6 MB quota.
 */
package ect.emessager.esms.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

class MyWebChromeClient extends WebChromeClient {

	final MyWebView webView;

	MyWebChromeClient(MyWebView webview) {
		this.webView = webview;
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {

		quotaUpdater.updateQuota(estimatedSize * 2);

	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			WebStorage.QuotaUpdater quotaUpdater) {

		quotaUpdater.updateQuota(requiredStorage * 2);

	}

}
