package ect.emessager.esms.ui;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.esms.R;

/**
 * Sets the PIN or password of a mode's lock (extras lockscreen.passwordType, lockscreen.password_min
 * and _max, isSecure): entered twice alike and fitting the type, it is stored and the screen ends
 * with RESULT_OK. In confirm mode (EXTRA_CONFIRM) it only checks the current lock.
 */
public class ChooseLockPassword extends Activity implements View.OnClickListener {
    static final String EXTRA_CONFIRM = "confirm_lock";
    static final String EXTRA_HEADER = "confirm_header";
    int quality;
    int minLength;
    int maxLength;
    boolean confirm;
    LockPreferenceHelper lockUtils;
    TextView headerView;
    EditText entryView;
    Button okButton;
    Button cancelButton;
    String firstEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quality = getIntent().getIntExtra("lockscreen.passwordType", defaultQuality());
        minLength = Math.max(getIntent().getIntExtra("lockscreen.password_min", 4), 1);
        maxLength = getIntent().getIntExtra("lockscreen.password_max", 16);
        if (maxLength < minLength) {
            maxLength = 16;
        }
        confirm = getIntent().getBooleanExtra(EXTRA_CONFIRM, false);
        lockUtils = new LockPreferenceHelper(this, getIntent().getBooleanExtra("isSecure", false));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(this);
        root.addView(headerView);
        entryView = new EditText(this);
        entryView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        root.addView(entryView);
        buildInput(root);
        LinearLayout buttons = new LinearLayout(this);
        okButton = new Button(this);
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(this);
        cancelButton = new Button(this);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(this);
        buttons.addView(okButton);
        buttons.addView(cancelButton);
        root.addView(buttons);
        setContentView(root);
        if (confirm && getIntent().getCharSequenceExtra(EXTRA_HEADER) != null) {
            headerView.setText(getIntent().getCharSequenceExtra(EXTRA_HEADER));
        } else {
            headerView.setText(confirm ? R.string.lock_confirm_current : R.string.lock_enter_new);
        }
    }

    int defaultQuality() {
        return DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
    }

    /** Adds the input of the lock below the entry field; the PIN and password need none. */
    void buildInput(LinearLayout root) {
    }

    /** The message id of what is wrong with a new entry, or 0. */
    int validate(String entry) {
        if (entry.length() < minLength || entry.length() > maxLength) {
            return R.string.lock_wrong_length;
        }
        boolean letter = false;
        boolean digit = false;
        for (char c : entry.toCharArray()) {
            letter |= Character.isLetter(c);
            digit |= Character.isDigit(c);
        }
        if (quality == DevicePolicyManager.PASSWORD_QUALITY_NUMERIC && !TextUtils.isDigitsOnly(entry)) {
            return R.string.lock_digits_only;
        }
        if ((quality == DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC && !letter)
                || (quality == DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC && !(letter && digit))) {
            return R.string.lock_needs_letter;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == okButton) {
            enter(entryView.getText().toString());
        }
    }

    void enter(String entry) {
        entryView.setText("");
        if (confirm) {
            if (lockUtils.checkLock(entry)) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, R.string.lock_wrong, Toast.LENGTH_SHORT).show();
            }
        } else if (firstEntry == null) {
            int problem = validate(entry);
            if (problem != 0) {
                Toast.makeText(this, getString(problem, minLength, maxLength), Toast.LENGTH_SHORT).show();
            } else {
                firstEntry = entry;
                headerView.setText(R.string.lock_enter_again);
            }
        } else if (firstEntry.equals(entry)) {
            lockUtils.saveLock(entry, quality);
            setResult(RESULT_OK);
            finish();
        } else {
            firstEntry = null;
            headerView.setText(R.string.lock_enter_new);
            Toast.makeText(this, R.string.lock_mismatch, Toast.LENGTH_SHORT).show();
        }
    }
}
