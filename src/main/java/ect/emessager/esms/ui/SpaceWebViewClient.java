/*
 * Web client that decides how links load and hides the space's progress indicator when a page
 * finishes.
 */
package ect.emessager.esms.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.network.NetworkUtil;

class SpaceWebViewClient extends WebViewClient {
    final SpaceWebView webView;

    SpaceWebViewClient(SpaceWebView webView) {
            super();
            this.webView = webView;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without a network connection, every navigation is blocked by showing a toast and
            // returning true.
            if (NetworkUtil.isNetworkAvailable(webView.getContext())) {
                    // Once the current page has a title, links other than two fixed addresses open
                    // through space.openUrl instead of inside this view. Before a title arrives,
                    // the default behaviour applies.
                    if ((webView.pageTitled) && (!url.equals("http://www.12306.cn/mormhweb/")) && (!url.startsWith("http://m.ctrip.com"))) {
                            this.webView.space.openUrl(url);
                            return true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
            }
            Toast.makeText(webView.getContext(), R.string.network_state_not_fine, 2000).show();
            return true;
    }

    public void onPageFinished(WebView view, String url) {
            this.webView.space.hideProgress();
            super.onPageFinished(view, url);
    }
}
