/*
 * Edits the password kept under the "ESEC1065" setting, using the shared set-password layout with
 * its first field hidden. Views and listeners are set up once in onCreate, so the stored text is
 * read only when the screen is created, not on each resume.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class SetlockPrPasswordActivity extends SettingActivity {

	private EditText hiddenPasswordEdit;
	EditText confirmPasswordEdit;
	private Button saveButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setlockprpassword);
		setTitleResource(R.string.set_lock_pr_password);
		initViews();
	}

	public void initViews() {
		hiddenPasswordEdit = (EditText) this
				.findViewById(R.id.edt_input_control_password_set_pr_lock);
		hiddenPasswordEdit.setVisibility(View.GONE);

		confirmPasswordEdit = (EditText) this
				.findViewById(R.id.edt_input_control_password_again_set_pr_lock);
		confirmPasswordEdit
				.setKeyListener((new LockPasswordKeyListener(this)));

		// An empty stored string leaves the field as inflated; any other value is shown in it.
		if (!"".equals(SettingStore.getString(this, "ESEC1065", ""))) {
			confirmPasswordEdit.setText(SettingStore.getString(this,
					"ESEC1065", ""));
		}

		saveButton = (Button) this
				.findViewById(R.id.btn_save_prevent_thief_password_set_pr_lock);
		saveButton.setOnClickListener(new SaveLockPasswordListener(this));
		cancelButton = (Button) this.findViewById(R.id.btn_cancel_set_pr_lock);
		cancelButton.setOnClickListener(new CancelLockPasswordListener(this));
	}
}
