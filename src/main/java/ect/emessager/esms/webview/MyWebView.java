/*
 * Web view for the EctFunctionList screen that sets up JavaScript, storage and caching, then loads
 * a page; setupAndLoad must run first because it sets the packageManager and screen size that
 * later calls read. Clicked links go through MyWebViewClient, which sends .apk links containing KC
 * back to handleDownloadUrl, and that method chooses a dialog, a browser launch or a toast from
 * whether the keepcPackageName app is installed and the network type. Until the EctFunctionList
 * reports the entry passed, a mostly horizontal swipe toggles its flip instead of scrolling. The
 * context must be an Activity, and an EctFunctionList for touches.
 */
package ect.emessager.esms.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.main.shareui.AlertBuilder;
import ect.emessager.main.shareui.ShareDialog;
import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.account.UserIdentity;

public class MyWebView extends WebView {

    /**
     * Creating context; the listeners and clients read it directly, and the casts in this class
     * assume it is an Activity.
     */
    Context context;
    /**
     * Cached result of buildUrl; null until the first call.
     */
    private String url = null;
    /**
     * Display size in pixels captured by setupAndLoad; both stay 0 before that, so buildUrl called
     * earlier would send x=0 and y=0.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Start point for measuring a move: the last down event, or the point where the last swipe
     * toggled the flip.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Set only in setupAndLoad; if it is still null, isKeepcInstalled falls into its catch-all and
     * reports false.
     */
    PackageManager packageManager;
    String keepcPackageName = "com.keepc";

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public MyWebView(Context context) {
        super(context);
        this.context = context;
    }

    public void setupAndLoad(String path) {

        packageManager = context.getPackageManager();
        WebSettings settings = this.getSettings();
        // Long clicks are turned off, and the listener below also returns true to consume any that
        // still arrive.
        this.setLongClickable(false);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("GBK");
        this.setBackgroundColor(0);
        this.setBackgroundResource(R.drawable.busness_backgroud);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        this.setOnLongClickListener(new MyWebViewLongClickListener(this));

        // Casts the context to Activity; any other context throws ClassCastException here.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

        // Only portrait screens exactly 320, 480 or 540 pixels wide get a fixed initial scale: a
        // 480x800 screen gets 130, while a 720-wide or landscape screen keeps the default.
        if (screenWidth < screenHeight) {
            if (screenWidth == 320) {
                this.setInitialScale(80);
            } else if (screenWidth == 480) {
                this.setInitialScale(130);
            } else if (screenWidth == 540) {
                this.setInitialScale(150);
            }
        }

        // saving files
        settings.setDatabasePath(context.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(context.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath());
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024); // 8M
        settings.setAllowFileAccess(true);

        // The clients are installed before loadUrl so the first page's callbacks reach them.
        this.setWebViewClient(new MyWebViewClient(this));
        this.setWebChromeClient(new MyWebChromeClient(this));
        this.setDownloadListener(new MyDownloadListener(this));

        this.loadUrl(path);
    }

    /**
     * Builds the portal address once from the eid, VIP type id, channel mark, platform tags and
     * screen size, in that order, and returns the cached string afterwards, so later changes to
     * those values are not picked up; a 480x800 screen ends the string with &x=480&y=800.
     */
    public String buildUrl() {
        if (url == null) {
            String urlInit = "http://portal.example:8080/bill/espace/appAction!index";
            String eid = "?eid=" + StringChecks.getEid(context);
            String teminalType = "&viptypeID=" + UserIdentity.getVipTypeId(context);
            String channelID = "&channelID=" + getChannelMark();
            String widthString = "&x=" + screenWidth;
            String heightString = "&y=" + screenHeight;
            String osType = "&plattype=android&softtype=ect.emessager.esms";
            url = urlInit + eid + teminalType + channelID + osType + widthString + heightString;
        }
        return url;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result;

        // The context is cast to EctFunctionList on every touch; once isEntryPassed is true,
        // events go straight to the web view.
        if (((EctFunctionList) (context)).isEntryPassed()) {

            result = super.onTouchEvent(event);

        } else {

            int action = event.getAction();
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = eventX;
                    touchDownY = eventY;
                    break;

                case MotionEvent.ACTION_MOVE:

                    // While the view is hidden, move events are consumed without scrolling or
                    // flipping.
                    if (!this.isShown()) {
                        return true; // discard outside events
                    }

                    int deltaX = Math.abs(touchDownX - eventX);
                    int deltaY = Math.abs(touchDownY - eventY);

                    // A move counts as a swipe when it has travelled more than 40 px sideways and
                    // under 40 px vertically: from (100,200) to (150,210) gives 50 and 10 and
                    // flips, while (150,260) gives a vertical 60 and scrolls.
                    if (deltaX > 40 && deltaY < 40) {

                        ((EctFunctionList) (context)).toggleFlip();
                        // Resetting the start point means each further 40 px of sideways travel is
                        // measured afresh, so one long swipe can toggle the flip several times.
                        touchDownX = eventX;
                        touchDownY = eventY;

                        return true; // discard move event
                    }

                    break;
                default:
                    break;
            }

            // Down events, other actions and moves that are not swipes reach the web view as
            // usual.
            result = super.onTouchEvent(event);

        }

        return result;
    }

    /**
     * Looks up the package by name; a missing package or any other exception leaves the result
     * false.
     */
    public boolean isKeepcInstalled() {
        boolean installed = false;
        try {
            packageManager.getPackageInfo(keepcPackageName, 0);

            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Chooses by priority: if the app is installed, offer to open it; otherwise on Wi-Fi open the
     * link in an external viewer at once; otherwise on mobile data ask first through
     * DownloadClickListener; otherwise show a no-connection toast. The dialogs are shown only
     * while the Activity is not finishing.
     */
    final void handleDownloadUrl(final String downloadUrl) {

        if (isKeepcInstalled()) {

            ShareDialog dialog = new AlertBuilder(context).setTitle(R.string.show_action)
                    .setMessage(R.string.KC_iphone_mes)
                    .setNegativeButton(R.string.KC_iphone_btn_cle, new ClearClickListener(this))
                    .setPositiveButton(R.string.KC_iphone_btn_ok, new OpenAppClickListener(this)).create();
            if (context != null && !((Activity) context).isFinishing()) dialog.show();

        } else if (NetworkUtil.isWifiConnected(context)) {

            // 使用外置浏览器打开连接
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no installed app can view this link
            }

        } else if (NetworkUtil.isMobileConnected(context)) {

            ShareDialog dialog = new AlertBuilder(context)
                    .setTitle(R.string.show_action)
                    .setMessage(R.string.KC_iphone_Download_mes)
                    .setNegativeButton(R.string.installcation_later, new CancelClickListener(this))
                    .setPositiveButton(R.string.installcation_right_now,
                            new DownloadClickListener(this, downloadUrl)).create();

            if (context != null && !((Activity) context).isFinishing()) dialog.show();

        } else {
            Toast.makeText(context, R.string.im_not_connection_network_error, 2000).show();
        }

    }

    /**
     * Reads CHANNEL_MARK from the application's manifest meta-data; the fixed default is returned
     * when the info is null or the package lookup fails.
     */
    private String getChannelMark() {

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                return info.metaData.get("CHANNEL_MARK").toString();
            } else {
                return "00_000_009";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "00_000_009";

    }
}
