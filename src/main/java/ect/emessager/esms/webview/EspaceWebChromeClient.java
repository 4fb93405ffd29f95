/*
 * Chrome callbacks for the web view inside ESpace: each new page title makes the ESpace screen
 * refresh its title, and storage quota requests are granted at twice the size asked for.
 */
package ect.emessager.esms.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class EspaceWebChromeClient extends WebChromeClient {

	final MyWebViewInEspace espace;

	EspaceWebChromeClient(MyWebViewInEspace webview) {
		this.espace = webview;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		espace.espace.refreshTitle();
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long currentQuota, long estimatedSize, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {

		// For example, an estimatedSize of 5 MB is granted a 10 MB quota, whatever currentQuota
		// was.
		quotaUpdater.updateQuota(estimatedSize * 2);

	}

	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
			WebStorage.QuotaUpdater quotaUpdater) {

		quotaUpdater.updateQuota(requiredStorage * 2);
	}

}
