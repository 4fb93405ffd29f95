/*
 * Extends TabActivity but mostly acts as a router: each onResume reads extras from the launching
 * intent and starts another screen, and most branches finish this one. It registers with
 * ComposeMessageActivity to receive tab switches and with ConversationList to receive mode
 * changes, and it hands mode changes to the main thread through a Handler. The public static
 * isForeground is true from each onResume until onDestroy.
 */
package ect.emessager.esms.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.method.NumberKeyListener;
import android.view.Window;
import android.widget.TabHost;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;

/**
 * Main interface hosted in a TabHost.
 *
 */
public class MainActivity extends TabActivity implements TabSwitchListener,
        ConversationModeListener {

    private SharedPreferences preferences;
    private Handler uiHandler = new Handler();
    private int defaultTab = 2;
    public static int currentTab = 0;
    public static boolean isForeground = false;

    private boolean tabSwitching = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        ComposeMessageActivity.registerTabSwitchListener(this);
        // The feature request comes after super.onCreate but before setContentView, which is the
        // call it has to precede.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        MmsApp.getInstance().registerActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 123 a cancelled result also closes this activity; other results and
            // request codes are ignored.
            case 123: {
                if (resultCode == Activity.RESULT_CANCELED)
                    finish();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        isForeground = false;
        ConversationList.removeListener(this);
        super.onDestroy();
    }

    // Tab switch
    @Override
    public void switchTab(Intent intent, int tabIndex) {
        tabSwitching = true;
        startActivity(intent);
        TabHost host = getTabHost();
        // TabHost ignores an index outside its range of tabs, so a bad tabIndex leaves the current
        // tab unchanged.
        host.setCurrentTab(tabIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by FcJump once setup is done. In that case every resume opens EntryPrivatePassword
        // with l_type 3 and this activity stays. Without it, this activity forwards the intent and
        // finishes. The black-list call notification opens the black-listed calls behind the prompt.
        if (getIntent().getStringExtra("startBlackListPhoneCall") != null) {
            Intent intent = new Intent("call_action_open_blacklist");
            intent.setClass(this, EntryPrivatePassword.class);
            intent.putExtra("l_type", 2);
            startActivity(intent);
            finish();
        } else if (EctFunctionList.setupDone) {

            // Only the presence of "numbers" is tested. With it, only l_type is sent; without it,
            // the secure-SMS flag and the thread id are passed on, defaulting to false and -1.
            if (getIntent().getStringExtra("numbers") != null) {
                Intent intent = new Intent();
                intent.setClass(this, EntryPrivatePassword.class);
                intent.putExtra("l_type", 3);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, EntryPrivatePassword.class);
                intent.putExtra("l_type", 3);
                intent.putExtra("isSecureSms", getIntent().getBooleanExtra(
                        "isSecureSms", false));
                intent.putExtra("thread_id", getIntent()
                        .getLongExtra("thread_id", -1));
                startActivity(intent);
            }
        }

        else {

            if (getIntent().getStringExtra("numbers") != null) {
                // The mode is set before startActivity, so it is already 0 when the list is
                // created.
                ConversationList.setMessageMode(0);
                Intent intent = new Intent();
                intent.setClass(this, ConversationList.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent();
                intent.setClass(this, ComposeMessageActivity.class);
                // The thread id is -1 when the launching intent carries none.
                intent.putExtra("thread_id", getIntent().getLongExtra(
                        "thread_id", -1));
                startActivity(intent);
                finish();
            }
        }

        // Runs on every resume, including the branches above that have just called finish(); the
        // listener is added once and removed in onDestroy.
        isForeground = true;
        ConversationList.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    NumberKeyListener firstKeyListener = new MainFirstKeyListener(this);

    NumberKeyListener secondKeyListener = new MainSecondKeyListener(this);

    @Override
    public void onModeChanged(int mode) {
        // The handler was created with the activity on the main thread, so the runnable runs there
        // whichever thread reports the change.
        uiHandler.post(new ModeChangeRunnable(this));
    }
}
