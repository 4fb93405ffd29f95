package ect.emessager.esms.ui;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import ect.emessager.esms.R;

/**
 * Chooses the lock type of a mode (extra isSecure): none, pattern, PIN or password. An existing
 * lock is asked for first. Started by the uninstall guard (StartEctSms = UninstallEctSms) it only
 * asks for the lock and closes.
 */
public class ChooseLockGeneric extends PreferenceActivity {
    static final int REQUEST_CONFIRM = 100;
    private static final String KEY_WAITING_FOR_CONFIRMATION = "waiting_for_confirmation";
    private boolean waitingForConfirmation;
    private boolean secure;
    private String startEctSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secure = getIntent().getBooleanExtra("isSecure", false);
        startEctSms = String.valueOf(getIntent().getCharSequenceExtra("StartEctSms"));
        if (savedInstanceState != null) {
            waitingForConfirmation = savedInstanceState.getBoolean(KEY_WAITING_FOR_CONFIRMATION, false);
        } else if (new LockSettingsHelper(this, secure).launchConfirmation(REQUEST_CONFIRM, startEctSms, null)) {
            waitingForConfirmation = true;
        }
        if (waitingForConfirmation) {
            return;
        }
        onConfirmed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_WAITING_FOR_CONFIRMATION, waitingForConfirmation);
    }

    private void onConfirmed() {
        if ("UninstallEctSms".equals(startEctSms)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        addPreferencesFromResource(secure ? R.xml.ect_secure_sms_security_settings_picker
                : R.xml.ect_sms_security_settings_picker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONFIRM) {
            waitingForConfirmation = false;
            if (resultCode == RESULT_OK) {
                onConfirmed();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        String key = preference.getKey();
        Intent intent = null;
        if ("unlock_set_none".equals(key)) {
            new LockPreferenceHelper(this, secure).clearLock();
            setResult(RESULT_OK);
        } else if ("unlock_set_pattern".equals(key)) {
            intent = new Intent(this, ChooseLockPattern.class);
        } else if ("unlock_set_pin".equals(key)) {
            intent = new Intent(this, ChooseLockPassword.class)
                    .putExtra("lockscreen.passwordType", DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
        } else if ("unlock_set_password".equals(key)) {
            intent = new Intent(this, ChooseLockPassword.class)
                    .putExtra("lockscreen.passwordType", DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC);
        } else {
            return false;
        }
        if (intent != null) {
            intent.putExtra("isSecure", secure);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
        }
        finish();
        return true;
    }
}
