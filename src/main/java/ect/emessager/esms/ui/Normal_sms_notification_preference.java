/*
 * Notification settings screen, built from normal_sms_notification_preference.xml. The test and
 * cheat entries are removed from the screen, but the fields still point to them. Turning the
 * enable switch off copies the ringtone, vibrate, popup, LED and player values into the private
 * "temp_for_notification" store and unchecks the related boxes. Turning it back on copies those
 * values back into the default preferences. showNotification builds a notification from the
 * default preferences and posts it under one fixed id.
 */
package ect.emessager.esms.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.Activity.ECTLPreferenceActivity;
import security.Setting.TheApplicationSetting.CamouflageMessage;

public class Normal_sms_notification_preference extends ECTLPreferenceActivity {

	/**
	 * Static, and set in onCreate. showNotification uses it as the delete broadcast, so it depends
	 * on onCreate having run.
	 */
	private static Intent notificationDeletedIntent;
	private CheckBoxPreference enabledPreference;
	private CheckBoxPreference popupPreference;
	private Preference testPreference;
	private Preference cheatPreference;
	private CheckBoxPreference playerPreference;
	private CheckBoxPreference ledPreference;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.normal_sms_notification_preference);

		notificationDeletedIntent = new Intent(
				"ect.emessager.esms.NOTIFICATION_DELETED_ACTION");
		enabledPreference = (CheckBoxPreference) findPreference("key_normal_sms_notification_enabled");
		popupPreference = (CheckBoxPreference) findPreference("key_normal_sms_notification_popup");
		testPreference = findPreference("key_normal_sms_notification_test");
		cheatPreference = findPreference("key_normal_sms_notification_cheat");
		playerPreference = (CheckBoxPreference)findPreference("key_message_player");
		ledPreference = (CheckBoxPreference)findPreference("key_normal_sms_notification_LED");
		// The entries are removed from the screen only. cheatPreference is still used in onResume
		// to set its summary.
		getPreferenceScreen().removePreference(testPreference);
		getPreferenceScreen().removePreference(cheatPreference);
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if (preference == testPreference) {
			showNotification(this, new Intent(), "测试信息通知", R.drawable.main_logo,
					true, "易联密使测试信息通知", System.currentTimeMillis(), "易联密使", 1, 1);
		} else if (preference == cheatPreference) {
			this.startActivity(new Intent(
					Normal_sms_notification_preference.this,
					CamouflageMessage.class));
			ActivityTransition.apply(Normal_sms_notification_preference.this, ActivityTransition.OPEN);
		}else if (preference == enabledPreference) {
			// By the time this runs, the click has already toggled the checkbox, so unchecked
			// means the user has just turned notifications off. The current values are saved
			// first, and then the related boxes are cleared.
			if (!enabledPreference.isChecked()) {
				SharedPreferences.Editor stem = getSharedPreferences("temp_for_notification", MODE_PRIVATE).edit();
				SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
				stem.putString("key_normal_sms_notification_Ringtone", mPrefs.getString("key_normal_sms_notification_Ringtone",
						"content://settings/system/notification_sound"));
				stem.putString("key_normal_sms_notification_Vibrate", mPrefs.getString("key_normal_sms_notification_Vibrate", "always"));
				stem.putBoolean("key_normal_sms_notification_popup", mPrefs.getBoolean("key_normal_sms_notification_popup", true));
				// A missing LED value is saved as true here, but it is read back with a default of
				// false when notifications are turned on again.
				stem.putBoolean("key_normal_sms_notification_LED", mPrefs.getBoolean("key_normal_sms_notification_LED", true));
				stem.putBoolean("key_message_player", mPrefs.getBoolean("key_message_player", false));
				stem.commit();
				if(popupPreference!=null){
					popupPreference.setChecked(false);
				}
				if(playerPreference!=null){
					playerPreference.setChecked(false);
				}
				ledPreference.setChecked(false);
			}else if(enabledPreference.isChecked()){
				SharedPreferences mPrefs = getSharedPreferences("temp_for_notification", MODE_PRIVATE);
				SharedPreferences.Editor ettm = PreferenceManager.getDefaultSharedPreferences(this).edit();
				ettm.putString("key_normal_sms_notification_Ringtone", mPrefs.getString("key_normal_sms_notification_Ringtone", 
						"content://settings/system/notification_sound"));
				ettm.putString("key_normal_sms_notification_Vibrate",mPrefs.getString("key_normal_sms_notification_Vibrate", "always"));
				ettm.putBoolean("key_normal_sms_notification_popup", mPrefs.getBoolean("key_normal_sms_notification_popup", true));
				ettm.putBoolean("key_normal_sms_notification_LED", mPrefs.getBoolean("key_normal_sms_notification_LED", false));
				ettm.putBoolean("key_message_player", mPrefs.getBoolean("key_message_player", false));
				ettm.commit();
				if(popupPreference!=null){
					popupPreference.setChecked(mPrefs.getBoolean("key_normal_sms_notification_popup", true));
				}
				if(playerPreference!=null){
					playerPreference.setChecked(mPrefs.getBoolean("key_message_player", false));
				}
				if(ledPreference!=null){
					ledPreference.setChecked(mPrefs.getBoolean("key_normal_sms_notification_LED", false));
				}
			}
		}
		// The result of super is returned, so the framework's default click handling is still
		// used.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	protected void onResume() {
		TitleBar titleBar = TitleBar.getInstance(this);
		titleBar.showTitleResource(
				R.string.pref_notification_settings_title, true);
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The summary shows the "key_normal_sms_cheat_status" flag, which is read again on each
		// resume so a change made on the camouflage screen appears on return.
		if (mPrefs.getBoolean("key_normal_sms_cheat_status", false)) {
			cheatPreference.setSummary(R.string.cheat_open);
		} else {
			cheatPreference.setSummary(R.string.cheat_close);
		}
		super.onResume();
	}

	/**
	 * Posts a notification only when "key_normal_sms_notification_enabled" is true, which is the
	 * default when the key is missing. The only caller shown is the test branch, which passes an
	 * empty intent, an unread count of 1 and a thread count of 1.
	 */
	private static void showNotification(Context context, Intent intent,
			String summary, int Icon, boolean bReplace, CharSequence tickerText,
			long when, String title, int mUnreadCount, int threadCount) {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean notificationEnabled = mPrefs.getBoolean(
				"key_normal_sms_notification_enabled", true);
		if (notificationEnabled) {
			String s = mPrefs
					.getString("key_normal_sms_notification_text", "");
			// A non-empty custom notification text replaces the ticker text that was passed in.
			if (s != null && s.length() > 0) {
				tickerText = mPrefs.getString(
						"key_normal_sms_notification_text", "");
			}
			Notification notification = new Notification(Icon, tickerText, when);
			// With more than one thread, the title becomes the generic multiple-title string, and
			// tapping opens the mms-sms list through an ACTION_MAIN intent.
			if (threadCount > 1) {
				title = context
						.getString(R.string.notification_multiple_title);
				intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setType("vnd.android-dir/mms-sms");
			}
			String multiSummary = summary;
			// For example, with 3 unread messages the summary becomes notification_multiple
			// formatted with "3".
			if (mUnreadCount > 1)
				multiSummary = context.getString(R.string.notification_multiple,
						Integer.toString(mUnreadCount));
			notification.setLatestEventInfo(context, title, multiSummary,
					PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			// Vibration and sound are applied only when bReplace is true, while the LED settings
			// below apply either way.
			if (bReplace) {
				String vibrateWhen, key = "key_normal_sms_notification_Vibrate";
				// The vibrate setting is looked up in order: first the new string key, then the
				// older boolean "pref_key_vibrate" mapped to resource strings, and finally the
				// default resource.
				if (mPrefs.contains(key))
					vibrateWhen = mPrefs.getString(key, null);
				else
					if (mPrefs.contains("pref_key_vibrate"))
						if (mPrefs.getBoolean("pref_key_vibrate", false))
							vibrateWhen = context.getString(R.string.prefDefault_vibrate_true);
						else
							vibrateWhen = context.getString(R.string.prefDefault_vibrate_false);
					else
						vibrateWhen = context.getString(R.string.prefDefault_vibrateWhen);
				boolean vibrateAlways = vibrateWhen.equals("always");
				boolean vibrateSilent = vibrateWhen.equals("silent");
				AudioManager audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				// Only vibrate ringer mode counts as silent here, and RINGER_MODE_SILENT does not.
				boolean nowSilent = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
				// Because && binds tighter than ||, this reads as always, or (silent and now in
				// vibrate mode). So "silent" with a normal ringer gives no vibration.
				if (vibrateAlways || vibrateSilent && nowSilent) {
					String model = mPrefs
							.getString(
									"key_normal_sms_notification_VibrateModel",
									"normal");
					// A model that matches none of these, such as "custom", leaves
					// notification.vibrate unset.
					if (model
							.equals(MessagingPreferenceActivity.vibrateModelNormal)) {
						notification.vibrate = MessagingPreferenceActivity.normalVibratePattern;
					} else if (model
							.equals(MessagingPreferenceActivity.vibrateModelLongVibrate)) {
						notification.vibrate = MessagingPreferenceActivity.longVibratePattern;
					} else if (model
							.equals(MessagingPreferenceActivity.vibrateModelMultipleLong)) {
						notification.vibrate = MessagingPreferenceActivity.multipleLongVibratePattern;
					} else if (model
							.equals(MessagingPreferenceActivity.vibrateModelMultipleShort)) {
						notification.vibrate = MessagingPreferenceActivity.multipleShortVibratePattern;
					}
				}
				String ringtoneStr = mPrefs.getString(
						"key_normal_sms_notification_Ringtone", null);
				// A missing or empty ringtone string gives a notification with no sound.
				notification.sound = TextUtils.isEmpty(ringtoneStr) ? null
						: Uri.parse(ringtoneStr);
			}
			// The LED is on only when its key is true, with false as the default.
			if (mPrefs.getBoolean(
					MessagingPreferenceActivity.normalSmsLedKey, false)) {
				notification.flags = notification.flags
						| Notification.FLAG_SHOW_LIGHTS;
				notification.defaults = notification.defaults
						| Notification.DEFAULT_LIGHTS;

			}
			// Request code 0 and flags 0 for the delete broadcast. The intent comes from the
			// static field set in onCreate.
			notification.deleteIntent = PendingIntent.getBroadcast(context, 0,
					notificationDeletedIntent, 0);
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// A fixed id, so each call replaces the notification posted before it.
			nm.notify(213465, notification);
		}
	}

	/* BACK键关闭当前页面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, plays the close transition and still passes the event to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();			
			ActivityTransition.apply(Normal_sms_notification_preference.this, ActivityTransition.CLOSE);		
  		}

		return super.onKeyDown(keyCode, event);
	}
}
