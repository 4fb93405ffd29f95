/*
 * Reuses the lock-password layout but hides the first password field, so only the second field is
 * left for input. Saving goes through AmendPasswordCheckListener rather than a save listener.
 * Views, listeners and the title are set up again on every onResume.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;

/*
 * 修改密码界面
 */
public class AmendLockPasswordActivity extends SettingActivity {

	private EditText passwordEdit;
	/**
	 * Package-private unlike passwordEdit, so classes in this package can reach the one field that
	 * stays visible.
	 */
	EditText passwordAgainEdit;
	private Button saveButton;
	private Button cancelButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.setlockprpassword);
	}
	
	public void initViews(){
		passwordEdit = (EditText) findViewById(R.id.edt_input_control_password_set_pr_lock);
		// GONE also removes the field from the layout, so it takes no space, not just hides it.
		passwordEdit.setVisibility(View.GONE);
		passwordAgainEdit = (EditText) findViewById(R.id.edt_input_control_password_again_set_pr_lock);
		saveButton = (Button) findViewById(R.id.btn_save_prevent_thief_password_set_pr_lock);
		saveButton.setOnClickListener(new AmendPasswordCheckListener(this));
		cancelButton = (Button) findViewById(R.id.btn_cancel_set_pr_lock);
		cancelButton.setOnClickListener(new AmendPasswordCancelListener(this));
	}	
	
	@Override
	protected void onResume() {
		super.onResume(); 
		initViews();
		this.setTitleResource(R.string.amend_lock_password);
	}
	
}
