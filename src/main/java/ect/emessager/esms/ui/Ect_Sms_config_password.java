/*
 * Lets the user pick, change or clear the lock that guards either normal or secure messages; the
 * mode comes from the "isSecure" extra, read once in onCreate. refreshPreferences reads that
 * mode's stored lock quality from the default shared preferences. If a password is set, it
 * inflates a pattern, PIN or password screen; if not, it inflates a picker. A click launches
 * ChooseLockGeneric for a result, asks to confirm the current credentials, toggles a pattern
 * option or calls startLockSetup, and results with request codes 123 and 100 come back through
 * onActivityResult, which restarts setup with the stored quality.
 */
package ect.emessager.esms.ui;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Window;

import ect.emessager.esms.R;
import ect.emessager.esms.service.ProtectSystemSmsService;

import security.Setting.Activity.ECTLPreferenceActivity;

public class Ect_Sms_config_password extends ECTLPreferenceActivity {
    /**
     * Stored lock quality for the current mode, cast from a long preference; it is reread on every
     * refresh.
     */
    private int passwordType;

    /**
     * Recreated on each refresh for the current mode; it reports whether a password is set and
     * stores the visible-pattern and tactile-feedback toggles.
     */
    private LockPreferenceHelper lockUtils;

    private DevicePolicyManager devicePolicyManager;

    /**
     * Built once in onCreate; startLockSetup and the clear-lock click use its lock utilities.
     */
    private LockSettingsHelper policyHelper;

    /**
     * True when the secure message lock is being set up; it selects the preference keys and XML
     * resources used, and it is forwarded as "isSecure" to every screen started from here.
     */
    private boolean secureMode;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshPreferences();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The custom title feature has to be requested before super.onCreate, which is why this
        // call and the theme come first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(bundle);
        Intent it = getIntent();
        // Defaults to false, so starting this screen without the extra sets up the normal lock.
        secureMode = it.getBooleanExtra("isSecure", false);

        devicePolicyManager = (DevicePolicyManager)getSystemService(Context.DEVICE_POLICY_SERVICE);
        policyHelper = new LockSettingsHelper(this, secureMode);

        refreshPreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar.getInstance(this).showTitleResource(R.string.lock_settings_picker_title, true);
        refreshPreferences();
    }

    private void refreshPreferences() {
        final PreferenceScreen currentScreen = getPreferenceScreen();
        if (currentScreen != null) {
            currentScreen.removeAll();
        }

        lockUtils = new LockPreferenceHelper(this, secureMode);

        // Each mode stores its quality under its own key. A missing value reads as 0, which
        // matches none of the switch cases, so with a password set the screen stays empty after
        // the removeAll above.
        String key = secureMode ? "secure.lockscreen.passwordType" : "lockscreen.passwordType";
        passwordType = (int)PreferenceManager.getDefaultSharedPreferences(this).getLong(key, 0);

        if (lockUtils.isPasswordSet()) {
            switch (passwordType) {
                // Quality SOMETHING is shown as a pattern lock. The secure and normal resources
                // use different keys for the lock-type entry, so the summary lookup must match the
                // resource just inflated.
                case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
                    if (secureMode) {
                        addPreferencesFromResource(R.xml.ect_sms_secure_security_settings_pattern);
                        findPreference("change_secure_lock_type").setSummary(
                                getResources().getString(R.string.change_lock_type_summary)
                                        + getResources().getString(R.string.pattern));
                    } else {
                        addPreferencesFromResource(R.xml.ect_sms_security_settings_pattern);
                        findPreference("change_lock_type").setSummary(
                                getResources().getString(R.string.change_lock_type_summary)
                                        + getResources().getString(R.string.pattern));
                    }

                    // This lookup sits outside the if, so the secure and the normal pattern
                    // resources must both define "chage_lock_password"; the same holds for the PIN
                    // and password cases below.
                    findPreference("chage_lock_password").setTitle(
                            getResources().getString(R.string.change_pattern));

                    break;
                case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
                    if (secureMode) {
                        addPreferencesFromResource(R.xml.ect_sms_secure_security_settings_pin);
                        findPreference("change_secure_lock_type").setSummary(
                                getResources().getString(R.string.change_lock_type_summary)
                                        + getResources().getString(R.string.PIN));
                    } else {
                        addPreferencesFromResource(R.xml.ect_sms_security_settings_pin);
                        findPreference("change_lock_type").setSummary(
                                getResources().getString(R.string.change_lock_type_summary)
                                        + getResources().getString(R.string.PIN));
                    }

                    findPreference("chage_lock_password").setTitle(
                            getResources().getString(R.string.change_PIN));

                    break;

                // Alphabetic and alphanumeric qualities share one password screen and title.
                case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
                case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
                    if (secureMode) {
                        addPreferencesFromResource(R.xml.ect_sms_secure_security_settings_password);
                        findPreference("change_secure_lock_type").setSummary(
                                getResources().getString(R.string.change_lock_type_summary)
                                        + getResources().getString(R.string.password));
                    } else {
                        addPreferencesFromResource(R.xml.ect_sms_security_settings_password);
                        findPreference("change_lock_type").setSummary(
                                getResources().getString(R.string.change_lock_type_summary)
                                        + getResources().getString(R.string.password));
                    }
                    findPreference("chage_lock_password").setTitle(
                            getResources().getString(R.string.change_password));
                    break;
            }
        } else {
            // With no password set, only the picker resource for the current mode is shown, in
            // place of the change options.
            if (secureMode) {
                addPreferencesFromResource(R.xml.ect_secure_sms_security_settings_picker);
            } else {
                addPreferencesFromResource(R.xml.ect_sms_security_settings_picker);
            }
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();

        // Request code 123 is matched in onActivityResult; when the chooser returns RESULT_OK,
        // setup restarts with the stored quality and ProtectSystemSmsService is started.
        if ("change_lock_type".equals(key) || "unlock_set_or_change".equals(key)
                || "secure_unlock_set_or_change".equals(key)) {
            Intent it = new Intent(Ect_Sms_config_password.this, ChooseLockGeneric.class);
            it.putExtra("StartEctSms", "notStartEctSms");
            it.putExtra("isSecure", secureMode);
            startActivityForResult(it, 123);
        } else if ("chage_lock_password".equals(key)) {
            // Asks for the current credentials before a change; 100 is the same number that
            // onActivityResult handles by calling startLockSetup.
            new LockSettingsHelper(this, secureMode).launchConfirmation(100, "NotStartEctSms", null);
        } else if ("change_secure_lock_type".equals(key)) {
            Intent it = new Intent(Ect_Sms_config_password.this, ChooseLockGeneric.class);
            it.putExtra("StartEctSms", "notStartEctSms");
            it.putExtra("isSecure", secureMode);
            startActivityForResult(it, 123);
        } else if ("visiblepattern".equals(key) || "secure_visiblepattern".equals(key)) {
            // isCheckedPreference casts, so these keys must belong to CheckBoxPreference items. By
            // the time this runs, the checkbox already holds its new state, and that state is what
            // gets stored.
            lockUtils.setVisiblePatternEnabled(isCheckedPreference(preference));
        } else if ("unlock_tactile_feedback".equals(key)
                || "secure_unlock_tactile_feedback".equals(key)) {
            lockUtils.setTactileFeedbackEnabled(isCheckedPreference(preference));
        } else if ("security_lock_status".equals(key)) {
            // Clears the lock for the current mode and closes this screen, with no confirmation
            // step here.
            new LockSettingsHelper(this, secureMode).getLockUtils().clearLock();
            finish();
        } else if ("unlock_set_none".equals(key)) {
            // Each unlock_set_* key maps to one device policy quality, which startLockSetup may
            // still raise.
            startLockSetup(DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
        } else if ("unlock_set_pattern".equals(key)) {
            startLockSetup(DevicePolicyManager.PASSWORD_QUALITY_SOMETHING);
        } else if ("unlock_set_pin".equals(key)) {
            startLockSetup(DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
        } else if ("unlock_set_password".equals(key)) {
            startLockSetup(DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC);
        }

        return false;
    }

    private boolean isCheckedPreference(Preference preference) {
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference)preference;

        return checkBoxPreference.isChecked();
    }

    /**
     * Starts the screen that sets a lock of at least the given quality. The request is first
     * raised to the device policy's current quality: for example, a pattern request (SOMETHING)
     * under a policy that requires NUMERIC becomes a PIN entry. NUMERIC and above go to
     * ChooseLockPassword with length bounds, SOMETHING goes to ChooseLockPattern, and UNSPECIFIED
     * clears the lock directly.
     */
    void startLockSetup(int lockType) {
        boolean eMessagerMode = false;
        int minLength = 4;

        int currentQuality = devicePolicyManager.getPasswordQuality(null);
        if (lockType < currentQuality) {
            lockType = currentQuality;
        }

        // Length bounds only apply to typed passwords, and the minimum never drops below 4, so a
        // policy minimum of 0 still gives 4.
        if (lockType >= DevicePolicyManager.PASSWORD_QUALITY_NUMERIC) {
            minLength = devicePolicyManager.getPasswordMinimumLength(null);
            if (minLength < 4) {
                minLength = 4;
            }

            // The maximum is looked up for the final quality, after any raise above.
            final int maxLength = devicePolicyManager.getPasswordMaximumLength(lockType);

            final Intent intent = new Intent().setClass(this, ChooseLockPassword.class);
            intent.putExtra("lockscreen.passwordType", lockType);
            intent.putExtra("lockscreen.password_min", minLength);
            intent.putExtra("lockscreen.password_max", maxLength);
            intent.putExtra("confirm_credentials", eMessagerMode);
            intent.putExtra("isSecure", secureMode);

            // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on, so a result
            // set by the started screen goes to whatever started this one, not here.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

            startActivity(intent);
        } else if (lockType == DevicePolicyManager.PASSWORD_QUALITY_SOMETHING) {
            {
                if (policyHelper.getLockUtils().isLockEnabled()) {
                }
            }

            Intent it = new Intent();
            it.setClass(this, ChooseLockPattern.class);
            it.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            it.putExtra("StartEctSms", "notStartEctSms");
            it.putExtra("key_lock_method", "pattern");
            it.putExtra("confirm_credentials", eMessagerMode);
            it.putExtra("isSecure", secureMode);
            startActivity(it);
        } else if (lockType == DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED) {
            // No screen is started for UNSPECIFIED; the lock is cleared, RESULT_OK is set and this
            // activity stays open.
            policyHelper.getLockUtils().clearLock();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // onActivityResult runs before onResume, so passwordType still holds the quality read at
        // the last refresh, before the chooser ran. For example, a stored 0 (UNSPECIFIED) with no
        // policy minimum reaches the clear-lock branch of startLockSetup.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            startLockSetup(passwordType);

            Intent it = new Intent(Ect_Sms_config_password.this, ProtectSystemSmsService.class);
            startService(it);
        }

        if (requestCode == 100 && resultCode == RESULT_OK) {
            startLockSetup(passwordType);
        }
    }
}
