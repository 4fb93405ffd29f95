/*
 * Shows a numeric password entry screen in front of private areas and opens the area named by the
 * "l_type" extra. onCreate binds the field and four keypad buttons, reads the two stored passwords
 * through SecurePrefs, and reads the launch extras. If the "ESEC1078" setting is false and the
 * launch is not for secure messages, it skips straight to openTargetAndFinish. Key and click
 * handling live in separate listener classes built with this activity. Back sends the user to the
 * home screen instead of the previous screen.
 */
package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ixvafen.CallRecordsList;
import com.ixvafen.ContactControl;

import ect.emessager.esms.R;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

public class EntryPrivatePassword extends Activity {
    Context context = this;

    EditText passwordEdit;

    String savedPassword = "";

    String savedSecondPassword = "";

    /**
     * Selects what openTargetAndFinish opens: 3 for messages, 2 for call records, 1 for contacts
     * and -1 for nothing; any other value opens the conversation list only behind a feature check.
     * onCreate overwrites it with the "l_type" extra, which defaults to 0.
     */
    public int lockType = -1;

    private String login = "";

    private boolean isSecureSms = false;

    Button digitButton1;

    Button digitButton2;

    Button digitButton3;

    Button digitButton4;

    private ImageButton changeCodeButton;

    int attemptLimit = 2;

    NumberKeyListener numberKeyListener = new EntryNumberKeyListener(this);

    NumberKeyListener passwordKeyListener = new EntryPasswordKeyListener(this);

    View.OnClickListener keypadClickListener = new EntryKeypadClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_entry_password);

        bindViews();
        setupInput();

        login = getIntent().getStringExtra("login");
        isSecureSms = getIntent().getBooleanExtra("isSecureSms", false);
        String key = "ESEC1003";
        savedPassword = SecurePrefs.getString(context, key, "");
        savedSecondPassword = SecurePrefs.getString(context, "ESEC1103", "");
        lockType = getIntent().getIntExtra("l_type", 0);

        // The setting defaults to true when unset. When it is false on a non-secure launch, the
        // target opens at once and finish is called, yet onCreate still runs on to the log line.
        if (!SettingStore.getBoolean(context, "ESEC1078", true)
                && !isSecureSms) {
            openTargetAndFinish();
        }
        Logger.log("laugch type", "3 type = " + lockType);
    }

    private void bindViews() {
        changeCodeButton = (ImageButton)findViewById(R.id.change_code_button);
        changeCodeButton.setVisibility(View.VISIBLE);
        changeCodeButton.setOnClickListener(new ChangeCodeClickListener(this));

        passwordEdit = (EditText)findViewById(R.id.edt_entry_password);
        passwordEdit.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
        digitButton1 = (Button)findViewById(R.id.button1);
        digitButton2 = (Button)findViewById(R.id.button2);
        digitButton3 = (Button)findViewById(R.id.button3);
        digitButton4 = (Button)findViewById(R.id.button4);
    }

    private void setupInput() {
        // The numeric input type, masking transformation and number key listener together keep
        // this field a hidden digit entry; all four buttons share one keypad listener.
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.setKeyListener(numberKeyListener);

        digitButton1.setOnClickListener(keypadClickListener);
        digitButton2.setOnClickListener(keypadClickListener);
        digitButton3.setOnClickListener(keypadClickListener);
        digitButton4.setOnClickListener(keypadClickListener);
    }

    /**
     * Sets EctFunctionList's static flags, then picks a target from lockType. For any lockType
     * other than -1, EctFunctionList is started as a new task and the target after it, so the
     * target opens above the function list. For -1 nothing is started. The activity finishes in
     * every case.
     */
    final void openTargetAndFinish() {
        EctFunctionList.setupDone = true;
        EctFunctionList.exiting = false;
        Intent it = new Intent(EntryPrivatePassword.this, EctFunctionList.class);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent targetIntent = null;

        switch (lockType) {
            case 3: {
                // A positive thread id opens that conversation; zero, a negative value or the
                // default -1 opens the conversation list instead.
                long threadId = getIntent().getLongExtra("thread_id", -1);
                if (threadId > 0) {
                    targetIntent = new Intent(EntryPrivatePassword.this,
                            ComposeMessageActivity.class);
                    targetIntent.putExtra("thread_id", threadId);
                } else {
                    targetIntent = new Intent(EntryPrivatePassword.this, ConversationList.class);
                }

                break;
            }
            case 2: {
                targetIntent = new Intent(EntryPrivatePassword.this, CallRecordsList.class);
                // Copies the launching intent's action, so the call records screen sees how this
                // screen was opened.
                targetIntent.setAction(getIntent().getAction());
                break;
            }

            case 1: {
                targetIntent = new Intent(EntryPrivatePassword.this, ContactControl.class);
                targetIntent.putExtra("ViewContact", true);
                break;
            }
            case -1: {
                break;
            }
            default: {
                // For 0 and any other unlisted type, a target is set only if feature 3008 exists,
                // is enabled and the "ESEC1077" setting is false; otherwise only EctFunctionList
                // is started.
                FeatureInfo fwInfo = FeatureManager.getFeature(context, 3008);
                if (fwInfo != null && fwInfo.isEnable != 0) {
                    if (!SettingStore.getBoolean(context, "ESEC1077", false)) {
                        targetIntent = new Intent(EntryPrivatePassword.this, ConversationList.class);
                    }
                }

                break;
            }

        }

        if (lockType != -1) {

            startActivity(it);
        }
        if (targetIntent != null) {
            // setFlags replaces any flags already on the target with NEW_TASK alone.
            targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(targetIntent);
        }

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back opens the home screen and finishes, so leaving never returns to the screen
            // underneath; the event still goes to super afterwards.
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            }

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
