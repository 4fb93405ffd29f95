package ect.emessager.esms.ui;

import android.os.Bundle;
import android.view.Window;

import ect.emessager.esms.R;

import security.Setting.Activity.ECTLPreferenceActivity;

/**
 * The timed-message setting: whether a message waits a few seconds, and can be taken back, before
 * it is sent (pref_key_sms_send_delay).
 */
public class DelayMessage extends ECTLPreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.delay_message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar.getInstance(this).showTitleResource(R.string.pref_title_sms_send_delay, true);
    }
}
