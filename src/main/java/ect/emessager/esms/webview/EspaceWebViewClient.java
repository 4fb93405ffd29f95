/*
 * Navigation callbacks for the ESpace web view: clicked links are handed to ESpace.openUrl instead
 * of loading here, a load error falls back to the bundled shop page, and each finished page posts
 * message 1 to the ESpace handler.
 */
package ect.emessager.esms.webview;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.network.NetworkUtil;

class EspaceWebViewClient extends WebViewClient {

	final MyWebViewInEspace espace;

	EspaceWebViewClient(MyWebViewInEspace webview) {
		this.espace = webview;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (!NetworkUtil.isNetworkAvailable(espace.context)) {

			Toast.makeText(espace.context, R.string.network_state_not_fine,
					2000).show();
		} else {
			espace.espace.openUrl(url);
		}
		// Both branches return true, so the view never navigates itself and an offline click only
		// shows the toast.
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		this.espace.loadUrl("file:///android_asset/espace/shop.html");
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Message msgOne = espace.espace.handler.obtainMessage();
		msgOne.what = 1;
		espace.espace.handler.sendMessage(msgOne);
	}

}
