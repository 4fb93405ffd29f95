/*
 * Shows the FAQ text from a string resource as HTML in a WebView at 100 percent scale.
 */
package ect.emessager.esms.ui;

import android.os.Bundle;
import android.webkit.WebView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

public class Faq extends ECTActivity {
    final String mimeType = "text/html";

    final String encoding = "utf-8";

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.faq);
        WebView webview = (WebView)findViewById(R.id.faqWebView);
        webview.setInitialScale(100);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Loading the string with base URL "about:blank" shows the HTML without fetching any page;
        // the last argument is the history URL.
        webview.loadDataWithBaseURL("about:blank", getResources().getString(R.string.faq),
                mimeType, encoding, "");
    }
}
