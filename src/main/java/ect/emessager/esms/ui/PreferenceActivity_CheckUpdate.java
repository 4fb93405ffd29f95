/*
 * Runs the software update screen. Two checkboxes store whether updates are checked automatically
 * over mobile data and over Wi-Fi, and a manual check contacts the server through SoftUpdater. In
 * onCreate the activity registers itself as SoftUpdater's static callback and as
 * IMConnectionService's result listener, and it clears both in onDestroy. Callback methods pass
 * their work to uiHandler and finishHandler instead of touching views directly. If a download is
 * already running when the screen opens, the progress views are shown and a background
 * UpdateCheckRunnable is started.
 */
package ect.emessager.esms.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.disposal.DeviceInfo;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.IMConnectionService;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.esms.ui.im.SoftUpdater;
import ect.emessager.esms.ui.im.UpdateCallback;
import ect.emessager.esms.ui.im.listeners.ResultListener;

public class PreferenceActivity_CheckUpdate extends ECTActivity implements
        OnClickListener, ResultListener, UpdateCallback {
    ProgressBar progressBar;
    Button cancelUpdateButton;
    Context context = this;
    private TextView statusText;
    private RelativeLayout autoCheckWifiLayout;
    private TextView apkNameView;
    private TextView autoCheckGprsText;
    TextView checkUpdateText;
    TextView viewMoreText;
    CheckBox autoUpdateGprsCheckBox;
    private RelativeLayout emailGoneLayout;
    private RelativeLayout autoCheckGprsLayout;
    private TextView autoCheckWifiText;
    CheckBox autoUpdateWifiCheckBox;
    private TextView emailViewText;
    private TextView summaryText;
    private ProgressDialog progressDialog;
    private String downloadUrl = "";
    private String apkPath = "";
    private String tag = "PreferenceActivity_CheckUpdate";
    /**
     * Set from onError's string argument and reset to empty before each manual check.
     */
    String downloadedFile = "";
    SoftUpdater updateManager = null;

    /**
     * Receives a message with what set to 1 when the progress dialog is cancelled, because onClick
     * registers that message as the dialog's cancel message.
     */
    Handler cancelHandler = new UpdateDispatchHandler(this);

    /**
     * Callback results are queued to these two handlers: onCheckCompleted sends a text message to
     * uiHandler and then an empty one to finishHandler.
     */
    private Handler finishHandler = new CheckUpdateHandler(this);
    Handler uiHandler = new UpdateTextHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setTheme(R.style.pref_title_bar);
        setContentView(R.layout.check_update);
        SoftUpdater.setCallback((UpdateCallback) this);
        cancelUpdateButton = (Button) findViewById(R.id.cancel_update);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        statusText = (TextView) findViewById(R.id.tv);
        apkNameView = (TextView) findViewById(R.id.apkName);
        autoCheckGprsText = (TextView) findViewById(R.id.auto_check_update_soft_gprs);
        checkUpdateText = (TextView) findViewById(R.id.cehck_update_soft);
        autoUpdateGprsCheckBox = (CheckBox) findViewById(R.id.auto_update_soft_checkbox_gprs);
        emailGoneLayout = (RelativeLayout) findViewById(R.id.rel_email_gone);
        summaryText = (TextView) findViewById(R.id.txt_view_summary);
        emailViewText = (TextView) findViewById(R.id.frm_email_view);
        emailGoneLayout.setOnClickListener(new CheckUpdateClickListener(this));
        // 自动检查升级
        autoCheckWifiText = (TextView) findViewById(R.id.auto_check_update_soft_wifi);
        autoCheckWifiText.setOnClickListener(this);
        autoUpdateWifiCheckBox = (CheckBox) findViewById(R.id.auto_update_soft_checkbox_wifi);
        autoUpdateWifiCheckBox
                .setOnClickListener(new CheckboxPrefClickListener(
                        this));
        viewMoreText = (TextView) findViewById(R.id.txt_hand_view_more);
        viewMoreText.setOnClickListener(this);
        autoCheckGprsText.setOnClickListener(this);
        checkUpdateText.setOnClickListener(this);

        autoUpdateGprsCheckBox
                .setOnClickListener(new SecondCheckboxPrefClickListener(
                        this));
        autoCheckGprsLayout = (RelativeLayout) findViewById(R.id.auto_check_update_rl_gprs);
        autoCheckGprsLayout.setOnClickListener(this);

        autoCheckWifiLayout = (RelativeLayout) findViewById(R.id.auto_check_update_rl_wifi);
        autoCheckWifiLayout.setOnClickListener(this);

        if (uiHandler == null) {
            uiHandler = new Handler();
        }
        // When a download from an earlier visit is still in progress, the screen resumes its
        // progress display and disables the manual check entries instead of offering a new check.
        if (IMManager.getInstance().isDownloading()) {
            progressBar.setVisibility(View.VISIBLE);
            cancelUpdateButton.setVisibility(View.VISIBLE);
            checkUpdateText.setText(this.getString(R.string.curdownloader_2));
            viewMoreText.setVisibility(View.GONE);
            startUpdateThread();
        } else {
            progressBar.setVisibility(View.GONE);
            cancelUpdateButton.setVisibility(View.GONE);
        }
        cancelUpdateButton
                .setOnClickListener(new StopUpdateClickListener(
                        this));
        IMConnectionService.setResultListener(this);
        this.loadPreferences();
        SoftUpdater.setCallback((UpdateCallback) this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TitleBar bar = TitleBar.getInstance(context);
        bar.showTitleText(
                this.getResources().getString(R.string.check_soft_update_action),
                true);
        // A non-empty stored value is parsed as a version number and compared with the installed
        // version code, so it must be numeric. Example: a value of 12 with installed code 10 shows
        // the hidden layout, with %s replaced by the value from getMsvn3023Value.
        String vm = AppPrefs.getMsvn3030Value(context);
        if (!"".equals(vm)) {
            if (DeviceInfo.getVersionCode(context) < Integer.parseInt(vm)) {
                emailGoneLayout.setVisibility(View.VISIBLE);
                String m = this.getString(R.string.view_version_message)
                        .replace("%s", AppPrefs.getMsvn3023Value(context));
                emailViewText.setText(m);
            }
        }
    }

    /**
     * Creates the updater and syncs both checkboxes from stored booleans. KSC_6007 drives the
     * mobile-data box and defaults to false; KSC_6006 drives the Wi-Fi box and defaults to true. A
     * fresh install therefore shows only the Wi-Fi box checked.
     */
    private void loadPreferences() {
        updateManager = new SoftUpdater(context);
        SharedPreferences mPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        if (mPreferences.getBoolean("KSC_6007", false)) {
            this.autoUpdateGprsCheckBox.setChecked(true);
        } else {
            this.autoUpdateGprsCheckBox.setChecked(false);

        }
        if (mPreferences.getBoolean("KSC_6006", true)) {
            this.autoUpdateWifiCheckBox.setChecked(true);
        } else {
            this.autoUpdateWifiCheckBox.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the label, the box or its row flips the mobile-data checkbox by hand and
        // writes the new state to KSC_6007, so the screen and the stored value stay equal.
        if (v == autoCheckGprsText || v == autoUpdateGprsCheckBox
                || v == autoCheckGprsLayout) {
            SharedPreferences mPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            Editor editor = mPreferences.edit();
            if (autoUpdateGprsCheckBox.isChecked()) {
                autoUpdateGprsCheckBox.setChecked(false);
                editor.putBoolean("KSC_6007", false);
            } else {
                autoUpdateGprsCheckBox.setChecked(true);
                editor.putBoolean("KSC_6007", true);
            }
            // commit writes synchronously, so the value is stored before the click returns.
            editor.commit();
        } else if (v == autoCheckWifiText || v == autoUpdateWifiCheckBox
                || v == autoCheckWifiLayout) {
            SharedPreferences mPreferences = PreferenceManager
                    .getDefaultSharedPreferences(this);
            Editor editor = mPreferences.edit();

            if (autoUpdateWifiCheckBox.isChecked()) {
                autoUpdateWifiCheckBox.setChecked(false);
                editor.putBoolean("KSC_6006", false);
            } else {
                autoUpdateWifiCheckBox.setChecked(true);
                editor.putBoolean("KSC_6006", true);
            }
            editor.commit();
        } else if (v == checkUpdateText || v == viewMoreText) {
            // releaseUpdater clears the callback and the updater after an earlier check, so both
            // are recreated here before a new check.
            UpdateCallback uc = SoftUpdater.getCallback();
            if (uc == null) {
                SoftUpdater.setCallback((UpdateCallback) this);
            }

            if (updateManager == null) {
                updateManager = new SoftUpdater(context);
            }
            if (NetworkUtil.isNetworkAvailable(this)) {
                this.downloadedFile = "";
                // The dialog is created as non-cancelable and then made cancelable, so the back
                // key can cancel it, which delivers the what=1 message to cancelHandler.
                progressDialog = ProgressDialog.show(
                        this,
                        getResources().getString(R.string.soft_update),
                        getResources().getString(
                                R.string.connection_to_server_action), true,
                        false);
                progressDialog.setCancelable(true);
                Message m = cancelHandler.obtainMessage();
                m.what = 1;
                progressDialog.setCancelMessage(m);
                updateManager.setSilent(false);
                updateManager.startCheck(1, true, this);
            } else {
                // Without a network no dialog is shown and no check starts.
                Toast.makeText(
                        context,
                        getString(R.string.im_not_connection_network_error),
                        2000).show();
            }
        }
    }

    /**
     * Drops the static callback and the updater so a finished check no longer points at this
     * activity; onClick recreates both for the next check.
     */
    private void releaseUpdater() {
        SoftUpdater.setCallback((UpdateCallback) null);
        updateManager = null;
    }

    @Override
    public void onCheckCompleted() {
        // The completion text is queued before the finish message, and the updater is released
        // only after both have been sent.
        Message msg2 = uiHandler.obtainMessage();
        msg2.obj = this.getString(R.string.pref_key_check_update);
        msg2.sendToTarget();
        Message msg = finishHandler.obtainMessage();
        msg.sendToTarget();
        releaseUpdater();
    }

    @Override
    public void onError(int errorCode, int i, String s) {
        // The string argument is kept in downloadedFile. The error code and the integer go to a
        // ProgressRunnable posted on uiHandler, so the view changes run on that handler's thread.
        this.downloadedFile = s;
        ProgressRunnable pr = new ProgressRunnable(this, errorCode, i);
        this.uiHandler.post(pr);
    }

    private void startUpdateThread() {

        // The manual check entries stay disabled while the background thread runs.
        this.checkUpdateText.setEnabled(false);
        this.viewMoreText.setEnabled(false);
        this.viewMoreText.setVisibility(View.GONE);
        new Thread(new UpdateCheckRunnable(this)).start();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        IMConnectionService.setResultListener((ResultListener) null);
        // The callback is cleared only if it still points at this instance, so a newer screen that
        // registered itself is not unhooked.
        if (SoftUpdater.getCallback() == this) {
            SoftUpdater.setCallback((UpdateCallback) null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.dismissProgressDialog();
                this.finish();
                // After finishing, false is returned without calling super, so the back key is not
                // passed on.
                result = false;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    @Override
    public void onFinished() {
        // Dismissal goes through the guarded helper, so a missing or already closed dialog is
        // ignored.
        this.dismissProgressDialog();
    }

    @Override
    public void onNetworkChanged() {

        // A network change shows the progress views again and starts a fresh background thread.
        cancelUpdateButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        this.startUpdateThread();
    }
}
