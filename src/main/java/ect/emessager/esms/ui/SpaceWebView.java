/*
 * WebView for ESpace pages, set up with JavaScript, DOM storage, the default cache mode and GBK as
 * the default text encoding, and sized to fill its parent. The constructor shows the space's
 * progress indicator, which the chrome and web clients later hide. pageTitled starts false and
 * stays so until a title or a touch icon arrives.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SpaceWebView extends WebView {
    boolean pageTitled;
    final ESpace space;
    Context mContext;
    public SpaceWebView(ESpace space,Context mContext) {
        super(mContext);
        this.space = space;
        this.mContext = mContext;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("GBK");
        this.pageTitled = false;

        space.showProgress();
        settings.setDomStorageEnabled(true);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setWebViewClient(new SpaceWebViewClient(this));
        setWebChromeClient(new SpaceChromeClient(this));

        setDownloadListener(new SpaceDownloadListener(this));
    }
}
