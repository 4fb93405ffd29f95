/*
 * Web view hosted by the ESpace activity; setupAndLoad casts the context to ESpace and keeps it in
 * espace, which the Espace clients use to open links, refresh the title and post to its handler,
 * so it must run before any page loads. It keeps its database and app cache in database2 and
 * cache2, apart from the directories MyWebView uses, with the same 8 MB cache cap.
 */
package ect.emessager.esms.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ect.emessager.esms.ui.ESpace;

public class MyWebViewInEspace extends WebView {

	Context context;
	ESpace espace;

	public MyWebViewInEspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public MyWebViewInEspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyWebViewInEspace(Context context) {
		super(context);
		this.context = context;
	}

	public void setupAndLoad(String path) {

		// Throws ClassCastException if this view was created in any activity other than ESpace.
		this.espace = (ESpace) (context);

		WebSettings settings = this.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDefaultTextEncodingName("GBK");

		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(context.getApplicationContext()
				.getDir("database2", Context.MODE_PRIVATE).getPath());
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(context.getApplicationContext()
				.getDir("cache2", Context.MODE_PRIVATE).getPath());
		settings.setAppCacheMaxSize(8 * 1024 * 1024); // 8M
		settings.setAllowFileAccess(true);

		// The clients are set before loadUrl so the first page's callbacks go to them.
		this.setWebViewClient(new EspaceWebViewClient(this));
		this.setWebChromeClient(new EspaceWebChromeClient(this));
		this.setDownloadListener(new EspaceDownloadListener(this));

		this.loadUrl(path);

	}

}
