package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

	private static ChooseLockPassword open(Class<? extends ChooseLockPassword> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	private static void enter(ChooseLockPassword screen, String text) {
		screen.entryView.setText(text);
		screen.okButton.performClick();
	}

	@Test
	public void pinIsStoredOnlyWhenEnteredTwiceAlike() {
		ChooseLockPassword pin = open(ChooseLockPassword.class, new Intent()
				.putExtra("lockscreen.passwordType", DevicePolicyManager.PASSWORD_QUALITY_NUMERIC));
		enter(pin, "12ab");
		enter(pin, "1234");
		enter(pin, "4321");
		assertFalse(new LockPreferenceHelper(pin, false).isPasswordSet());
		enter(pin, "1234");
		enter(pin, "1234");
		LockPreferenceHelper lock = new LockPreferenceHelper(pin, false);
		assertTrue(lock.checkLock("1234"));
		assertEquals(DevicePolicyManager.PASSWORD_QUALITY_NUMERIC, lock.getLockType());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pin).getResultCode());
		assertFalse(new LockPreferenceHelper(pin, true).isPasswordSet());

		// salted: the same PIN is stored differently each time and never as its bare SHA-256,
		// which a lock saved before the salt still holds
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(pin);
		String stored = prefs.getString("lockscreen.password", "");
		lock.saveLock("1234", DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
		assertNotEquals(stored, prefs.getString("lockscreen.password", ""));
		String sha256 = "03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4";
		assertFalse(stored.contains(sha256));
		prefs.edit().putString("lockscreen.password", sha256).commit();
		assertTrue(lock.checkLock("1234"));
		assertFalse(lock.checkLock("4321"));
	}

	@Test
	public void confirmModeAcceptsOnlyTheCurrentPattern() {
		new LockPreferenceHelper(RuntimeEnvironment.getApplication(), true)
				.saveLock("1593", DevicePolicyManager.PASSWORD_QUALITY_SOMETHING);
		ChooseLockPassword confirm = open(ChooseLockPattern.class, new Intent()
				.putExtra("confirm_lock", true).putExtra("isSecure", true));
		enter(confirm, "1595");
		assertFalse(confirm.isFinishing());
		enter(confirm, "1593");
		assertTrue(confirm.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(confirm).getResultCode());
	}

	@Test
	public void uninstallGuardStillWaitsForTheLockAfterARotation() {
		new LockPreferenceHelper(RuntimeEnvironment.getApplication(), false)
				.saveLock("2468", DevicePolicyManager.PASSWORD_QUALITY_NUMERIC);
		ActivityController<ChooseLockGeneric> guard = Robolectric.buildActivity(ChooseLockGeneric.class,
				new Intent(RuntimeEnvironment.getApplication(), ChooseLockGeneric.class)
						.putExtra("StartEctSms", "UninstallEctSms")).setup();
		guard.recreate();
		assertFalse(guard.get().isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(guard.get()).getResultCode());
	}

	@Test
	public void patternNeedsFourDotsAndPasswordALetter() {
		ChooseLockPassword pattern = open(ChooseLockPattern.class, new Intent());
		assertTrue(pattern.validate("159") != 0);
		assertEquals(0, pattern.validate("1593"));
		ChooseLockPassword password = open(ChooseLockPassword.class, new Intent()
				.putExtra("lockscreen.passwordType", DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC));
		assertTrue(password.validate("123456") != 0);
		assertEquals(0, password.validate("abc123"));
	}
}
