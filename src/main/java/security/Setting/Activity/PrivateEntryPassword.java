/*
 * Screen for typing a password, either an old one in a single field or a new one with confirmation
 * in two fields. The wording is picked from the "had" and "context" extras. Typing comes from an
 * on-screen PasswordEntryKeyboardView driven by PasswordEntryKeyboardHelper. The next, cancel and
 * get-password buttons share clickListener, and text watchers, touch and focus listeners and three
 * handlers each take this activity. minLength, retryCount and keyBuffer are static, so their
 * values outlive any single instance.
 */
package security.Setting.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.widget.PasswordEntryKeyboardHelper;
import com.ect.common.BaseDialog;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.ui.PasswordEntryKeyboardView;

import java.util.ArrayList;

import security.Setting.model.PasswordMode;
import security.Setting.util.SecureDialogHelper;

public class PrivateEntryPassword extends ECTActivity {

	Context context = PrivateEntryPassword.this;

	String hadValue = "";

	String contextValue = "";

	BaseDialog passwordDialog = null;

	BaseDialog confirmDialog = null;

	EditText passwordInput;

	TextView headerText;

	EditText confirmInput;

	Button nextButton;

	Button getPasswordButton;

	Button cancelButton;

	PasswordEntryKeyboardView keyboardView;

	private PasswordEntryKeyboardHelper keyboardHelper;

	private TextView passwordEntryView;

	View.OnClickListener clickListener = new EntryClickListener(this);

	Handler messageHandler = new PasswordMessageHandler(this);

	Handler resultHandler = new SavePasswordHandler(this);

	Handler retryHandler = new SavePasswordAgainHandler(this);

	/**
	 * Static and starting at 0, so every instance shares one count.
	 */
	static int retryCount = 0;

	/**
	 * 3 unless SecureDialogHelper gives a mode in onCreate; being static, it keeps the value from
	 * the last onCreate.
	 */
	static int minLength = 3;

	@Override
	protected void onCreate(Bundle arg0) {
		// A window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.private_choose_lock_password);
		Intent intent = getIntent();
		// Either extra is null when absent; applyHeaderText compares against literals, so null
		// matches no branch and the layout's texts stay.
		hadValue = intent.getStringExtra("had");
		contextValue = intent.getStringExtra("context");
		PasswordMode mode = SecureDialogHelper.getRegisterState();

		if (mode != null) {
			minLength = mode.getMinLength();
		}
		initViews();
		initKeyboard();
		applyHeaderText();
	}

	private void initViews() {
		keyboardView = (PasswordEntryKeyboardView) findViewById(R.id.keyboard);
		passwordEntryView = (TextView) findViewById(R.id.password_entry);

		confirmInput = (EditText) findViewById(R.id.password_entry_again);
		// Found by the same id as passwordEntryView, so the keyboard helper types into this field.
		passwordInput = (EditText) findViewById(R.id.password_entry);
		confirmInput.setOnTouchListener(new RetypePasswordTouchListener(this));
		passwordInput.setOnTouchListener(new ConfirmPasswordTouchListener(this));
		confirmInput.setOnFocusChangeListener(new RetypePasswordFocusListener(this));
		passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		nextButton = (Button) findViewById(R.id.next_button);

		getPasswordButton = (Button) findViewById(R.id.btn_get_password);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		headerText = (TextView) findViewById(R.id.headerText);
	}

	// passes the touch to the editor without bringing up the soft keyboard
	void forwardTouchToEditor(EditText edit, MotionEvent e) {
		// TYPE_NULL stops the touch from opening the system keyboard; restoring the old type
		// afterwards keeps the field editable.
		int inputType = edit.getInputType();
		edit.setInputType(InputType.TYPE_NULL);
		edit.onTouchEvent(e);
		edit.setInputType(inputType);
	}

	private void initKeyboard() {
		keyboardHelper = new PasswordEntryKeyboardHelper(this, keyboardView, passwordEntryView);
		keyboardHelper.setKeyboardMode(0);
		nextButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		getPasswordButton.setOnClickListener(clickListener);
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		confirmInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
	}

	/**
	 * "yes" hides the confirm field and asks for the old password, with save wording for
	 * "main_settings" and secure wording otherwise. "no" asks for a new password twice, with the
	 * same split. Any other value changes nothing.
	 */
	private void applyHeaderText() {
		if ("yes".equals(hadValue)) {
			confirmInput.setVisibility(View.GONE);
			if ("main_settings".equals(contextValue)) {
				headerText.setText(R.string.private_old_save_password);
				setHintText(passwordInput, R.string.private_old_save_password);
			} else {
				setHintText(passwordInput, R.string.private_old_secure_password);
				headerText.setText(R.string.private_old_secure_password);
			}
		} else if ("no".equals(hadValue)) {
			if ("main_settings".equals(contextValue)) {
				setHintText(passwordInput, R.string.private_save_password);
				setHintText(confirmInput, R.string.private_save_password_again);
				headerText.setText(R.string.private_set_password);
			} else {
				setHintText(passwordInput, R.string.private_secure_password);
				setHintText(confirmInput, R.string.private_secure_password_again);
				headerText.setText(R.string.secure_set_password);
			}
		}
	}

	private void setHintText(EditText editText, int id) {
		editText.setHint(id);
		editText.setHintTextColor(getResources().getColor(R.color.hint_color));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Static and starting empty, so one list is shared by every instance.
	 */
	static ArrayList<ModeSelectionCallback> keyBuffer = new ArrayList<ModeSelectionCallback>();
}
