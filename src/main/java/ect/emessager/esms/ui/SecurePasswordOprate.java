/*
 * Settings screen for the secure password. onCreate inflates the rows and, from SettingStore
 * booleans, picks the forgery row label and may hide the two modify rows. onResume then syncs the
 * entry checkbox with ESEC1078 and shows either the guard or the question button. Clicks on rows,
 * checkbox and buttons go to one shared listener, and the checkbox also has a checked-change
 * listener. showPasswordDialog offers a two-button dialog.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import com.ect.common.AlertDialogBuilder;
import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

/**
 * 
 * 功能描述: 安全密码操作
 * 
 */

public class SecurePasswordOprate extends ECTActivity {
	/**
	 * The activity itself, used as the context for preferences, the title bar and the dialog.
	 */
	Context context = this;

	CheckBox entryCheckBox;
	
	RelativeLayout entryRow;
	RelativeLayout modifyPasswordRow;
	
	RelativeLayout modifyForgeryRow;

	private Button guardButton;
	private Button questionButton;
	
	private TextView forgeryText;
	View.OnClickListener clickListener = new SecurePasswordClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secure_password_oprate);
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		entryRow = (RelativeLayout) findViewById(R.id.rel_is_entry_programmer);
		modifyPasswordRow = (RelativeLayout) findViewById(R.id.rel_modify_secure_password);
		modifyForgeryRow = (RelativeLayout)findViewById(R.id.rel_modify_forgery_password);
		
		entryCheckBox = (CheckBox) findViewById(R.id.ckb_is_entry_programmer);
		forgeryText = (TextView)findViewById(R.id.txt_modify_forgery_password);
		
		guardButton=(Button) findViewById(R.id.btn_setting_pw_guard);
		questionButton =(Button)findViewById(R.id.btn_modify_pw_question);
		
		
		// An absent ESEC1082 reads as true and gives the set label; only a stored false gives the
		// modify label. This and the row hiding below run once per creation, not on resume.
		if (false == SettingStore.getBooleanPreference(context,
				"ESEC1082", true)) {
			forgeryText.setText(getResources().getString(R.string.sms_modify_forgery_password));
		}else{
			forgeryText.setText(getResources().getString(R.string.sms_set_forgery_password));
		}
		
		// Both modify rows are hidden together, and only when ESEC1081 is stored as false.
		if (false == SettingStore.getBooleanPreference(context,
				"ESEC1081", true)) {
			modifyPasswordRow.setVisibility(View.GONE);
			modifyForgeryRow.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		entryRow.setOnClickListener(clickListener);
		modifyPasswordRow.setOnClickListener(clickListener);
		modifyForgeryRow .setOnClickListener(clickListener);
		entryCheckBox.setOnClickListener(clickListener);
		guardButton.setOnClickListener(clickListener);
		questionButton.setOnClickListener(clickListener);

		entryCheckBox.setOnCheckedChangeListener(new SecurePasswordCheckListener(
				this));

	}

	final void showPasswordDialog() {

		// Builds the dialog and shows it at once; each button's listener is given this activity.
		AlertDialogBuilder dialog = new AlertDialogBuilder(context);
		dialog.setMessage(getString(R.string.sms_login_password))
				.setTitle(getString(R.string.show_action))
				.setPositiveButton(R.string.ok,
						new SecurePasswordCancelListener(this))
				.setNegativeButton(getString(R.string.cancel_action), new SecurePasswordConfirmListener(this)).create()
				.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
		TitleBar.getInstance(context).showTitleResource(
				R.string.set_safe_msg_password, true);
		// An absent ESEC1078 counts as checked.
		if (SettingStore.getBooleanPreference(context,
				"ESEC1078", true)) {
			entryCheckBox.setChecked(true);
		} else {
			entryCheckBox.setChecked(false);
		}
		// An absent ESEC1048 reads as empty. The two conditions are complements, so exactly one of
		// the guard and question buttons is visible after resume.
		if(!"".equals(SecurePrefs.getStringPreference(context,"ESEC1048",""))){
        	guardButton.setVisibility(View.GONE);
        	questionButton.setVisibility(View.VISIBLE);
        } else if("".equals(SecurePrefs.getStringPreference(context,"ESEC1048",""))) {
    		guardButton.setVisibility(View.VISIBLE);
    		questionButton.setVisibility(View.GONE);
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the exit transition, and the event still goes to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
			ActivityTransition.applyTransition(this,
					ActivityTransition.exitTransition);
		}
		return super.onKeyDown(keyCode, event);
	}

}
