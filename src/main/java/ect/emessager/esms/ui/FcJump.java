/*
 * Sets up a screen whose layout depends on a static verification state set before launch. onCreate
 * loads a stored code from SecurePrefs into a static field, binds the views, attaches one shared
 * click listener and the password key listeners, and then applies the state. In state 1 the second
 * password field is shown and the third button hidden; state 2 does the reverse.
 * saveFlagAndOpenList stores the first-action flag as true and moves on to EctFunctionList. Back
 * stores the flag as false and ends the process.
 */
package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import ect.emessager.esms.R;

import security.Setting.util.SecurePrefs;

/**
 * Shows the e-mail verification state and the password entry fields.
 *
 */
public class FcJump extends Activity {
    private TextView messageView;
    EditText passwordInput;
    EditText passwordAgainInput;
    ImageButton changeCodeButton;
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    Context context = this;
    View.OnClickListener clickListener = new FcJumpClickListener(this);
    /**
     * Static, so all instances share it; onCreate overwrites it each time from SecurePrefs key
     * "ESEC1003", or with an empty string when nothing is stored.
     */
    static String storedCode = "";
    /**
     * Holds -1 until launchWithState sets it. Because it is static, a later launch that skips
     * launchWithState sees the last value set.
     */
    private static int verifyState = -1;

    int retryCount = 3;
    NumberKeyListener passwordKeyListener = new FcJumpPasswordKeyListener(this);
    NumberKeyListener numericKeyListener = new FcJumpNumericKeyListener(this);

    /**
     * The state reaches the new screen through the static field rather than an intent extra, so it
     * must be assigned before startActivity, as done here.
     */
    public static void launchWithState(Context context, int verifyState) {
        FcJump.verifyState = verifyState;

        Intent intent = new Intent();
        intent.setClass(context, FcJump.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_jump);

        storedCode = SecurePrefs.getStringPreference(context, "ESEC1003", "");

        // bindViews must run first, because the other two calls dereference the fields it fills
        // and would throw NullPointerException otherwise.
        bindViews();
        setupListeners();
        updateVerifyViews();
    }

    private void updateVerifyViews() {
        TextView message = (TextView) findViewById(R.id.txt_message);
        // The message is made visible in every state, but only states 1 and 2 change its text and
        // the field visibility; with -1 the layout's defaults remain.
        message.setVisibility(View.VISIBLE);
        if (verifyState == 1) {
            passwordAgainInput.setVisibility(View.VISIBLE);
            thirdButton.setVisibility(View.GONE);
            message.setText(R.string.email_not_verify_pregrammer);
            return;
        }

        if (verifyState == 2) {
            passwordAgainInput.setVisibility(View.GONE);
            thirdButton.setVisibility(View.VISIBLE);
            message.setText(R.string.email_has_verify_pregrammer);
            return;
        }
    }

    private void bindViews() {
        messageView = (TextView) findViewById(R.id.txt_message);
        passwordInput = (EditText) findViewById(R.id.edt_entry_password);
        passwordAgainInput = (EditText) findViewById(R.id.edt_entry_password_again);
        changeCodeButton = (ImageButton) findViewById(R.id.imb_change_code);
        firstButton = (Button) findViewById(R.id.button1);
        secondButton = (Button) findViewById(R.id.button2);
        thirdButton = (Button) findViewById(R.id.button3);
    }

    private void setupListeners() {
        changeCodeButton.setOnClickListener(clickListener);
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        thirdButton.setOnClickListener(clickListener);
        passwordInput.setKeyListener(passwordKeyListener);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        passwordAgainInput.setKeyListener(passwordKeyListener);
        passwordAgainInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Finishing right after starting the next screen keeps this one off the back stack, so Back
     * from the next screen does not return here.
     */
    private void startAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    private Intent buildFunctionListIntent() {
        Intent intent = new Intent();
        // MainActivity.onResume reads this flag to decide whether to route through
        // EntryPrivatePassword, so it is set before the list starts.
        EctFunctionList.setupDone = true;
        intent.setClass(context, EctFunctionList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    final void saveFlagAndOpenList() {
        SharedPreferences setting = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("first_action_when_new", true);
        editor.commit();

        startAndFinish(buildFunctionListIntent());
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        switch (KeyCode) {
            case KeyEvent.KEYCODE_BACK:
                SharedPreferences setting = PreferenceManager
                        .getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = setting.edit();
                editor.putBoolean("first_action_when_new", false);
                editor.commit();
                // commit writes synchronously, so the flag is on disk before System.exit ends the
                // process. Exiting also drops static state such as verifyState and storedCode, and
                // the super.onKeyDown call below is not reached for Back.
                finish();
                System.exit(0);
                break;
        }
        return super.onKeyDown(KeyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
