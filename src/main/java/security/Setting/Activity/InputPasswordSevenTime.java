/*
 * Shows one row that opens the wrong-password handling choice and sets that row's summary from the
 * stored SettingStore flags on every resume. The "type" and "title" extras are read from the
 * launching intent. The title is applied as the screen title, and the type is kept in a field.
 */
package security.Setting.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

/**
 * {功能描述}输错密码后的处理方式界面
 */
public class InputPasswordSevenTime extends SettingActivity {
	Context context = InputPasswordSevenTime.this;

	int type = -1;

	RelativeLayout modeLayout;

	private TextView modeSummary;

	View.OnClickListener clickListener = new SevenTimeClickListener(this);

	/**
	 * Stays -1 when the intent has no "title" extra, and is passed on unchanged to
	 * setTitleResource.
	 */
	private int title = -1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.private_inputpasswordseventime);

		Intent intent = getIntent();
		type = intent.getIntExtra("type", -1);
		title = intent.getIntExtra("title", -1);
		initViews();
		bindClicks();
	}

	private void initViews() {
		modeLayout = (RelativeLayout) findViewById(R.id.rel_handle_mode);

		modeSummary = (TextView) findViewById(R.id.txt_handle_mode);

	}

	private void bindClicks() {
		modeLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.setTitleResource(title);
		super.onResume();
		// If the txt_handle_mode lookup gave null, the btn_handle_mode id is tried instead.
		if (null == modeSummary) {
			modeSummary = (TextView) findViewById(R.id.btn_handle_mode);
		}

		// The delete check runs first and the alarm check second, so when flags of both kinds are
		// set the send-alarm text wins. When none are set, the layout's text stays. Every flag
		// defaults to false here.
		if (SettingStore.getBoolean(context, "ESEC1044", false)
				|| SettingStore.getBoolean(context, "ESEC1046", false)) {
			modeSummary.setText(getString(R.string.main_input_password_error_handle_mode_summary,
					getString(R.string.main_handle_mode_delete_message_summary)));
		}

		if (SettingStore.getBoolean(context, "ESEC1043", false)
				|| SettingStore.getBoolean(context, "ESEC1045", false)) {
			modeSummary.setText(getString(R.string.main_input_password_error_handle_mode_summary,
					getString(R.string.main_handle_mode_send_alarm_summary)));
		}
	}

}
