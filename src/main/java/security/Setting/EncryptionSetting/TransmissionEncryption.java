/*
 * Transmission-encryption settings screen with four radio rows (default, disposable,
 * auto-distributed and ask-key password) whose states are the booleans "ESEC1007" to "ESEC1010".
 * Row clicks go to TransmissionClickListener, each radio has its own check listener, and
 * checkOption marks a radio and stores it under a given key. Radios reload from storage whenever
 * the window regains focus, and onResume picks backgrounds for two rows from the stored stage.
 */
package security.Setting.EncryptionSetting;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

public class TransmissionEncryption extends SettingActivity {

	Context context = this;
	RelativeLayout defaultLayout, disposableLayout, autoDistributeLayout, askKeyLayout;
	RadioButton defaultCheck, disposableCheck, autoDistributeCheck, askKeyCheck;
	private TextView askKeySummary;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.private_transmissioncryption);
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.setTitleResource(R.string.Transmission_encryption_vip_e);
		super.onResume();
		boolean isVIP = SettingStore.isVip;

		// Stages 1 and 2 give the default and auto-distribute rows list_bg_unread10, and 3 and 4
		// the unread conversation background; 4 is the default when nothing is stored, and other
		// values change nothing.
		int sendTime = SettingStore.getInt(context, SettingStore.STAGE_KEY, 4);
		switch (sendTime) {
		case 1:
			autoDistributeLayout.setBackgroundResource(R.drawable.list_bg_unread10);
			defaultLayout.setBackgroundResource(R.drawable.list_bg_unread10);
			break;
		case 2:
			autoDistributeLayout.setBackgroundResource(R.drawable.list_bg_unread10);
			defaultLayout.setBackgroundResource(R.drawable.list_bg_unread10);
			break;
		case 3:
			autoDistributeLayout.setBackgroundResource(R.drawable.conversation_item_background_unread);
			defaultLayout.setBackgroundResource(R.drawable.conversation_item_background_unread);
			break;
		case 4:
			autoDistributeLayout.setBackgroundResource(R.drawable.conversation_item_background_unread);
			defaultLayout.setBackgroundResource(R.drawable.conversation_item_background_unread);
			break;
		default:
			break;
		}
	}

	private void initViews() {
		defaultLayout = (RelativeLayout) findViewById(R.id.rel_default_password);
		disposableLayout = (RelativeLayout) findViewById(R.id.rel_disposable_password);
		autoDistributeLayout = (RelativeLayout) findViewById(R.id.rel_system_auto_distribute_password);
		askKeyLayout = (RelativeLayout) findViewById(R.id.rel_transmission_encryption_ask_key);
		defaultCheck = (RadioButton) findViewById(R.id.ckb_default_password);
		disposableCheck = (RadioButton) findViewById(R.id.ckb_disposable_password);
		autoDistributeCheck = (RadioButton) findViewById(R.id.ckb_system_auto_distribute_password);
		askKeyCheck = (RadioButton) findViewById(R.id.ckb_transmission_encryption_ask_key);
		askKeySummary = (TextView) findViewById(R.id.txt_transmission_encryption_ask_key_summary);
		
		// Runs on every create, before the buttons read their keys, so "ESEC1007" and "ESEC1009"
		// keep their stored values and get their defaults only when nothing is stored.
		SettingStore.putBoolean(context, "ESEC1007", SettingStore.getBoolean(context, "ESEC1007", true));
		SettingStore.putBoolean(context, "ESEC1009", SettingStore.getBoolean(context, "ESEC1009", false));
	}

	private void bindListeners() {
		defaultLayout.setOnClickListener(clickListener);
		disposableLayout.setOnClickListener(clickListener);
		autoDistributeLayout.setOnClickListener(clickListener);
		askKeyLayout.setOnClickListener(clickListener);
		
		// These are bound before onWindowFocusChanged runs, so reloading a changed value through
		// setChecked there also fires these listeners.
		defaultCheck.setOnCheckedChangeListener(new DefaultPasswordCheckListener(this));
		
		disposableCheck.setOnCheckedChangeListener(new DisposablePasswordCheckListener(this));
		
		autoDistributeCheck.setOnCheckedChangeListener(new AutoDistributeCheckListener(this));
		
		askKeyCheck.setOnCheckedChangeListener(new AskKeyCheckListener(this));
	}

	View.OnClickListener clickListener = new TransmissionClickListener(this);

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Read on each focus gain, so the radios match storage after a dialog or another screen
		// closes; the defaults match those written in initViews for "ESEC1007" and "ESEC1009".
		if (hasFocus) {
			defaultCheck.setChecked(SettingStore.getBoolean(context, "ESEC1007", true));
			disposableCheck.setChecked(SettingStore.getBoolean(context, "ESEC1008", false));
			autoDistributeCheck.setChecked(SettingStore.getBoolean(context, "ESEC1009", false));
			askKeyCheck.setChecked(SettingStore.getBoolean(context, "ESEC1010", false));
		}
	}

	/**
	 * Checks the radio first and then stores what isChecked reports, so any change its check
	 * listener makes during setChecked is what gets saved; the method is synchronized on the
	 * activity.
	 */
	final synchronized void checkOption(RadioButton radioButton, String saveSP) {
		radioButton.setChecked(true);
		SettingStore.putBoolean(context, saveSP, radioButton.isChecked());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the exit transition and still forwards the event to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.apply(this, ActivityTransition.EXIT);
		}
		return super.onKeyDown(keyCode, event);
	}
}
