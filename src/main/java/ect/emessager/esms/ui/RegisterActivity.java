/*
 * First-time password registration screen with two masked fields, for the password and its
 * confirmation. Confirm requires both to be 3 to 32 characters long and equal. It then sets
 * EctFunctionList.setupDone, stores the password under ESEC1003 through SecurePrefs and sets the
 * static passwordSet flag. Finally it shows a dialog built from DecryptDialogHelper's shared
 * layout, whose OK button is handled by PasswordSetOkListener. Cancel finishes and terminates the
 * whole process.
 */
package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

import security.Setting.util.DecryptDialogHelper;
import security.Setting.util.SecurePrefs;

public class RegisterActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so it is visible across the process. It becomes true only after a successful save
	 * and is never reset in this class.
	 */
	public static boolean passwordSet = false;
	private ImageButton changeCodeButton;
	EditText entryPasswordEdit;
	EditText nextEntryPasswordEdit;
	private Context context;
	private Button confirmButton;
	private Button cancelButton;
	private Button thirdButton;
	private LinearLayout nextContentPanel;
	NumberKeyListener keyListener = new EntryKeyListener(this);
	NumberKeyListener otherKeyListener = new OtherEntryKeyListener(this);
	int state = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = this;
		// init layout
		setContentView(R.layout.private_entry_password);
		initViews();
	}

	private void initViews() {
		// change code button
		changeCodeButton = (ImageButton) findViewById(R.id.change_code_button);
		changeCodeButton.setVisibility(View.VISIBLE);
		changeCodeButton.setOnClickListener(new ChangeCodeListener(this));
		entryPasswordEdit = (EditText) findViewById(R.id.edt_entry_password);
		// Both password fields share the same key listener instance.
		entryPasswordEdit.setKeyListener(keyListener);
		entryPasswordEdit.setOnFocusChangeListener(new FocusChangeListener(this));
		entryPasswordEdit.setVisibility(View.VISIBLE);
		nextEntryPasswordEdit = (EditText) findViewById(R.id.edt_next_entry_password);
		nextEntryPasswordEdit.setKeyListener(keyListener);
		nextEntryPasswordEdit.setVisibility(View.VISIBLE);
		entryPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		nextEntryPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		entryPasswordEdit.setHint(this.getResources().getString(R.string.top_user_password_limit));
		nextEntryPasswordEdit.setHint(
				this.getResources().getString(R.string.top_user_password_limit_again));
		confirmButton = (Button) findViewById(R.id.button1);
		confirmButton.setOnClickListener(this);
		confirmButton.setVisibility(View.VISIBLE);
		cancelButton = (Button) findViewById(R.id.button2);
		cancelButton.setOnClickListener(this);
		cancelButton.setVisibility(View.VISIBLE);
		// 按钮三
		thirdButton = (Button) findViewById(R.id.button3);
		// The visibility is set to GONE afterwards, so the button ends up hidden. onClick also has
		// no branch for it.
		thirdButton.setVisibility(View.VISIBLE);
		thirdButton.setOnClickListener(this);
		thirdButton.setVisibility(View.GONE);
		nextContentPanel = (LinearLayout) findViewById(R.id.next_contentPanel);
		nextContentPanel.setVisibility(View.VISIBLE);
		// The fourth button in the shared layout is hidden on this screen.
		findViewById(R.id.button4).setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	  public void onClick(View v)
	  {
	    if (v == this.confirmButton)
	    {
	      String password = this.entryPasswordEdit.getText().toString();
	      String password2 = this.nextEntryPasswordEdit.getText().toString();
	      // Length rule: "ab" (2) is rejected, "abc" (3) passes, and 33 characters are rejected.
	      // Either field failing shows the same tip.
	      if ((password == null) || ((password != null) && ((password.length() < 3) || (password.length() > 32))) || (password2 == null) || ((password2 != null) && ((password2.length() < 3) || (password2.length() > 32))))
	      {
	        new Toast(this.context);
	        Toast.makeText(this.context, this.context.getResources().getString(R.string.register_user_tips_for_keyinput_login), 1).show();
	        return;
	      }
	      if ((password == null) || (password.length() == 0) || (password2 == null) || (password2.length() == 0))
	      {
	        new Toast(this.context);
	        Toast.makeText(this.context, this.context.getResources().getString(R.string.register_user_tips_for_keyinput_login), 1).show();
	        return;
	      }
	      // Lengths are already valid at this point, so only a mismatch remains to be reported.
	      if (!password.equals(password2))
	      {
	        new Toast(this.context);
	        Toast.makeText(this.context, this.context.getResources().getString(R.string.two_times_passwords_were_diffrent), 1).show();
	        return;
	      }


	      // The flags and the stored password are written before the dialog appears, so
	      // registration counts as done even if the dialog is dismissed.
	      EctFunctionList.setupDone = true;
	      SecurePrefs.sendStringPreference(this.context,"ESEC1003", password);
	      passwordSet = true;
	      final DecryptDialogHelper decryptHelper = DecryptDialogHelper.getInstance();
	      LinearLayout  builderView = decryptHelper.createLayout(this.context);
	      // The helper's layout is reused as a message box. Both edits are masked, both input rows
	      // are hidden, and only the tip text is shown.
	      EditText passwordView = decryptHelper.getPasswordEdit();
	      EditText passwordReinput = decryptHelper.getFirstEdit();
	      passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
	      passwordReinput.setTransformationMethod(PasswordTransformationMethod.getInstance());
	      TextView tipsMessage = decryptHelper.getTipView();
	      tipsMessage.setVisibility(View.VISIBLE);
	      decryptHelper.setFirstRowVisibility(View.GONE);
	      decryptHelper.setSecondRowVisibility(View.GONE);
	      tipsMessage.setText(getResources().getString(R.string.pwd_set_tips));
	      
	      AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.context);
	      alertDialog.setView(builderView).setTitle(
	        getResources().getString(R.string.show_action));
	      // Any further flow after setup is left to PasswordSetOkListener.
	      alertDialog.setPositiveButton(getResources().getString(R.string.ok), new PasswordSetOkListener(this));
	      alertDialog.create().show();
	    }
	    else if (v == this.cancelButton)
	    {
	      finish();
	      // System.exit(0) ends the whole process, not just this activity.
	      System.exit(0);
	    }
	  }
	
}
