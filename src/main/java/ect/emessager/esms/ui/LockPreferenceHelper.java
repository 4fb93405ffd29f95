package ect.emessager.esms.ui;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's own lock for normal or secure messages, kept in the default preferences: its type as
 * a DevicePolicyManager quality ([secure.]lockscreen.passwordType), a SHA-256 digest of the PIN,
 * password or pattern, and the visible-pattern and tactile-feedback switches.
 */
public class LockPreferenceHelper {
    private final SharedPreferences prefs;
    private final String prefix;

    public LockPreferenceHelper(Context context, boolean secure) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefix = secure ? "secure." : "";
    }

    String typeKey() {
        return prefix + "lockscreen.passwordType";
    }

    public int getLockType() {
        return (int) prefs.getLong(typeKey(), 0);
    }

    public boolean isPasswordSet() {
        return prefs.getString(prefix + "lockscreen.password", "").length() > 0;
    }

    public boolean isLockEnabled() {
        return isPasswordSet() && getLockType() != DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
    }

    public boolean isNormalSmsPrivateEnabled() {
        return isLockEnabled();
    }

    public void saveLock(String secret, int quality) {
        prefs.edit().putString(prefix + "lockscreen.password", digest(secret)).putLong(typeKey(), quality).commit();
    }

    public boolean checkLock(String secret) {
        return isPasswordSet() && prefs.getString(prefix + "lockscreen.password", "").equals(digest(secret));
    }

    public void clearLock() {
        prefs.edit().remove(prefix + "lockscreen.password").remove(typeKey()).commit();
    }

    public boolean isVisiblePatternEnabled() {
        return prefs.getBoolean(prefix + "lockscreen.visible_pattern", true);
    }

    public void setVisiblePatternEnabled(boolean enabled) {
        prefs.edit().putBoolean(prefix + "lockscreen.visible_pattern", enabled).commit();
    }

    public void setVisiblePattern(boolean enabled) {
        setVisiblePatternEnabled(enabled);
    }

    public boolean isTactileFeedbackEnabled() {
        return prefs.getBoolean(prefix + "lockscreen.tactile_feedback", false);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        prefs.edit().putBoolean(prefix + "lockscreen.tactile_feedback", enabled).commit();
    }

    public void setTactileFeedback(boolean enabled) {
        setTactileFeedbackEnabled(enabled);
    }

    private static String digest(String secret) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(secret.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
