/*
 * Lets the user choose automatic or manual server loading with two radio buttons, each inside a
 * clickable row. The rows and radios share one click listener, and each radio also has its own
 * checked-change listener; both listener kinds are separate classes that receive this activity. On
 * every resume the stored "auto_load_server_key" boolean decides which radio is checked, with a
 * default of false, so the manual option shows when nothing is stored.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;

/**
 * Lets the user choose whether the server is loaded automatically or
 * manually.
 *
 */
public class LoadServerSetting extends ECTActivity {

    Context context = this;

    RelativeLayout autoLogOnLayout;
    RelativeLayout manualLogOnLayout;
    RadioButton autoLogOnRadio;
    RadioButton manualLogOnRadio;

    /**
     * Built in a field initializer before onCreate runs, so the listener gets the activity while
     * the view fields are still null.
     */
    View.OnClickListener clickListener = new LoadServerClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature and theme are set before super.onCreate and setContentView, so the
        // custom title bar is in place when the layout is inflated.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.load_server_setting);
        bindViews();
        setupListeners();
    }

    private void bindViews() {
        autoLogOnLayout = (RelativeLayout) findViewById(R.id.rel_auto_log_on);
        manualLogOnLayout = (RelativeLayout) findViewById(R.id.rel_manual_log_on);

        autoLogOnRadio = (RadioButton) findViewById(R.id.ckb_auto_log_on);
        manualLogOnRadio = (RadioButton) findViewById(R.id.ckb_manual_log_on);
    }

    private void setupListeners() {
        autoLogOnLayout.setOnClickListener(clickListener);
        manualLogOnLayout.setOnClickListener(clickListener);
        autoLogOnRadio.setOnClickListener(clickListener);
        manualLogOnRadio.setOnClickListener(clickListener);

        autoLogOnRadio.setOnCheckedChangeListener(new AutoLogOnCheckedListener(this));
        // These listeners are attached before onResume checks a radio, so that first setChecked
        // call already reaches them.
        manualLogOnRadio.setOnCheckedChangeListener(new ManualLogOnCheckedListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar.getInstance(this).showTitleResource(R.string.load_server, true);

        boolean isAutoLoadServer = SettingStore.getBooleanPreference(context,
                "auto_load_server_key", false);

        // setChecked notifies the checked-change listener only when the state actually changes, so
        // a resume that finds the radio already checked does not call it again.
        if (isAutoLoadServer) {
            autoLogOnRadio.setChecked(true);
        } else {
            manualLogOnRadio.setChecked(true);
        }
    }
}
