package security.Setting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ect.emessager.esms.R;
import security.Setting.pref.SettingStore;

@RunWith(RobolectricTestRunner.class)
public class SecureDialogHelperTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void wrongPasswordsAreCountedFromTheFirstOneUntilReset() {
		SecureDialogHelper.countWrongPassword(activity);
		String firstTime = SettingStore.getString(activity, "ESEC1054", "");
		assertNotEquals("", firstTime);
		SecureDialogHelper.countWrongPassword(activity);
		assertEquals(2, SettingStore.getInt(activity, "ESEC1053", 0));
		assertEquals(firstTime, SettingStore.getString(activity, "ESEC1054", ""));

		SecureDialogHelper.resetWrongCount(activity);
		assertEquals(0, SettingStore.getInt(activity, "ESEC1053", -1));
		assertEquals("", SettingStore.getString(activity, "ESEC1054", null));
	}

	@Test
	public void recoveredPasswordIsTextedToTheProtectionNumberOnly() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		SecurePrefs.sendStringPreference(activity, "ESEC1003", "8642");
		SecureDialogHelper.showRecoverPasswordDialog(activity);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		SecurePrefs.sendStringPreference(activity, "ESEC_1002", "5550100");
		SecureDialogHelper.showRecoverPasswordDialog(activity);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5550100", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().contains("8642"));
	}

	@Test
	public void withoutPaidStateTheDefaultRuleApplies() {
		assertNull(SecureDialogHelper.getRegisterState());
		assertEquals(activity.getString(R.string.password_rule), SecureDialogHelper.getRegisterTips(activity));
	}
}
