/*
 * Sets, verifies and changes one of several stored passwords, picked by the "which" extra:
 * "ESEC1004" (control) and "ESEC1003" (modify) in SecurePrefs, "ESEC9999" (private) in
 * SettingStore, and "ESEC1103" for the forgery flow. When the chosen kind already has a value,
 * only the first field shows and save runs a verify method; a match reveals the confirm field and
 * sets passwordVerified so the next click saves. ToggleClickListener routes clicks,
 * PasswordLengthWatcher and LengthLimitHandler trim input past maxLength, and the toggle button
 * swaps the key listeners.
 */
package security.Setting.EncryptionSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.im.IMManager;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;
import security.Setting.model.PasswordMode;
import security.Setting.util.SecureDialogHelper;
import security.Setting.util.SecurePrefs;

public class PreventThiefPassword extends SettingActivity {

	Context context = this;
	/**
	 * Compared against string literals everywhere; a value matching none of them leaves both hints
	 * blank and makes the save button do nothing.
	 */
	String which = "";
	private String headText = "";
	private int titleRes = 0;
	/**
	 * Set to 32 in onCreate; the length watcher compares against it and LengthLimitHandler trims
	 * back to it.
	 */
	int maxLength = 0;
	private PasswordMode passwordType = null;
	private String tempText = "";

	/**
	 * forgeryVerified becomes true once verifyForgeryPassword matches, after which save clicks go
	 * to saveForgeryPassword.
	 */
	boolean forgeryMode = false, forgeryVerified = false;
	/**
	 * Once true, ToggleClickListener stops verifying and calls savePassword; nothing in this class
	 * resets it.
	 */
	boolean passwordVerified = false;

	private TextView promptView;
	EditText passwordInput, confirmInput;
	Button saveButton;
	Button cancelButton;

	/**
	 * The extras keys here must match those read in onCreate.
	 */
	public static void start(Context current, String which, int titleRes, String headTxt, boolean isForgeryMode) {
		Intent intent = new Intent();
		intent.setClass(current, PreventThiefPassword.class);
		intent.putExtra("which", which);
		intent.putExtra("title", titleRes);
		intent.putExtra("headtext", headTxt);
		intent.putExtra("forgery", isForgeryMode);
		current.startActivity(intent);
		ActivityTransition.apply(current, ActivityTransition.ENTER);
	}
	public static void start(Context current, String which, int titleRes, String headTxt) {
		Intent intent = new Intent();
		intent.setClass(current, PreventThiefPassword.class);
		intent.putExtra("which", which);
		intent.putExtra("title", titleRes);
		intent.putExtra("headtext", headTxt);
		current.startActivity(intent);
		ActivityTransition.apply(current, ActivityTransition.ENTER);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.private_preventthiefpassword);
		which = getIntent().getStringExtra("which");
		titleRes = getIntent().getIntExtra("title", 0);
		headText = getIntent().getStringExtra("headtext");
		if(this.getIntent().getBooleanExtra("forgery", false)) {
			forgeryMode = this.getIntent().getBooleanExtra("forgery", false);
		}
		maxLength = 32;
		
		// initViews has to run first, because bindListeners attaches to the buttons and fields it
		// looks up.
		initViews();
		bindListeners();
	}

	private void initViews() {
		promptView = (TextView) findViewById(R.id.txt_message_prevent_theft);

		cancelButton = (Button) findViewById(R.id.btn_cancel);
		saveButton = (Button) findViewById(R.id.btn_save_prevent_thief_password);

		passwordInput = (EditText) findViewById(R.id.edt_input_control_password);
		confirmInput = (EditText) findViewById(R.id.edt_input_control_password_again);
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordInput.setKeyListener(numberKeyListener);
		confirmInput.setKeyListener(numberKeyListener);
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

		toggleButton = (ImageButton) findViewById(R.id.change_code_button_1);
		toggleButton.setOnClickListener(clickListener);

		// New-password hints go on first; the branch below overwrites the first field's hint when
		// an old password has to be entered.
		applyHints();
		
		if(forgeryMode) {
			// set_password_forgery keeps both fields; modify_password_forgery hides the confirm
			// field and asks for the security password, which verifyForgeryPassword checks against
			// "ESEC1003".
			if("set_password_forgery".equals(which)) {
			} else if("modify_password_forgery".equals(which)) {
				confirmInput.setVisibility(View.GONE);
				this.setHint(passwordInput, this.getString(R.string.private_secure_password));
			}
			
		} else {
		// A stored value for the chosen kind means the old password is checked first. Because &&
		// binds tighter than ||, each stored-value test pairs with its own which, and
		// ToggleClickListener repeats this test.
		if ((!SettingStore.getString(context, "ESEC9999", "").equals("") && "private_password".equals(which))
				|| !SecurePrefs.getStringPreference(context, "ESEC1003", "").equals("")
				&& "modify_password".equals(which) || !SecurePrefs.getStringPreference(context, "ESEC1004", "").equals("")
				&& "control_password".equals(which)) {
			confirmInput.setVisibility(View.GONE);
			if ("control_password".equals(which)) {
				setHint(passwordInput, getString(R.string.private_old_prevent_password));
			} else if ("modify_password".equals(which)) {
				setHint(passwordInput, getString(R.string.private_old_secure_password));
			} else if ("private_password".equals(which)) {
				setHint(passwordInput, getString(R.string.entry_old_password));
			}
		}
		}
	}

	/**
	 * Hints for typing a new password into both fields, also rerun after a successful
	 * verification; "3-32" matches maxLength and the minimum of 3 in isPasswordValid.
	 */
	private void applyHints() {
		if ("control_password".equals(which)) {
			setHint(passwordInput, getString(R.string.input_password_length, new String[] {"3-32"}));
			setHint(confirmInput, getString(R.string.input_password_length_again, new String[] {"3-32"}));
		} else if ("modify_password".equals(which)) {
			setHint(passwordInput, getString(R.string.private_secure_password_length, new String[] {"3-32"}));
			setHint(confirmInput, getString(R.string.private_secure_password_length_again, new String[] {"3-32"}));
		} else if ("private_password".equals(which)) {
			setHint(passwordInput, getString(R.string.entry_password));
			setHint(confirmInput, getString(R.string.entry_password_again));
		} else if ("set_password_forgery".equals(which)) {
			setHint(passwordInput, getString(R.string.private_secure_password_length, new String[] {"3-32"}));
			setHint(confirmInput, getString(R.string.private_secure_password_length_again, new String[] {"3-32"}));
		} else if ("modify_password_forgery".equals(which)) {
			setHint(passwordInput, getString(R.string.private_secure_password_length, new String[] {"3-32"}));
			setHint(confirmInput, getString(R.string.private_secure_password_length_again, new String[] {"3-32"}));
		}
	}

	private void bindListeners() {
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		// private_password gets no length watcher, so its input is never trimmed at 32, and
		// isPasswordValid accepts any length for it.
		if (!"private_password".equals(which)) {
			passwordInput.addTextChangedListener(textWatcher);
			confirmInput.addTextChangedListener(textWatcher);
		}
		passwordInput.setOnFocusChangeListener(new FocusSoftInputListener(this));
	}

	/**
	 * Checks run in order, and the first failure toasts and returns: both fields filled, both pass
	 * isValidInput (skipped for private_password), equal, and unlike the forgery password in
	 * "ESEC1103". The value is stored under the key for which.
	 */
	final void savePassword() {
		EditText passwordEidt = passwordInput;
		EditText confirmPasswordEditText = confirmInput;

		if ((passwordEidt.getText().toString().equals("") || confirmPasswordEditText.getText().toString().equals(""))) {
			Toast.makeText(context, getString(R.string.password_can_not_none), 2000).show();
			return;
		} else if ((!ComposeMessageActivity.isValidInput(confirmPasswordEditText.getText().toString()) || !ComposeMessageActivity.isValidInput(passwordEidt.getText()
				.toString()))
				&& !"private_password".equals(which)) {
			Toast.makeText(context, getString(R.string.only_input_password), 2000).show();
			return;
		} else if (!passwordEidt.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
			Toast.makeText(context, getString(R.string.entry_password_not_equals), 2000).show();
			return;
		} else if (passwordEidt.getText().toString().equals(SecurePrefs.getStringPreference(context, "ESEC1103", ""))) {
			Toast.makeText(context, getString(R.string.entry_securitypassword_not_same_forgery), 2000).show();
			return;
		}
		// A 2-character entry passes the checks above but fails isPasswordValid here, which toasts
		// and leaves the screen open without storing.
		if (passwordEidt.getText().toString().equals(confirmPasswordEditText.getText().toString()) && isPasswordValid(passwordEidt)) {
			if ("control_password".equals(which)) { // control
				SecurePrefs.sendStringPreference(context, "ESEC1004", passwordEidt.getText().toString());
			} else if ("modify_password".equals(which)) { // modify
				SecurePrefs.sendStringPreference(context, "ESEC1003", passwordEidt.getText().toString());
			} else if ("private_password".equals(which)) { // seting
				SettingStore.putString(context, "ESEC9999", passwordEidt.getText().toString());
			}
			finish();
			ActivityTransition.apply(context, ActivityTransition.EXIT);
		}
	}

	/**
	 * Same checks as savePassword, except the value must differ from the security password in
	 * "ESEC1003"; it is stored under "ESEC1103" and the screen finishes.
	 */
	final void saveForgeryPassword() {
		EditText passwordEidt = passwordInput;
		EditText confirmPasswordEditText = confirmInput;

		if ((passwordEidt.getText().toString().equals("") || confirmPasswordEditText.getText().toString().equals(""))) {
			Toast.makeText(context, getString(R.string.password_can_not_none), 2000).show();
			return;
		} else if ((!ComposeMessageActivity.isValidInput(confirmPasswordEditText.getText().toString()) || !ComposeMessageActivity.isValidInput(passwordEidt.getText()
				.toString()))
				&& !"private_password".equals(which)) {
			Toast.makeText(context, getString(R.string.only_input_password), 2000).show();
			return;
		} else if (!passwordEidt.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
			Toast.makeText(context, getString(R.string.entry_password_not_equals), 2000).show();
			return;
		} else if (passwordEidt.getText().toString().equals(SecurePrefs.getStringPreference(context, "ESEC1003", ""))) {
			Toast.makeText(context, getString(R.string.entry_forgerypassword_not_same_security), 2000).show();
			return;
		}
		if (passwordEidt.getText().toString().equals(confirmPasswordEditText.getText().toString()) && isPasswordValid(passwordEidt)) {
			SecurePrefs.sendStringPreference(context, "ESEC1103", passwordEidt.getText().toString());
			// A missing "ESEC1082" reads as true, so after any forgery save this setting is false.
			if(SettingStore.getBoolean(context, "ESEC1082", true)) {
				SettingStore.putBoolean(context, "ESEC1082", false);
			}
			finish();
		}
	}

	/**
	 * True only in the two-field new-password step; the length watcher uses it so the single-field
	 * old-password step is not trimmed.
	 */
	final boolean areInputsVisible() {
		return passwordInput.getVisibility() == View.VISIBLE && confirmInput.getVisibility() == View.VISIBLE;
	}

	/**
	 * Compares the first field with the stored password for which. A match clears both fields,
	 * shows the confirm field with new hints, relabels the button Save and sets passwordVerified;
	 * an empty stored value or a mismatch only toasts.
	 */
	final void verifyOldPassword() {
		EditText etPassword = passwordInput;
		// ToggleClickListener calls this only for the three known kinds, so one branch below
		// always replaces the null.
		String correctPassword = null;
		if ("control_password".equals(which)) {
			correctPassword = SecurePrefs.getStringPreference(context, "ESEC1004", "");
		} else if ("modify_password".equals(which)) {
			correctPassword = SecurePrefs.getStringPreference(context, "ESEC1003", "");
		} else if ("private_password".equals(which)) {
			correctPassword = SettingStore.getString(context, "ESEC9999", "");
		}
		// 校验密码正确的情况
		if (!correctPassword.equals("") && correctPassword.equals(etPassword.getText().toString())) {
			applyHints();
			confirmInput.setVisibility(View.VISIBLE);
			passwordInput.setText("");
			confirmInput.setText("");
			saveButton.setText(getString(R.string.save));
			passwordVerified = true;
			return;
		} else if (correctPassword.equals("")) {
			Toast.makeText(context, getString(R.string.private_entry_password_not_be_none), 2000).show();
			return;
		} else if (!correctPassword.equals(etPassword.getText().toString()) && !correctPassword.equals("")) {
			Toast.makeText(context, getString(R.string.password_wrong), 2000).show();
			return;
		}
	}
	
	/**
	 * The value to match is the security password in "ESEC1003", not the forgery one. A match
	 * makes the same switch as verifyOldPassword and also sets forgeryVerified, sending the next
	 * save click to saveForgeryPassword.
	 */
	final void verifyForgeryPassword() {
		EditText etPassword = passwordInput;
		String correctPassword = "";
		correctPassword = SecurePrefs.getStringPreference(context, "ESEC1003", "");
		// 校验密码正确的情况
		if (!correctPassword.equals("") && correctPassword.equals(etPassword.getText().toString())) {
			applyHints();
			confirmInput.setVisibility(View.VISIBLE);
			passwordInput.setText("");
			confirmInput.setText("");
			saveButton.setText(getString(R.string.save));
			passwordVerified = true;
			forgeryVerified = true;
			return;
		} else if (correctPassword.equals("")) {
			Toast.makeText(context, getString(R.string.private_entry_password_not_be_none), 2000).show();
			return;
		} else if (!correctPassword.equals(etPassword.getText().toString()) && !correctPassword.equals("")) {
			Toast.makeText(context, getString(R.string.password_wrong), 2000).show();
			return;
		}
	}
	
	/**
	 * On failure this toasts the register tips: VIP users need 3 to 32 characters, others at least
	 * 3, and private_password accepts anything. A 40-character entry passes for a non-VIP user and
	 * fails for a VIP one.
	 */
	private final boolean isPasswordValid(EditText password) {
		if (!"private_password".equals(which)) {
			boolean isVIP = IMManager.getInstance().isVip();
			int s = password.getText().toString().length();
			if (isVIP) {
				if (s > 32 || s < 3) {
					Toast.makeText(context, SecureDialogHelper.getRegisterTips(context), 2000).show();
					return false;
				} else {
					return true;
				}
			} else {
				if (s < 3) {
					Toast.makeText(context, SecureDialogHelper.getRegisterTips(context), 2000).show();
					return false;
				} else {
					return true;
				}
			}
		} else {
			if ("private_password".equals(which)) {
				return true;
			}
		}
		return false;
	}
	
	private void setHint(EditText editText, String hint) {
		editText.setHint(hint);
		editText.setHintTextColor(getResources().getColor(R.color.hint_color));
	}

	/**
	 * These initializers run at construction, before onCreate, so the helpers read the views only
	 * when their callbacks fire.
	 */
	View.OnClickListener clickListener = new ToggleClickListener(this);

	NumberKeyListener numberKeyListener = new DecimalKeyListener(this);

	NumberKeyListener textKeyListener = new PlainKeyListener(this);

	ImageButton toggleButton;
	/**
	 * 2 means the digit listener is on and 1 the text one; it starts at 2 to match initViews.
	 */
	int keyboardMode = 2;

	TextWatcher textWatcher = new PasswordLengthWatcher(this);

	/**
	 * Constructed with the activity on the main thread, so it uses the main looper and trims the
	 * field on the UI thread.
	 */
	Handler toastHandler = new LengthLimitHandler(this);

	@Override
	protected void onResume() {
		super.setTitleResource(titleRes);
		super.onResume();
		// A stored security or control password relabels the button OK, whatever which is;
		// verifyOldPassword later relabels it Save.
		if(!SecurePrefs.getStringPreference(context, "ESEC1003", "").equals("") 
				|| !SecurePrefs.getStringPreference(context, "ESEC1004", "").equals("")) {
			saveButton.setText(getString(R.string.main_ok));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.apply(this, ActivityTransition.EXIT);
		}
		return super.onKeyDown(keyCode, event);
	}
}
