/*
 * Activity for the WeChat share screen that also receives callbacks as the f implementation.
 * onCreate builds wxApi, fills contentEdit from the "showmsg_message" extra, attaches four click
 * listeners that read its package-private fields, and hands the launch intent to wxApi.a;
 * onNewIntent does the same for later intents. The a(a_2) override routes on req.a(), the a(b_2)
 * override turns resp.a into a toast, and both may finish the activity.
 */
package ect.emessager.esms.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.a_2;
import com.tencent.mm.sdk.openapi.b_2;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.m;
import com.tencent.mm.sdk.openapi.n;

import ect.emessager.esms.R;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.misc.ShareHelper;
import ect.emessager.esms.ui.TitleBar;
import ect.emessager.esms.ui.wx.ShowFromWXActivity;
import ect.emessager.esms.voice.VoiceInput;

/**
 * 微信交互接口
 */
public class WXEntryActivity extends Activity implements f {
    /**
     * Package-private, like appContext, voiceHelper and contentEdit, so the listener classes in
     * this package can read them and VoiceClickListener can assign voiceHelper.
     */
    e wxApi;
    Context appContext;
    VoiceInput voiceHelper;
    EditText contentEdit;
    private Button sendButton, encryptButton, friendButton, voiceButton;
    private final int minFriendSdkVersion = 553779201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The custom-title feature has to be requested before setContentView, and setTheme comes
        // before super.onCreate so the theme is in place when the window is built.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_handler);
        appContext = this;
        wxApi = n.a(appContext, "YOUR_WECHAT_APP_ID", false);
        wxApi.a("YOUR_WECHAT_APP_ID");
        // initViews must run before bindListeners, which dereferences the buttons it looks up; the
        // reverse order would throw NullPointerException.
        initViews();
        bindListeners();
        wxApi.a(this.getIntent(), this);
        Logger.log("ScreenObserverActivity", "oncreateWX");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar.getInstance(appContext).showTitleResource(R.string.share_ui_title2, true);

    }

    /**
     * Returns true only after starting this activity with msg under "showmsg_message"; when
     * ShareHelper.isWeChatInstalled is false it shows the wx_no_install toast and returns false.
     */
    public static boolean shareMessage(Context context, String msg) {
        boolean result = false;
        if (ShareHelper.isWeChatInstalled(context)) {
            Intent intent = new Intent(context, WXEntryActivity.class);
            intent.putExtra("showmsg_message", msg);
            context.startActivity(intent);
            result = true;
        } else {
            Toast.makeText(context, R.string.wx_no_install, Toast.LENGTH_LONG).show();
        }
        return result;
    }

    private void initViews() {
        String content = getIntent().getStringExtra("showmsg_message");
        contentEdit = (EditText) findViewById(R.id.edt_from_wx);
        // A missing extra becomes an empty string, so the editor never shows the text null.
        contentEdit.setText(content == null ? "" : content);
        sendButton = (Button) findViewById(R.id.send_wx);
        encryptButton = (Button) findViewById(R.id.encrypt_wx);
        friendButton = (Button) findViewById(R.id.send_wx_friend);
        voiceButton = (Button) findViewById(R.id.voice_to_wx);
    }

    private void bindListeners() {
        voiceButton.setOnClickListener(new VoiceClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        encryptButton.setOnClickListener(new EncryptClickListener(this));
        friendButton.setOnClickListener(new FriendClickListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent, but initViews is not rerun, so contentEdit
        // keeps its current text.
        setIntent(intent);
        wxApi.a(intent, this);
        Logger.log("ScreenObserverActivity", "onNewIntentWX");
    }

    @Override
    public void a(a_2 req) {
        Logger.log("ScreenObserverActivity", "req.getType= " + req.a());
        // 3 goes to onRefreshRequest, whose body is empty, and 4 casts the argument to m for
        // handleShowFromWX; other values are only logged.
        switch (req.a()) {
            case 3:
                onRefreshRequest();
                break;
            case 4:
                handleShowFromWX((m) req);
                break;
            default:
                break;
        }
    }

    private void onRefreshRequest() {
    }

    private void handleShowFromWX(m req) {
        // Only extInfo is forwarded; appending a null String to a StringBuffer adds the text null,
        // so a null extInfo arrives as that word.
        WXAppExtendObject ext = (WXAppExtendObject) req.b.mediaObject;
        StringBuffer msg = new StringBuffer();
        msg.append(ext.extInfo);
        Intent intent = new Intent(this, ShowFromWXActivity.class);
        intent.putExtra("showmsg_message", msg.toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void a(b_2 resp) {
        // share_fail is the default, so any resp.a other than -2 or 0 reports failure; the toast
        // is shown and the activity finishes in every case.
        int result = R.string.share_fail;

        Logger.log("ScreenObserverActivity", "onResp= " + resp.a);
        switch (resp.a) {
            case -2:
                result = R.string.user_cancel;
                break;
            case 0:
                result = R.string.share_succeed;
                break;
            default:
                break;
        }
        Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (voiceHelper != null) {
            voiceHelper.destroy();
        }
        super.onDestroy();
    }
}
