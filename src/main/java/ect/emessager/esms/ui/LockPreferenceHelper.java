package ect.emessager.esms.ui;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The app's own lock for normal or secure messages, kept in the default preferences: its type as
 * a DevicePolicyManager quality ([secure.]lockscreen.passwordType), a salted PBKDF2 hash of the PIN,
 * password or pattern ("salt:hash"), and the visible-pattern and tactile-feedback switches.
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
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String hash = Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + digest(secret, salt);
        prefs.edit().putString(prefix + "lockscreen.password", hash).putLong(typeKey(), quality).commit();
    }

    /** A lock saved without a salt holds the bare SHA-256 digest and is checked against that. */
    public boolean checkLock(String secret) {
        String stored = prefs.getString(prefix + "lockscreen.password", "");
        int colon = stored.indexOf(':');
        String expected = colon < 0 ? digest(secret)
                : stored.substring(0, colon + 1) + digest(secret, Base64.decode(stored.substring(0, colon), Base64.NO_WRAP));
        return isPasswordSet() && stored.equals(expected);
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
            return hex(MessageDigest.getInstance("SHA-256").digest(secret.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String digest(String secret, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), salt, 20000, 256);
            return hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
