/*
 * Navigation callbacks for MyWebView that never load a clicked link in place: .apk links
 * containing KC go to handleDownloadUrl, and other links open the ESpace activity with the link as
 * its Url extra. When offline, only the shop portal link and the bundled shop page still open
 * ESpace, and other links show a toast. After any page other than the bundled index finishes,
 * message 1 is sent to the EctFunctionList eventHandler.
 */
package ect.emessager.esms.webview;

import android.content.Intent;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.ui.ESpace;
import ect.emessager.esms.ui.EctFunctionList;

class MyWebViewClient extends WebViewClient {

	final MyWebView webView;

	MyWebViewClient(MyWebView webview) {
		this.webView = webview;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// 下载文件
		if (url.matches(".*KC.*apk")) {

			webView.handleDownloadUrl(url);

		} else {

			if (!NetworkUtil.isNetworkAvailable(webView.context)) {
				if (url.equals("http://portal.example:8080/bill/espace/eshopAction!toShop")
						|| url.equals("file:///android_asset/espace/shop.html")) {
					// 启动eSpace
					Intent homeIntent = new Intent(webView.context, ESpace.class);
					homeIntent.putExtra("Url", url);
					webView.context.startActivity(homeIntent);
				} else {
					Toast.makeText(webView.context, R.string.im_not_connection_network_error, 2000).show();
					return true;
				}
			} else {
				// 启动eSpace
				Intent homeIntent = new Intent(webView.context, ESpace.class);
				homeIntent.putExtra("Url", url);
				webView.context.startActivity(homeIntent);
			}

		}
		// Every path returns true, so the view itself never follows the link.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		// Skipping the bundled index means the fallback page loaded by onReceivedError does not
		// send the message.
		if (!url.equals("file:///android_asset/espace/index.html")) {
			Message msg = ((EctFunctionList) (webView.context)).eventHandler
					.obtainMessage();
			msg.what = 1;
			((EctFunctionList) (webView.context)).eventHandler
					.sendMessage(msg);
		}

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// 加载失败时，加载本地文件
		this.webView.loadUrl("file:///android_asset/espace/index.html");
	}

}
