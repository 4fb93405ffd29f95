/*
 * Lets the user pick one of two quick-access behaviours, each shown as a row layout paired with a
 * radio button. initViews must run before bindListeners, because binding reads the fields that
 * initViews fills. onResume reads the boolean setting ESEC1077, which defaults to false: true
 * checks the entry-function radio, and false checks the message-list radio. The checked-change
 * listeners attached in bindListeners then react to that programmatic check as well as to user
 * taps.
 */
package ect.emessager.esms.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import security.Setting.pref.SettingStore;

public class QuickAccessSetting extends ECTActivity {

	RelativeLayout entryFunctionLayout;
	RelativeLayout smsShowMessageListLayout;
	RadioButton entryFunctionRadio;
	RadioButton smsShowMessageListRadio;

	/**
	 * One listener instance serves both rows and both radios, so it has to tell the four views
	 * apart itself. It is built with this during field initialisation, before onCreate runs.
	 */
	View.OnClickListener clickListener = new QuickAccessClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* title bar style */
		requestWindowFeature(android.view.Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quick_access_setting);
		initViews();
		bindListeners();
	}

	private void initViews() {
		entryFunctionLayout = (RelativeLayout) findViewById(R.id.rel_entry_function);
		smsShowMessageListLayout = (RelativeLayout) findViewById(R.id.rel_sms_show_message_list);
		entryFunctionRadio = (RadioButton) findViewById(R.id.ckb_entry_function);
		smsShowMessageListRadio = (RadioButton) findViewById(R.id.ckb_sms_show_message_list);

	}

	private void bindListeners() {
		entryFunctionLayout.setOnClickListener(clickListener);
		smsShowMessageListLayout.setOnClickListener(clickListener);
		entryFunctionRadio.setOnClickListener(clickListener);
		smsShowMessageListRadio.setOnClickListener(clickListener);
		entryFunctionRadio.setOnCheckedChangeListener(new EntryFunctionCheckedListener(this));
		smsShowMessageListRadio.setOnCheckedChangeListener(new SmsShowCheckedListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TitleBar.getInstance(this).showTitleResource(R.string.sms_quick_access_setting, true);
		// Runs on every resume, so the radios are re-synced with the stored value each time the
		// screen returns.
		if(SettingStore.getBooleanPreference(this, "ESEC1077", false)){
			entryFunctionRadio.setChecked(true);
		}else{
			smsShowMessageListRadio.setChecked(true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the exit transition, then still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.apply(this, ActivityTransition.EXIT);
		}
		return super.onKeyDown(keyCode, event);
	}
}
