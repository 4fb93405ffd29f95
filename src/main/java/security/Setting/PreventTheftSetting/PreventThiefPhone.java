/*
 * Two-step screen: a password-check panel is shown first while the phone-number panel stays
 * hidden. On each resume the phone field is pre-filled from the secure preference ESEC_1002.
 * onCreate binds the views, gives the password field a masking transformation, a key listener and
 * a text watcher, and routes the save, cancel, verify and cancel-password buttons through one
 * PreventThiefPhoneClickListener. The handler, the listeners and the watcher are all built with
 * this activity, so they can reach its package-visible fields.
 */
package security.Setting.PreventTheftSetting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.SettingActivity;
import security.Setting.util.SecurePrefs;

public class PreventThiefPhone extends SettingActivity {
    Button savePhoneButton;
    Button cancelButton;
    EditText phoneInput;
    LinearLayout passwordVerifyLayout;
    LinearLayout phoneSettingLayout;
    EditText oldPasswordInput;
    Button verifyPasswordButton;
    Button cancelPasswordButton;
    private ImageButton changeCodeButton;
    Context context = this;
    Handler handler = new PasswordCheckHandler(this);

    int inputType = InputType.TYPE_CLASS_NUMBER;
    NumberKeyListener passwordKeyListener = new PhoneKeyListener(this);
    NumberKeyListener phoneKeyListener = new NumericKeyListener(this);
    View.OnClickListener clickListener = new PreventThiefPhoneClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_preventthiefphone);
        bindViews();
        setListeners();
        showPhoneSetting();
    }

    /**
     * Hides the phone panel and shows the password panel, so the number cannot be edited until the
     * panels are swapped again.
     */
    private void showPhoneSetting()
    {
        phoneSettingLayout.setVisibility(View.GONE);
        passwordVerifyLayout.setVisibility(View.VISIBLE);
    }
    
    private void bindViews()
    {
        // 这个是保存电话号码按钮
        savePhoneButton = (Button) findViewById(R.id.btn_save_prevent_thief_phone);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        phoneInput = (EditText) findViewById(R.id.edt_input_prevent_phone);
        // 这个是密码校验框
        passwordVerifyLayout = (LinearLayout) findViewById(R.id.lin_password_verify);
        // 这一个等待密码校验完成再显示的就是设置防盗号码的界面
        phoneSettingLayout = (LinearLayout) findViewById(R.id.lin_setting_phone);
        // 密码校验框中的控制控件的绑定；
        oldPasswordInput = (EditText) findViewById(R.id.edt_entry_old_password);
        verifyPasswordButton = (Button) findViewById(R.id.btn_verify_password);
        cancelPasswordButton = (Button) findViewById(R.id.btn_cancel_password);
        changeCodeButton = (ImageButton) findViewById(R.id.change_code_button);
        // The key listener and the masking transformation are both set on the old-password field,
        // and a watcher built with this activity follows its text.
        oldPasswordInput.setKeyListener(passwordKeyListener);
        oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        oldPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }
    
    private void setListeners()
    {
        savePhoneButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        verifyPasswordButton.setOnClickListener(clickListener);
        cancelPasswordButton.setOnClickListener(clickListener);
        changeCodeButton.setOnClickListener(new InputTypeToggleListener(this));
        // The focus listener is built with this activity, like the other listeners here.
        oldPasswordInput.setOnFocusChangeListener(new SoftInputFocusListener(this));
    }
    
    @Override
    protected void onResume() {
        super.setTitleResource(R.string.add_save_phone_number);
        super.onResume();
        // Guards against a null field by looking it up in the layout again before use.
        if (phoneInput == null) {
            phoneInput = (EditText) findViewById(R.id.edt_input_prevent_phone);
        }
        // The empty default leaves the field blank when no number was saved. Because the field is
        // refilled on every resume, unsaved edits are replaced.
        String number = SecurePrefs.getStringPreference(context,
            "ESEC_1002", "");
        phoneInput.setText(number);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and applies the close transition before the superclass
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityTransition.apply(this, ActivityTransition.CLOSE);
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
