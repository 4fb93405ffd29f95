package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ect.emessager.esms.R;
import ect.emessager.esms.voice.XunFeiTTSSet;

import security.Setting.pref.SettingStore;

@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {
	private SharedPreferences prefs;

	@Before
	public void unlocked() {
		EctFunctionList.setupDone = true;
		EctFunctionList.exiting = false;
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Picks a list entry the way the list's dialog does. */
	private static void choose(ListPreference list, String value) {
		if (list.getOnPreferenceChangeListener().onPreferenceChange(list, value)) {
			list.setValue(value);
		}
	}

	@Test
	public void groupSendStoresTheChoiceAndOffersContentOnlyForShownMembers() {
		PreferenceActivity_group_send screen = Robolectric.buildActivity(PreferenceActivity_group_send.class).setup().get();
		assertFalse(screen.showMembersContentPref.isEnabled());
		choose(screen.showMembersPref, "show");
		assertEquals("show", prefs.getString("key_normal_sms_group_show_members", ""));
		assertTrue(screen.showMembersContentPref.isEnabled());
	}

	@Test
	public void showingVariableMessagesHidesTheGroupMembers() {
		prefs.edit().putString("key_normal_sms_group_show_members", "show").commit();
		Pref_Variable_Message screen = Robolectric.buildActivity(Pref_Variable_Message.class).setup().get();
		choose(screen.variableMessagePref, "show");
		assertEquals("show", prefs.getString("key_variable_message_setting", ""));
		assertEquals("hide", prefs.getString("key_normal_sms_group_show_members", ""));
	}

	@Test
	public void radioScreensStoreTheRowTapped() {
		QuickAccessSetting quick = Robolectric.buildActivity(QuickAccessSetting.class).setup().get();
		quick.entryFunctionLayout.performClick();
		assertTrue(SettingStore.getBoolean(quick, "ESEC1077", false));
		quick.smsShowMessageListLayout.performClick();
		assertFalse(SettingStore.getBoolean(quick, "ESEC1077", true));
		LoadServerSetting load = Robolectric.buildActivity(LoadServerSetting.class).setup().get();
		load.autoLogOnLayout.performClick();
		assertTrue(SettingStore.getBooleanPreference(load, "auto_load_server_key", false));
		assertFalse(load.manualLogOnRadio.isChecked());
	}

	@Test
	public void iconPickerOkClosesTheDialogAndItOpensAgain() {
		Secure_sms_notification_preference screen = Robolectric.buildActivity(Secure_sms_notification_preference.class).setup().get();
		Preference icons = screen.findPreference("key_secure_sms_notification_Image_wu");
		for (int i = 0; i < 2; i++) {
			screen.onPreferenceTreeClick(screen.getPreferenceScreen(), icons);
			Dialog picker = ShadowDialog.getLatestDialog();
			assertTrue(picker.isShowing());
			picker.findViewById(R.id.btn_be_sure).performClick();
			assertFalse(picker.isShowing());
		}
	}

	@Test
	public void cancellingTheSpeedSliderKeepsTheStoredSpeed() {
		XunFeiTTSSet screen = Robolectric.buildActivity(XunFeiTTSSet.class).setup().get();
		Preference speed = screen.findPreference("tts_speed");
		screen.getListView().performItemClick(null, speed.getOrder(), 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(80);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(50, prefs.getInt("tts_speed", -1));
	}
}
