/*
 * Screen for adding a string to the blacklist: a label, an input field and save and cancel buttons
 * that hand off to BackNameSaveListener and BackNameCancelListener. initViews runs once from
 * onCreate, and onResume copies backName into the label each time the screen returns.
 */
package security.Setting.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;

/*
 * 添加字符串黑名单界面
 */
public class BackNameAddStringActivity extends SettingActivity {
	
	TextView nameLabel;
	EditText nameInput;
	private Button saveButton;
	private Button cancelButton;
	String backName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleResource(R.string.back_name_list);
		this.setContentView(R.layout.backnameaddactivity);
		initViews();
	}
	
	public void initViews(){
		// Starts empty, so the label is blank on first display unless something in the package
		// sets backName before onResume.
		backName = "";
		nameLabel = (TextView) findViewById(R.id.text_input_add_back_name_string);
		nameInput = (EditText) findViewById(R.id.edt_input_add_back_name_string);
		saveButton = (Button) findViewById(R.id.btn_save_add_back_name_string);
		saveButton.setOnClickListener(new BackNameSaveListener(this));
		cancelButton = (Button) findViewById(R.id.btn_cancel_add_back_name_string);
		cancelButton.setOnClickListener(new BackNameCancelListener(this));
	}	
	
	@Override
	protected void onResume() {
		// Needs initViews to have run in onCreate; before that nameLabel is still null.
		nameLabel.setText(backName);
		super.onResume();
	}

}
