/*
 * Hosts the application settings screen: onCreate inflates the layout, caches its rows and hands
 * their clicks to one shared ApplicationSettingClickListener, which reads and writes this
 * activity's package fields. onResume reads the stored run mode, storing 1 as a default on first
 * use, and writes the matching summary. forceDialogShowing and setInputHint are helpers called
 * from the listener classes. The dialog and edit-text fields are filled by the listener when a
 * dialog opens, so they stay null until then.
 */
package security.Setting.TheApplicationSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ect.common.BaseDialog;

import ect.emessager.esms.R;

import java.lang.reflect.Field;

import security.Setting.SettingActivity;

public class ApplicationSetting extends SettingActivity {

	RelativeLayout savePhoneNumberLayout;
	RelativeLayout backUpLayout;

	RelativeLayout modifySecurityNameLayout;
	private TextView sendMessageModeSummary;
	RelativeLayout sendMessageModeLayout;
	RelativeLayout netSettingLayout;
	private RelativeLayout restoreDefaultLayout;

	Context context = this;
	BaseDialog savePhoneNumberDialog = null;
	EditText phoneNumberEdit;
	TextView saveTipView;

	BaseDialog securityNameDialog = null;


	/**
	 * The click listener reads the row fields on each click, so it works even though it is created
	 * at field initialisation, before findViews assigns them.
	 */
	View.OnClickListener clickListener = new ApplicationSettingClickListener(this);

	NumberKeyListener numberKeyListener = new ApplicationNumberKeyListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.applicationsettings);
		// findViews must run before bindListeners, which dereferences every row it wires.
		findViews();
		bindListeners();
	}

	// Sets the dialog's hidden mShowing flag and decor view through reflection
	void forceDialogShowing(boolean show, BaseDialog dialog) {
		try {

			// Both fields are looked up on the direct superclass of the dialog's runtime class.
			// Any reflection failure is printed and ignored, which can leave mShowing set but
			// mDecor unchanged.
			Field mShowing = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			mShowing.setAccessible(true);
			mShowing.set(dialog, show);

			Field mDecor = dialog.getClass().getSuperclass().getDeclaredField("mDecor");
			mDecor.setAccessible(true);
			mDecor.set(dialog, dialog.getWindow().getDecorView());
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	private void bindListeners() {
		// The phone-number and security-name rows are hidden but still wired, so the listener
		// branches for them run only if the rows become visible.
		savePhoneNumberLayout.setOnClickListener(clickListener);
		savePhoneNumberLayout.setVisibility(View.GONE);
		backUpLayout.setOnClickListener(clickListener);

		modifySecurityNameLayout.setOnClickListener(clickListener);
		modifySecurityNameLayout.setVisibility(View.GONE);
		sendMessageModeLayout.setOnClickListener(clickListener);
		netSettingLayout.setOnClickListener(clickListener);


	}

	private void findViews() {
		savePhoneNumberLayout = (RelativeLayout) findViewById(R.id.rel_save_phone_number);
		backUpLayout = (RelativeLayout) findViewById(R.id.rel_back_up);

		modifySecurityNameLayout = (RelativeLayout) findViewById(R.id.rel_modify_security_name);
		sendMessageModeSummary = (TextView) findViewById(R.id.txt_send_message_mode_summary);
		sendMessageModeLayout = (RelativeLayout) findViewById(R.id.rel_send_message_mode);
		netSettingLayout = (RelativeLayout) findViewById(R.id.rel_net_setting);
		restoreDefaultLayout = (RelativeLayout) findViewById(R.id.rel_restore_default_setting);
	}



	@Override
	protected void onResume() {
		super.setTitleResource(R.string.Application_setting);
		super.onResume();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		int runModeAfterExit = pref.getInt("run_mode_after_exit", -1);
		// -1 marks a missing key: the first visit stores mode 1 and uses it at once, so later
		// visits read 1 until the value is changed.
		if (runModeAfterExit == -1) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("run_mode_after_exit", 1);
			editor.commit();
			runModeAfterExit = 1;
		}
		// Switches on the stored mode, including a default just stored. Only modes 1 and 2 set a
		// summary; any other value leaves the layout's text.
		switch (runModeAfterExit) {
		case 1:
			// The mode name is passed as a format argument, so the summary string's placeholder
			// receives the text of mode_1.
			sendMessageModeSummary.setText(getString(R.string.private_main_send_message_mode, new String[] { getString(R.string.mode_1) }));
			break;
		case 2:
			sendMessageModeSummary.setText(getString(R.string.private_main_send_message_mode, new String[] { getString(R.string.mode_2) }));
			break;
		default:
			break;
		}

	}

	/**
	 * Called by the click listener for the security-name field; takes the hint colour from
	 * resources rather than the theme.
	 */
	void setInputHint(EditText editText, int resourceId) {
		editText.setHint(resourceId);
		editText.setHintTextColor(getResources().getColor(R.color.hint_color));
	}

}
