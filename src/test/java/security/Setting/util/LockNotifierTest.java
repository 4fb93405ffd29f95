package security.Setting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SmsManager;
import android.widget.EditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowToast;

import ect.emessager.esms.R;
import security.Setting.Activity.PhoneLocking;
import security.Setting.Service.SettingsOperateService;

/**
 * Remote commands as the SMS service hands them over once their password matched
 * (IncomingSmsThread); the protection number sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class LockNotifierTest {
	private static final String OWNER = "5550100";
	private final Application app = RuntimeEnvironment.getApplication();
	/** The service the SMS arrives in; any service of the app will do. */
	private Service smsService;

	@Before
	public void setUp() {
		SecurePrefs.sendStringPreference(app, "ESEC1003", "2580");
		SecurePrefs.sendStringPreference(app, "ESEC_1002", OWNER);
		smsService = Robolectric.setupService(SettingsOperateService.class);
		sms().clearLastSentTextMessageParams();
		shadowOf(app).clearStartedServices();
		ShadowToneGenerator.reset();
	}

	private ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void lockCommandLocksThePhoneUntilThePasswordIsTyped() {
		LockNotifier.handleKeywordCommand(smsService, true, "2580", OWNER);
		Intent lock = shadowOf(app).getNextStartedService();
		assertTrue(lock.getBooleanExtra("isCommand", false));
		assertEquals(OWNER, sms().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(app.getString(R.string.lock_reply), sms().getLastSentTextMessageParams().getText());

		ServiceController<SettingsOperateService> service = Robolectric.buildService(SettingsOperateService.class, lock).create().startCommand(0, 1);
		assertTrue(SecurePrefs.getBooleanPreference(app, "ESEC1035", false));
		Intent screen = shadowOf(app).getNextStartedActivity();
		assertEquals(PhoneLocking.class.getName(), screen.getComponent().getClassName());

		PhoneLocking locking = Robolectric.buildActivity(PhoneLocking.class, screen).setup().get();
		EditText input = (EditText) locking.findViewById(R.id.edt_phone_locking_password);
		input.setText("1111");
		locking.findViewById(R.id.btn_verify).performClick();
		assertEquals(app.getString(R.string.password_input_error), ShadowToast.getTextOfLatestToast());
		assertTrue(SecurePrefs.getBooleanPreference(app, "ESEC1035", false));

		input.setText("2580");
		locking.findViewById(R.id.btn_verify).performClick();
		assertFalse(SecurePrefs.getBooleanPreference(app, "ESEC1035", true));
		assertFalse(SecurePrefs.getBooleanPreference(app, "ESEC1032", true));
		assertTrue(locking.isFinishing());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	@Test
	public void alarmCommandSoundsTheAlarmAndAnswers() {
		LockNotifier.handleAlertCommand(smsService, true, "2580", OWNER);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		assertEquals(app.getString(R.string.alarm_reply), sms().getLastSentTextMessageParams().getText());
	}

	@Test
	public void locationCommandTextsThePositionBack() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.8584);
		here.setLongitude(2.2945);
		here.setTime(1000);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		LockNotifier.handleForwardCommand(smsService, OWNER, OWNER);
		assertEquals(OWNER, sms().getLastSentTextMessageParams().getDestinationAddress());
		assertEquals(app.getString(R.string.location_reply, "48.858400", "2.294500"), sms().getLastSentTextMessageParams().getText());
	}

	@Test
	public void changedSimCardIsToldToTheNoticeNumberWhenTheNoticeIsOn() {
		shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimSerialNumber("8901");
		LockNotifier.sendStatus(app, false, "", "");
		assertNull(sms().getLastSentTextMessageParams());

		SecurePrefs.sendStringPreference(app, "ESEC1017", "5550199");
		shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimSerialNumber("8902");
		LockNotifier.sendStatus(app, false, "", "");
		assertNull(sms().getLastSentTextMessageParams());

		SecurePrefs.sendBooleanPreference(app, "ESEC1021", true);
		shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimSerialNumber("8903");
		LockNotifier.sendStatus(app, false, "", "");
		assertEquals("5550199", sms().getLastSentTextMessageParams().getDestinationAddress());
		assertTrue(sms().getLastSentTextMessageParams().getText().contains("8903"));

		// a start without a card keeps the known one, so the next card is a change
		shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimSerialNumber("");
		LockNotifier.sendStatus(app, false, "", "");
		shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimSerialNumber("8904");
		LockNotifier.sendStatus(app, false, "", "");
		assertTrue(sms().getLastSentTextMessageParams().getText().contains("8904"));
	}

	@Test
	public void messageWhileLockedShowsOnlySenderAndTime() {
		LockNotifier.showLockedMessage(smsService, "Meet me at the bank", "Alice", 0L, OWNER);
		android.app.Notification shown = shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		String text = shown.extras.getString(android.app.Notification.EXTRA_TEXT);
		assertTrue(text.contains("Alice"));
		assertFalse(text.contains("bank"));
	}
}
