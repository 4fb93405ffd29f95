/*
 * Edits the notification settings for secure messages: enable and popup checkboxes, a ringtone, a
 * vibrate mode and an icon chosen from a list in a dialog. Taps on the checkboxes copy the current
 * enabled and popup values from the default shared preferences into a separate
 * temp_for_notification file. Each tap on the icon entry rebuilds the picker view, its adapter and
 * the icon table. The ringtone and vibrate summaries are refreshed from the stored values on every
 * resume.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.RingtonePreference;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;

import security.Setting.Activity.ECTLPreferenceActivity;

public class Secure_sms_notification_preference extends ECTLPreferenceActivity {
	/**
	 * Stays empty until initPreferences-free initIconPicker fills it with seven drawables. Because
	 * the field is public and static, its contents are whatever the most recent initIconPicker
	 * call set.
	 */
	public static int[] notificationIcons = {};

	private Context context = this;
	private CheckBoxPreference notificationEnabledPref;
	private CheckBoxPreference popupPref;
    private RingtonePreference ringtonePref;
    private ListPreference vibratePref;
    private Preference iconPref;
    private NotificationImageAdapter	iconAdapter;

	private LayoutInflater inflater;
	private ListView iconList ;
	View iconDialogView ;
	/**
	 * Index into notificationIcons of the stored choice; 0, the first drawable, when nothing is
	 * stored.
	 */
	int selectedIcon;
	public AlertDialogBuilder dialogBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.secure_sms_notification_preference);
		notificationEnabledPref = (CheckBoxPreference) findPreference("key_secure_sms_notification_enabled");
		popupPref = (CheckBoxPreference) findPreference("key_secure_sms_notification_popup");
		iconPref = (Preference) findPreference("key_secure_sms_notification_Image_wu");
        vibratePref = (ListPreference) findPreference("key_secure_sms_notification_Vibrate");
        
		// A single builder serves every icon dialog, and each tap sets its title, view and button
		// again before calling create.
		dialogBuilder = new AlertDialogBuilder(context);
		initIconPicker();
	}
	/**
	 * Inflates a fresh list view on every call, so each dialog gets a view that has no parent yet.
	 * The adapter receives this activity twice, as context and as owner, together with the icon
	 * table.
	 */
	public void initIconPicker()
	{
		inflater = LayoutInflater.from(context);

		iconDialogView = inflater.inflate(R.layout.preferencenotificationset_list_wu, null);
		iconList = (ListView)iconDialogView.findViewById(R.id.PreferenceNotificationSet_list_view_wu);

		notificationIcons = (new int[] {R.drawable.image_notification_wu_12,R.drawable.image_notification_wu_1,R.drawable.image_notification_wu_2,R.drawable.image_notification_wu_3,R.drawable.image_notification_wu_5,R.drawable.image_notification_wu_7,R.drawable.image_notification_wu_10	});
		
		// Reads the remembered choice from the default shared preferences.
		selectedIcon = PreferenceManager.getDefaultSharedPreferences(this).getInt("KEY_PREFERENCE_NOTIFICATION_RADIOBUTTON_TEMP_WU", 0);

		iconAdapter = new NotificationImageAdapter(this,this, notificationIcons);
		iconList.setAdapter(iconAdapter);
		iconList.setOnItemClickListener(new NotificationItemClickListener(this));
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		if (preference == iconPref) {
			// The picker is rebuilt before each dialog, so the view attached to an earlier dialog
			// is never reused.
			initIconPicker();
			dialogBuilder.setTitle(R.string.set_notification_icon)
			.setView(iconDialogView)
			.setPositiveButton(getString(R.string.notification_image_button_ok), new NotificationDialogDismissListener(this)); 
			dialogBuilder.create().show();
			
		}
		else if (preference == notificationEnabledPref) {
			// The two branches differ only in the fallback used when a key is not yet stored:
			// false while the box is unchecked, true while it is checked. For example, with
			// neither key stored, a checked box writes true for both keys into
			// temp_for_notification.
			if (!notificationEnabledPref.isChecked()){
				// Mode 0 is Context.MODE_PRIVATE.
				SharedPreferences.Editor mEditor= (this.getSharedPreferences("temp_for_notification", 0)).edit();
				mEditor.putBoolean("key_secure_sms_notification_popup", (PreferenceManager.getDefaultSharedPreferences(this)).getBoolean("key_secure_sms_notification_popup", false));
				mEditor.putBoolean("key_secure_sms_notification_enabled", (PreferenceManager.getDefaultSharedPreferences(this)).getBoolean("key_secure_sms_notification_enabled", false));
				mEditor.commit();	
			}
			else if (notificationEnabledPref.isChecked()){
				SharedPreferences.Editor mEditor= (this.getSharedPreferences("temp_for_notification", 0)).edit();
				mEditor.putBoolean("key_secure_sms_notification_popup", (PreferenceManager.getDefaultSharedPreferences(this)).getBoolean("key_secure_sms_notification_popup", true));
				mEditor.putBoolean("key_secure_sms_notification_enabled", (PreferenceManager.getDefaultSharedPreferences(this)).getBoolean("key_secure_sms_notification_enabled", true));
				mEditor.commit();	
			}
		}
		else if (preference == popupPref) {
			// Copies the popup key alone, using the same fallback rule, and leaves the enabled
			// value in temp_for_notification unchanged.
			if (!popupPref.isChecked()){
				SharedPreferences.Editor mEditor= (this.getSharedPreferences("temp_for_notification", 0)).edit();
				mEditor.putBoolean("key_secure_sms_notification_popup", (PreferenceManager.getDefaultSharedPreferences(this)).getBoolean("key_secure_sms_notification_popup", false));
				mEditor.commit();	
			}
			else if (popupPref.isChecked()){
				SharedPreferences.Editor mEditor= (this.getSharedPreferences("temp_for_notification", 0)).edit();
				mEditor.putBoolean("key_secure_sms_notification_popup", (PreferenceManager.getDefaultSharedPreferences(this)).getBoolean("key_secure_sms_notification_popup", true));
				mEditor.commit();	
			}
		}
		
		// All taps still reach the superclass, so the default preference handling runs after these
		// copies.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	@Override
	protected void onResume() {
		// Summaries are read on every resume rather than once in onCreate, so they follow values
		// saved since the screen was last shown.
		super.onResume();
		TitleBar.getInstance(this).showTitleResource(
				R.string.esms_show_secure_message_settings, true);
		
		// show the ringtone of secure message notifications
    	ringtonePref = (RingtonePreference) findPreference("key_secure_sms_notification_Ringtone");
    	// A missing or empty stored ringtone gives the silent summary. Any other value gives the
    	// generic message ringtone summary, not the ringtone's name.
    	String mRingtone = PreferenceManager.getDefaultSharedPreferences(context).getString("key_secure_sms_notification_Ringtone", "");
    	if(("").equals(mRingtone)){
    		ringtonePref.setSummary(R.string.silence_to_mi);
    	}
    	else{
    		ringtonePref.setSummary(R.string.receiver_message_ring);
    	}
    	
    	// show the vibrate mode of secure message notifications
    	vibratePref = (ListPreference) findPreference("key_secure_sms_notification_Vibrate");
    	String mVibrate = PreferenceManager.getDefaultSharedPreferences(context).getString("key_secure_sms_notification_Vibrate", "");
    	// Only a value equal to the prefDefault_vibrate_false resource gets the never summary. Any
    	// other stored value gets the general vibrate summary.
    	if(getResources().getString(R.string.prefDefault_vibrate_false).equals(mVibrate)){
    		vibratePref.setSummary(R.string.pref_summary_notification_vibrateWhen_never);
    	}
    	else{
    		vibratePref.setSummary(R.string.pref_summary_notification_vibrateWhen);
    	}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen with the exit animation, and the key event still goes to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			ActivityTransition.animate(this, ActivityTransition.EXIT);
		}
		return super.onKeyDown(keyCode, event);
	}
}
