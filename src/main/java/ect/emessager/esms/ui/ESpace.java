package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Stack;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.webview.MyWebViewInEspace;

/**
 * The e-space web portal. The home page shows the portal (extra Url, else the offline shop page);
 * each link opens in a page of its own, and Back returns to the page before.
 */
public class ESpace extends ECTActivity {
    static final String OFFLINE_PAGE = "file:///android_asset/espace/shop.html";

    final Stack<View> pageStack = new Stack<View>();
    ViewGroup pageContainer;
    HomePage homePage;
    View webPage;
    public final Handler handler = new SpaceMessageHandler(this);
    private View progress;

    /** The portal page under its title. */
    static class HomePage extends LinearLayout {
        private final TextView titleView;
        final MyWebViewInEspace webView;

        HomePage(Context context) {
            super(context);
            setOrientation(VERTICAL);
            titleView = new TextView(context);
            webView = new MyWebViewInEspace(context);
            addView(titleView);
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        final void showTitle(String title) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.espace);
        pageContainer = (ViewGroup) findViewById(R.id.page_container);
        progress = findViewById(R.id.espace_progress);
        homePage = new HomePage(this);
        pageContainer.addView(homePage);
        pageStack.push(homePage);
        String url = getIntent().getStringExtra("Url");
        homePage.webView.setupAndLoad(url == null ? OFFLINE_PAGE : url);
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /** Shows the title of the portal page. */
    public void refreshTitle() {
        runOnUiThread(new SpaceTitleUpdater(this, homePage.webView.getTitle()));
    }

    /** Opens the address in a new page over the current one. */
    public void openUrl(String url) {
        SpaceWebView page = new SpaceWebView(this, this);
        page.loadUrl(url);
        pageContainer.removeView(pageStack.peek());
        pageContainer.addView(page);
        pageStack.push(page);
        webPage = page;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pageStack.size() > 1) {
            pageContainer.removeView(pageStack.pop());
            pageContainer.addView(pageStack.peek());
            webPage = pageStack.size() > 1 ? pageStack.peek() : null;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
