/*
 * Asks for the old password before offering the fields for a new one. onCreate shows only the
 * verify panel and wires its input field and buttons. onResume calls initSettingViews each time to
 * wire the new and confirm fields and the save and cancel buttons. Listeners constructed with this
 * activity handle verification, saving and keyboard switching. All three password fields start
 * numeric, masked and with the same key listener.
 */
package security.Setting.Activity;

import android.os.Bundle;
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

public class SetPasswordtheft extends SettingActivity {

	LinearLayout settingsLayout;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	LinearLayout verifyLayout;
	private Button saveButton;
	private Button cancelButton;
	EditText oldPasswordEdit; // 输入框编辑
	private Button verifyButton; // 确定验证按钮
	private Button cancelVerifyButton; // 取消验证按钮
	private ImageButton inputCodeButton; // 键盘切换
	private ImageButton newInputCodeButton; // 键盘切换

	/**
	 * The starting input type, kept on the activity so listeners given this activity can reach it.
	 */
	int inputMode = InputType.TYPE_CLASS_NUMBER;
	/**
	 * Both listeners are built with this activity; numberKeyListener is the one installed on all
	 * three fields.
	 */
	NumberKeyListener numberKeyListener = new NumericKeyListener(this);
	NumberKeyListener secondNumberKeyListener = new PasswordKeyListener2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleResource(R.string.set_prevent_password);
		setContentView(R.layout.setlockprpassword);
		findVerifyViews();
		setupInputFields();
		// Hides the settings panel so the verify panel is the only one shown when the screen
		// opens.
		showVerifyPanel();
	}

	private void findVerifyViews() {
		settingsLayout = (LinearLayout) findViewById(R.id.lin_password_settings);
		verifyLayout = (LinearLayout) findViewById(R.id.lin_password_verify);
		oldPasswordEdit = (EditText) findViewById(R.id.edt_entry_old_password);
		verifyButton = (Button) findViewById(R.id.btn_verify_password);
		cancelVerifyButton = (Button) findViewById(R.id.btn_cancel_password);
		inputCodeButton = (ImageButton) findViewById(R.id.change_input_code_button);
		inputCodeButton.setVisibility(View.VISIBLE);
	}

	private void setupInputFields() {
		oldPasswordEdit
				.setOnFocusChangeListener(new SetPasswordFocusListener(this));

		verifyButton
				.setOnClickListener(new VerifyPasswordClickListener(this));

		cancelVerifyButton.setOnClickListener(new CancelOnClickListener(this));

		// The input type is set first, then masking, then the key listener;
		// TextView.setKeyListener also takes the input type from the listener, so the listener set
		// last decides which keys are accepted.
		oldPasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		oldPasswordEdit.setKeyListener(numberKeyListener);
		inputCodeButton
				.setOnClickListener(new ToggleKeyListenerClickListener(this));
	}

	private void showVerifyPanel() {
		settingsLayout.setVisibility(View.GONE);
		verifyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Called from every onResume, so views are found again and new listener objects are attached
	 * each time the screen returns; this method does not change which panel is visible.
	 */
	public void initSettingViews() {
		newPasswordEdit = (EditText) this
				.findViewById(R.id.edt_input_control_password_set_pr_lock);
		newInputCodeButton = (ImageButton) this
				.findViewById(R.id.change_input_code_button_s);
		newInputCodeButton.setVisibility(View.VISIBLE);
		newPasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		newPasswordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		newPasswordEdit.setKeyListener(numberKeyListener);
		newInputCodeButton
				.setOnClickListener(new ToggleKeyListenersClickListener(this));

		confirmPasswordEdit = (EditText) this
				.findViewById(R.id.edt_input_control_password_again_set_pr_lock);
		// The confirm field is made visible here whatever the layout says.
		confirmPasswordEdit.setVisibility(View.VISIBLE);
		confirmPasswordEdit
				.setOnFocusChangeListener(new InputFocusListener(this));
		confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		confirmPasswordEdit
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		confirmPasswordEdit.setKeyListener(numberKeyListener);

		SecurePrefs.getStringPreference(this, "ESEC1004", "").equals("");

		saveButton = (Button) this
				.findViewById(R.id.btn_save_prevent_thief_password_set_pr_lock);
		saveButton.setOnClickListener(new SetPasswordConfirmListener(this));
		cancelButton = (Button) this.findViewById(R.id.btn_cancel_set_pr_lock);
		cancelButton.setOnClickListener(new SetPasswordExitListener(this));
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, so the fields are wired before the base class resumes.
		initSettingViews();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and applies the back transition; the key still reaches the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ActivityTransition.apply(this, ActivityTransition.BACK);
		}
		return super.onKeyDown(keyCode, event);
	}
}
