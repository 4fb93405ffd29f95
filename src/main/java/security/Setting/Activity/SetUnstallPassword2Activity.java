/*
 * Edits a single stored password using the shared set-password layout with its first field hidden.
 * onResume rebuilds the views on each visit. It fills the remaining field from the "ESEC1068"
 * setting when that setting is not empty, and attaches key, save and cancel listeners built with
 * this activity.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class SetUnstallPassword2Activity extends SettingActivity {

	private EditText hiddenPasswordEdit;
	EditText confirmPasswordEdit;
	private Button saveButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setlockprpassword);
		setTitleResource(R.string.set_stop_unstall_password);
	}

	public void initViews() {
		hiddenPasswordEdit = (EditText) this
				.findViewById(R.id.edt_input_control_password_set_pr_lock);
		hiddenPasswordEdit.setVisibility(View.GONE);

		confirmPasswordEdit = (EditText) this
				.findViewById(R.id.edt_input_control_password_again_set_pr_lock);
		// Keeps the field's text in the saved instance state across recreation.
		confirmPasswordEdit.setSaveEnabled(true);
		confirmPasswordEdit
				.setKeyListener((new UnstallPasswordKeyListener(this)));

		// An empty stored value leaves the field as it is; otherwise the stored text replaces
		// whatever is in the field, on every resume.
		if (!SettingStore.getString(this, "ESEC1068", "")
				.equals("")) {
			confirmPasswordEdit.setText(SettingStore.getString(
					this, "ESEC1068", ""));
		}

		saveButton = (Button) this
				.findViewById(R.id.btn_save_prevent_thief_password_set_pr_lock);
		saveButton.setOnClickListener(new SaveUnstallPasswordListener(this));
		cancelButton = (Button) this.findViewById(R.id.btn_cancel_set_pr_lock);
		cancelButton.setOnClickListener(new CancelUnstallListener(this));
	}

	@Override
	protected void onResume() {
		setTitleResource(R.string.set_stop_unstall_password);
		initViews();
		super.onResume();
	}
}
