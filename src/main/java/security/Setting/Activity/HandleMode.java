/*
 * Offers two check-box choices, sending an alarm and deleting messages, for one of two setting
 * groups picked by the "type" extra (5 or 6), and stores each choice in SettingStore under a key
 * for that group. onCreate reads the mode and wires views and listeners only when the extra is
 * present. onResume then loads the stored booleans into the boxes and fills both summaries. Taps
 * reach applyAlarmOption or applyDeleteOption, which pick the key for the mode and pass it to
 * toggleOption, where the other box may be adjusted before the tapped box is flipped and saved.
 */
package security.Setting.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

/**
 * {功能描述}发送告警短信界面
 */
public class HandleMode extends SettingActivity {
	Context context = HandleMode.this;

	CheckBox sendAlarmCheck;

	CheckBox deleteCheck;

	RelativeLayout sendAlarmLayout;

	RelativeLayout deleteMessageLayout;

	private TextView sendAlarmSummary;

	private TextView deleteSummary;

	/**
	 * Only 5 and 6 select a key pair; any other value makes both apply methods and onResume do
	 * nothing.
	 */
	int mode = 0;

	View.OnClickListener clickListener = new HandleModeClickListener(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.private_handle_mode);

		Intent intent = getIntent();
		// With no "type" extra the value is -1 and onCreate returns before any view lookup, so
		// every view field stays null; onResume's null checks rely on this.
		mode = intent.getIntExtra("type", -1);
		if (-1 == mode) {
			return;
		}
		initViews();
		bindClicks();
	}

	private void initViews() {
		sendAlarmLayout = (RelativeLayout) findViewById(R.id.rel_handle_mode_send_alarm);
		deleteMessageLayout = (RelativeLayout) findViewById(R.id.rel_handle_mode_delete_message);
		sendAlarmCheck = (CheckBox) findViewById(R.id.cbk_choice_handle_send_alarm);
		deleteCheck = (CheckBox) findViewById(R.id.cbk_choice_delete);
		sendAlarmSummary = (TextView) findViewById(R.id.txt_handle_mode_send_alarm_summary);
		deleteSummary = (TextView) findViewById(R.id.txt_handle_mode_delete_message_summary);

		// These change listeners are set before onResume loads the stored values, so those
		// setChecked calls reach them too.
		sendAlarmCheck.setOnCheckedChangeListener(new SendAlarmCheckListener(this));
		deleteCheck.setOnCheckedChangeListener(new DeleteCheckListener(this));

	}

	/**
	 * Mode 5 writes the send-alarm choice under "ESEC1043" and mode 6 under "ESEC1045"; other
	 * modes store nothing.
	 */
	final void applyAlarmOption() {
		switch (mode) {
		case 5:
			toggleOption(sendAlarmCheck, "ESEC1043");
			break;
		case 6:
			toggleOption(sendAlarmCheck, "ESEC1045");
			break;
		}
	}

	/**
	 * Mode 5 writes the delete choice under "ESEC1044" and mode 6 under "ESEC1046"; other modes
	 * store nothing.
	 */
	final void applyDeleteOption() {
		switch (mode) {
		case 5:
			toggleOption(deleteCheck, "ESEC1044");
			break;
		case 6:
			toggleOption(deleteCheck, "ESEC1046");
			break;
		}
	}

	/**
	 * Rows and boxes share one listener, so a tap on a row and a tap on its box follow the same
	 * path.
	 */
	private void bindClicks() {
		sendAlarmLayout.setOnClickListener(clickListener);
		deleteMessageLayout.setOnClickListener(clickListener);
		sendAlarmCheck.setOnClickListener(clickListener);
		deleteCheck.setOnClickListener(clickListener);
	}

	/**
	 * Trace: with both boxes on, tapping send clears delete and then flips send to off. With
	 * delete off, tapping delete forces send on and then flips delete to on. Only the box passed
	 * in is written under key here.
	 */
	private void toggleOption(final CheckBox checkbox, String key) {
		if (checkbox == sendAlarmCheck) {
			if (sendAlarmCheck.isChecked() && deleteCheck.isChecked()) {
				deleteCheck.setChecked(false);
			}
		} else if (checkbox == deleteCheck) {
			if (deleteCheck.isChecked() == false) {
				sendAlarmCheck.setChecked(true);
			}
		}
		// The flip comes after the adjustment, so the value stored is the box's new state.
		checkbox.setChecked(!checkbox.isChecked());
		SettingStore.putBoolean(context, key, checkbox.isChecked());
	}

	@Override
	protected void onResume() {
		super.setTitleResource(R.string.main_input_password_error_handle_mode);
		super.onResume();
		// The defaults are send on and delete off, so the first visit shows the alarm option
		// chosen.
		switch (mode) {
		case 5:
			if (null != sendAlarmCheck) {
				boolean send = SettingStore.getBoolean(context, "ESEC1043", true);
				sendAlarmCheck.setChecked(send);
				deleteCheck.setChecked(SettingStore.getBoolean(context, "ESEC1044", false));
				// Mode 5 formats both summaries with the handle-mode template and mode 6 with the
				// seven-time template, each filled with that option's own summary string.
				deleteSummary.setText(getString(R.string.main_input_password_error_handle_mode_summary,
						getString(R.string.main_handle_mode_delete_message_summary)));
				sendAlarmSummary.setText(getString(R.string.main_input_password_error_handle_mode_summary,
						getString(R.string.main_handle_mode_send_alarm_summary)));
			}
			break;
		case 6:
			if (null != sendAlarmCheck) {
				sendAlarmCheck.setChecked(SettingStore.getBoolean(context, "ESEC1045", true));
				deleteCheck.setChecked(SettingStore.getBoolean(context, "ESEC1046", false));
				sendAlarmSummary.setText(getString(R.string.secure_input_password_error_seven_time_summary,
						getString(R.string.main_handle_mode_send_alarm_summary)));
				deleteSummary.setText(getString(R.string.secure_input_password_error_seven_time_summary,
						getString(R.string.main_handle_mode_delete_message_summary)));
			}
			break;
		}
	}
}
