package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import security.Setting.util.SecurePrefs;

/**
 * The private page's password: its state for the process, and a view to enter it. The page opens
 * without a prompt once the password was entered (setPasswordVerified) while the view is active;
 * setActive(false) closes it again. While the lock screen is up (SecurePrefs busy) it counts as
 * locked. Typing the stored password (ESEC1003) into the view verifies it.
 */
public class PassWordEnterView extends LinearLayout {
    private static boolean verified = false;
    private static boolean active = true;

    String settingsSource;
    Context context;
    TextView promptView;
    EditText passwordView;
    EditText passwordInput;
    LinearLayout promptPanel;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                String stored = SecurePrefs.getStringPreference(context, "ESEC1003", "");
                if (stored.length() > 0 && stored.equals(msg.obj.toString())) {
                    setPasswordVerified(true);
                    setActive(true);
                }
            }
        }
    };

    public PassWordEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        promptPanel = new LinearLayout(context);
        promptView = new TextView(context);
        promptPanel.addView(promptView);
        promptPanel.setVisibility(View.GONE);
        passwordView = new EditText(context);
        passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput = passwordView;
        addView(promptPanel);
        addView(passwordView);
        passwordView.setOnFocusChangeListener(new PassWordEnterFocusListener(this));
        passwordView.addTextChangedListener(new PassWordEnterTextWatcher(this));
    }

    public static boolean isPasswordRequired() {
        return !verified;
    }

    public static boolean isPasswordRequired(Context context) {
        return isPasswordRequired() || isLocked(context);
    }

    public static boolean isPasswordEntered() {
        return verified;
    }

    public static boolean isPasswordEnabled() {
        return verified && active;
    }

    public static boolean isLocked(Context context) {
        return SecurePrefs.getBusy();
    }

    public static void setPasswordVerified(boolean isVerified) {
        verified = isVerified;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
        if (!isActive) {
            verified = false;
        }
    }
}
