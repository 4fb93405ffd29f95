package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;
import security.Setting.Activity.HandleMode;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class FunctionListTest {

	@Test
	public void homeShowsTheTilePagesAndBackTwiceLeavesToTheHomeScreen() {
		EctFunctionList.setupDone = true;
		EctFunctionList.exiting = false;
		EctFunctionList home = Robolectric.buildActivity(EctFunctionList.class).setup().get();
		assertEquals(3, home.pageLayout.getChildCount());
		shadowOf(home).clearNextStartedActivities();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(shadowOf(home).getNextStartedActivity());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(EctFunctionList.exiting);
		assertTrue(EctFunctionList.leftToHome);
	}

	private static EctFunctionGridItem tile(View view, int type) {
		if (view instanceof EctFunctionGridItem && ((EctFunctionGridItem) view).itemType == type) {
			return (EctFunctionGridItem) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EctFunctionGridItem found = tile(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void sevenWrongSecurePasswordsSendTheAlarmAndDeleteTheSecureMessages() {
		Application app = RuntimeEnvironment.getApplication();
		SecurePrefs.sendStringPreference(app, "ESEC1003", "2580");
		SecurePrefs.sendStringPreference(app, "ESEC_1002", "5550100");
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		HandleMode mode = Robolectric.buildActivity(HandleMode.class, new Intent(app, HandleMode.class).putExtra("type", 6)).setup().get();
		mode.findViewById(R.id.rel_handle_mode_delete_message).performClick();
		SecureSmsStore.insertSms(app, 1, null, "5550111", null, "Only for you", 1, 0, 0, 0);

		EctFunctionList.setupDone = true;
		EctFunctionList home = Robolectric.buildActivity(EctFunctionList.class).setup().get();
		tile(home.pageLayout, 101).functionLayout.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 8; i++) {
			((EditText) dialog.findViewById(R.id.decrypt_second_edit)).setText("1111");
			dialog.findViewById(R.id.btn_be_sure).performClick();
		}
		assertEquals("5550100", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(app.getString(R.string.wrong_password_alarm_sms), shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		android.database.Cursor left = SecureSmsStore.getDatabase(app).query("sms", null, null, null, null, null, null);
		assertEquals(0, left.getCount());
		left.close();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}
}
