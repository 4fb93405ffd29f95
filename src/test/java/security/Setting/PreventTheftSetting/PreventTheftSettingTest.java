package security.Setting.PreventTheftSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import com.ect.common.BaseDialog;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.FWConfirmationActivity;
import ect.emessager.serve.PrefsStore;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class PreventTheftSettingTest {

	@Test
	public void alarmTryOutSoundsWhileLocationStaysClosedUnpaid() {
		ShadowToneGenerator.reset();
		PreventTheftSetting menu = Robolectric.buildActivity(PreventTheftSetting.class).setup().get();
		menu.findViewById(R.id.rel_remote_get_position).performClick();
		assertEquals(menu.getString(R.string.current_version_can_not_use), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());

		menu.findViewById(R.id.rel_remote_alarm).performClick();
		Intent alarm = shadowOf(menu).getNextStartedActivity();
		RemoteOperate screen = Robolectric.buildActivity(RemoteOperate.class, alarm).setup().get();
		screen.findViewById(R.id.btn_experience).performClick();
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void paidLocationTryOutShowsThePositionAndTextsIt() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// paid by test code alone: the grant the VIP module stores
		PrefsStore.getPreferences(app).edit().putString("feature_3006", "{\"isEnable\":1}").commit();
		SecurePrefs.sendStringPreference(app, "ESEC_1002", "5550100");
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(1.5);
		here.setLongitude(2.5);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();

		PreventTheftSetting menu = Robolectric.buildActivity(PreventTheftSetting.class).setup().get();
		menu.findViewById(R.id.rel_remote_get_position).performClick();
		RemoteOperate screen = Robolectric.buildActivity(RemoteOperate.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		screen.findViewById(R.id.btn_experience).performClick();
		String text = app.getString(R.string.location_reply, "1.500000", "2.500000");
		for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof BaseDialog); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_message);
		assertTrue(message.getText().toString().contains(text));
		assertEquals(text, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}

	@Test
	public void securityQuestionAndScreenLocksKeepTheirOwnValues() {
		FWConfirmationActivity question = Robolectric.buildActivity(FWConfirmationActivity.class).setup().get();
		((EditText) question.findViewById(R.id.edt_answer)).setText("42");
		((EditText) question.findViewById(R.id.edt_answer_again)).setText("42");
		question.findViewById(R.id.btn_ok).performClick();

		EnterSecureMode mode = Robolectric.buildActivity(EnterSecureMode.class).setup().get();
		mode.findViewById(R.id.cbk_sleep_then).performClick();
		mode.findViewById(R.id.cbk_home_keyboard).performClick();
		EnterSecureMode again = Robolectric.buildActivity(EnterSecureMode.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.cbk_sleep_then)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.cbk_home_keyboard)).isChecked());
		assertEquals("42", SecurePrefs.getStringPreference(again, "ESEC1049", ""));
	}

	@Test
	public void remoteControlScreenOpensBeforeAnyLockWithItsHint() {
		Robolectric.buildActivity(EasyPreventTheft.class).setup();
		ShadowLooper.idleMainLooper();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.private_lock_phone_first), ShadowToast.getTextOfLatestToast());
	}
}
