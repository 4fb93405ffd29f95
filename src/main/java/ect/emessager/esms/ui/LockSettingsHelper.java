package ect.emessager.esms.ui;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;

/**
 * Asks for the current lock of a mode before it is changed.
 */
public class LockSettingsHelper {
    private final Activity activity;
    private final boolean secure;
    private final LockPreferenceHelper lockUtils;

    public LockSettingsHelper(Activity activity, boolean secure) {
        this.activity = activity;
        this.secure = secure;
        this.lockUtils = new LockPreferenceHelper(activity, secure);
    }

    public LockPreferenceHelper getLockUtils() {
        return lockUtils;
    }

    /**
     * Opens the pattern or password screen in confirm mode for the given request, or returns false
     * when no lock is set.
     */
    public boolean launchConfirmation(int request, String startEctSms, CharSequence header) {
        if (!lockUtils.isPasswordSet()) {
            return false;
        }
        Class<?> screen = lockUtils.getLockType() == DevicePolicyManager.PASSWORD_QUALITY_SOMETHING
                ? ChooseLockPattern.class : ChooseLockPassword.class;
        Intent intent = new Intent(activity, screen);
        intent.putExtra(ChooseLockPassword.EXTRA_CONFIRM, true);
        intent.putExtra("lockscreen.passwordType", lockUtils.getLockType());
        intent.putExtra("isSecure", secure);
        intent.putExtra("StartEctSms", startEctSms);
        if (header != null) {
            intent.putExtra(ChooseLockPassword.EXTRA_HEADER, header);
        }
        activity.startActivityForResult(intent, request);
        return true;
    }
}
