package ect.emessager.esms.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Opens a download link of the eSpace browser view outside the app.
 */
class EspaceDownloadListener implements DownloadListener {
	private final MyWebViewInEspace webView;

	EspaceDownloadListener(MyWebViewInEspace webView) {
		this.webView = webView;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			webView.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no installed app can view this link
		}
	}
}
