/*
 * Shows the lock-password form with both password fields and wires its save and cancel buttons to
 * AmendPassword2SaveListener and AmendPassword2CancelListener. onCreate sets the layout and title.
 * onResume looks up the views and attaches new listeners each time the screen comes back to the
 * foreground.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;

/*
 * 修改密码界面
 */
public class AmendLockPassword2Activity extends SettingActivity {

	/**
	 * Left package-private rather than private, so other classes in this package can reach both
	 * input fields.
	 */
	EditText passwordEdit;
	EditText passwordAgainEdit;
	private Button saveButton;
	private Button cancelButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setlockprpassword);
		this.setTitleResource(R.string.amend_lock_password);
	}
	


	public void initViews(){
		passwordEdit = (EditText) findViewById(R.id.edt_input_control_password_set_pr_lock);
		passwordAgainEdit = (EditText) findViewById(R.id.edt_input_control_password_again_set_pr_lock);
		saveButton = (Button) findViewById(R.id.btn_save_prevent_thief_password_set_pr_lock);
		saveButton.setOnClickListener(new AmendPassword2SaveListener(this));
		cancelButton = (Button) findViewById(R.id.btn_cancel_set_pr_lock);
		cancelButton.setOnClickListener(new AmendPassword2CancelListener(this));
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume and needs setContentView from onCreate to have run, or the
		// lookups return null; each resume replaces the two listeners with new instances.
		initViews();
	}
	
}
