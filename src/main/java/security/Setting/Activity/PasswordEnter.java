/*
 * Password prompt with OK, reset and back buttons, each handled by a listener given this activity.
 * The static active is 1 after create or resume and 0 after pause or destroy, so other code can
 * tell whether the prompt is in front. unlockedPackage is a static field shared with other code.
 */
package security.Setting.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.esms.R;

public class PasswordEnter extends Activity {
	/**
	 * 1 while the prompt is created or resumed, 0 once it is paused or destroyed.
	 */
	public static int active = 0;

	/** The locked app last opened with the password; it stays open until another app is in front. */
	public static String unlockedPackage;

	EditText passwordInput;

	private Button okButton;

	private Button backButton;

	private Button resetButton;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.lockporgramme_entpasword);
		initViews();
		active = 1;
	}

	@Override
	protected void onDestroy() {
		active = 0;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		active = 1;
		super.onResume();

	}

	@Override
	protected void onPause() {
		active = 0;
		super.onPause();
	}

	private void initViews() {
		passwordInput = (EditText) findViewById(R.id.edt_input_lock_pr1);
		passwordInput.setHintTextColor(getResources().getColor(R.color.hint_color));
		// The custom key listener takes over key handling for this field.
		passwordInput.setKeyListener(new PasswordKeyListener(this));
		okButton = (Button) findViewById(R.id.ok_lock_pr_but);
		okButton.setOnClickListener(new OkClickListener(this));
		resetButton = (Button) findViewById(R.id.return_password_lock_pr_but);
		resetButton.setOnClickListener(new ResetClickListener(this));
		backButton = (Button) findViewById(R.id.return_back_lock_pr_but);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// keyguard window type
		this.getWindow().setType(2004);
		super.onAttachedToWindow();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home get false without reaching super, so a back press is never tracked and
		// does not close the prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
