/*
 * Shows a web page from AppPrefs.getAppActionUrl in a WebView with JavaScript on and caching off,
 * or a no-network panel when NetworkUtil reports no connection. The network is checked once, in
 * onCreate. The panel and the return button get click listeners from separate classes. Back first
 * steps through the WebView's history while the page is visible and has history; otherwise the key
 * is handled by the superclass.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.ui.im.AppPrefs;

/**
 * This Activity provides function of show recommend message
 *
 */
public class LoveRecommend extends ECTActivity {
    WebView webView;
    Context context = this;
    RelativeLayout noNetLayout;

    private ImageButton returnButton;
    View.OnClickListener clickListener =  new LoveRecommendClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_recommend);
        bindViews();
        // setupListeners turns JavaScript on, and it runs before loadUrl below, so the first page
        // already loads with scripts enabled.
        setupListeners();

        if (NetworkUtil.isNetworkAvailable(context)) {
            noNetLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached
            // content.
            webView.getSettings().setCacheMode(
                    WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(AppPrefs.getAppActionUrl(context));
        } else {
            // In this branch no URL is loaded into the WebView; taps on the panel go to
            // clickListener.
            noNetLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        webView = (WebView)findViewById(R.id.wbv_love_recommend);
        noNetLayout = (RelativeLayout)findViewById(R.id.img_no_net_show);

        returnButton = (ImageButton) findViewById(R.id.recommond_Return);
        returnButton.setBackgroundResource(TitleBar.getBackButtonIcon());
        returnButton.setOnClickListener(new LoveRecommendReturnListener(this));
    }

    private void setupListeners() {
        noNetLayout.setOnClickListener(clickListener);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        boolean handled = false;
        switch (KeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The history step is taken only when the WebView exists, is visible and canGoBack
                // is true. In the no-network case the view is GONE, so Back goes straight to the
                // superclass.
                if ((webView != null) && (webView.getVisibility() == View.VISIBLE)
                        && webView.canGoBack()) {
                    webView.goBack();
                    handled = true;
                    // The break sits inside the if. When the condition fails, control falls
                    // through into default; on the first page, for example, canGoBack is false and
                    // super.onKeyDown handles Back.
                    break;
                    }

            default:
                handled = super.onKeyDown(KeyCode, event);
        }
        return handled;
    }

}
