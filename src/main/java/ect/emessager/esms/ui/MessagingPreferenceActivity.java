/*
 * Shows the main settings screen as a list of seven category rows, each a title and an icon, and
 * leaves taps on rows to SettingsItemClickListener. The options menu has one "restore default"
 * item, which opens a confirmation dialog whose OK button is handled by RestoreConfirmListener.
 * Back is handled as a two-press exit: the first press shows a toast and starts
 * ExitCountDownTimer. A later press stops IMConnectionService, starts a secure-database backup if
 * the last one was more than a day ago, and finishes the activity. The public static keys,
 * vibration patterns and vibrate-model names are read by other screens, such as the notification
 * preference screen.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMConnectionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main settings screen listing the preference categories.
 */
public class MessagingPreferenceActivity extends ECTActivity {

	public static String applicationsSettingsTitleKey = "pref_applications_settings_title";
	public static String notificationSettingsTitleKey = "pref_notification_settings_title";

	public static String sendingMsgTitleKey = "pref_sending_msg_title";
	public static String receivingMsgTitleKey = "pref_receiving_msg_title";

	public static String privateSafeTitleKey = "pref_private_safe_title";

	public static String introductHelpTitleKey = "pref_introduct_help_title";
	public static String chatSettingsTitleKey = "pref_chat_settings_title";
	public static String normalSmsLedKey = "key_normal_sms_notification_LED";

	/**
	 * Each vibration pattern lists durations in milliseconds that alternate between waiting and
	 * vibrating, starting with a wait. For example, the normal pattern waits 0, vibrates 300,
	 * pauses 200 and vibrates 300 again.
	 */
	public static long[] normalVibratePattern = { 0, 300, 200, 300 };
	public static long[] longVibratePattern = { 0, 1000 };
	public static long[] multipleShortVibratePattern = { 0, 300, 200, 300,
			200, 300, 200, 300, 200, 300 };
	public static long[] multipleLongVibratePattern = { 0, 1000, 500, 1000,
			500, 1000, 500 };

	public static String returnReceiptDefaultTextKey = "key_return_receipt_defalut_text";

	/**
	 * These model names are compared with the stored "key_normal_sms_notification_VibrateModel"
	 * value when a notification is built. The shown matching has no branch for "custom", so that
	 * name gets no pattern there.
	 */
	public static String vibrateModelNormal = "normal";
	public static String vibrateModelLongVibrate = "longVibrate";
	public static String vibrateModelMultipleShort = "multipleShort";
	public static String vibrateModelMultipleLong = "multipleLong";
	public static String vibrateModelCustom = "custom";

	private String[] settingTitles;
	/**
	 * onCreate reads this array with the same index as settingTitles, so it needs at least as many
	 * entries as there are titles (seven).
	 */
	private int[] settingIcons = { R.drawable.main_logo, R.drawable.main_logo,
			R.drawable.main_logo, R.drawable.main_logo, R.drawable.main_logo,
			R.drawable.main_logo, R.drawable.main_logo };

	/**
	 * Counts back presses. It is only ever incremented in this class, and the exit branch runs
	 * once the count reaches 2.
	 */
	int backPressCount = 0;
	private CountDownTimer exitTimer = null;

	/* 连按两次BACK键退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressCount++;
			// The timer is created once, on the first back press, and is restarted on every press
			// with a 2000 ms countdown and 1000 ms ticks.
			if (exitTimer == null) {
				exitTimer = new ExitCountDownTimer(MessagingPreferenceActivity.this,
						2000, 1000);
			}
			if (exitTimer != null) {
				exitTimer.start();
			}
			// On the first press the event is consumed, so the activity stays open and only the
			// exit hint is shown.
			if (backPressCount < 2) {
				Toast.makeText(MessagingPreferenceActivity.this,
						getString(R.string.logout_system), Toast.LENGTH_SHORT)
						.show();
				return true;
			} 
			if (backPressCount >= 2){

				stopService(new Intent(MessagingPreferenceActivity.this,IMConnectionService.class));
				SharedPreferences mPrefs = PreferenceManager
						.getDefaultSharedPreferences(MessagingPreferenceActivity.this);
				// The default of 0 means a backup runs on the first exit if no timestamp has been
				// stored yet.
				long prevTime = mPrefs.getLong("BackUpSecureDBTime", 0);
				long currTime = System.currentTimeMillis();
				// One day is 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms. The new timestamp is saved
				// right after the thread starts, not when the backup finishes.
				if (currTime - prevTime > 1 * 24 * 60 * 60 * 1000L) { // 距上次备份超过一天时，备份加密数据库信息。
					new SecureDbBackupThread(MessagingPreferenceActivity.this).start();
					SharedPreferences.Editor e = mPrefs.edit();
					e.putLong("BackUpSecureDBTime", System.currentTimeMillis());
					e.commit();
				}
				finish();
				// Returns after finish() without passing the event to super.
				return false;
			}				
			
		}

		// Any key other than back gets the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);
		settingTitles = new String[] {
				getResources()
						.getString(R.string.applications_settings_title),
				getResources().getString(
						R.string.pref_notification_settings_title),
				getResources()
						.getString(R.string.pref_sending_msg_title),
				getResources().getString(
						R.string.pref_receiving_msg_title),
				getResources().getString(
						R.string.pref_chat_settings_title),
				getResources().getString(
						R.string.pref_private_safe_title),
				getResources().getString(
						R.string.pref_introduct_help_title) };
		// Each row is a map with "name" and "image" keys. SimpleAdapter binds these keys, in
		// order, to the settings_name and settings_icon views of the row layout.
		List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < settingTitles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", settingTitles[i]);
			map.put("image", settingIcons[i]);
			mData.add(map);
		}
		SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, mData,
				R.layout.settings_layout, new String[] { "name", "image" },
				new int[] { R.id.settings_name, R.id.settings_icon });
		ListView itemListView = (ListView) findViewById(R.id.settings_item_listview);
		itemListView.setAdapter(mSimpleAdapter);
		itemListView.setOnItemClickListener(new SettingsItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.clear();
		// The item id 1 must match the case in onOptionsItemSelected.
		menu.add(0, 1, 0, R.string.restore_default);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unknown ids return false, so the system can go on handling them.
		boolean result = false;
		switch (item.getItemId()) {
		case 1:
			onRestoreRequested();
			result = true;
			break;
		}
		return result;
	}

	private void showRestoreDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.restore);
		builder.setMessage(R.string.restorePreference);
		builder.setPositiveButton(R.string.ok, new RestoreConfirmListener(this));
		// A null listener means Cancel only dismisses the dialog.
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}

	private void onRestoreRequested() {
		showRestoreDialog();
	}
}
