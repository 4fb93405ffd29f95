package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Before
	public void freshStart() {
		EctFunctionList.setupDone = false;
		EctFunctionList.exiting = false;
	}

	private static Intent nextStarted(Activity activity, Class<?> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void firstStartSetsThePasswordThenOpensTheFunctionList() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertTrue(splash.isFinishing());
		FcJump setup = Robolectric.buildActivity(FcJump.class, nextStarted(splash, FcJump.class)).setup().get();
		setup.passwordInput.setText("2468");
		setup.passwordAgainInput.setText("2460");
		setup.firstButton.performClick();
		assertEquals("", SecurePrefs.getStringPreference(setup, "ESEC1003", ""));
		setup.passwordAgainInput.setText("2468");
		setup.firstButton.performClick();
		assertEquals("2468", SecurePrefs.getStringPreference(setup, "ESEC1003", ""));
		nextStarted(setup, EctFunctionList.class);
		assertTrue(EctFunctionList.setupDone);
	}

	@Test
	public void withAPasswordOnlyTheRightOneOpensTheFunctionList() {
		SecurePrefs.sendStringPreference(RuntimeEnvironment.getApplication(), "ESEC1003", "2468");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		EntryPrivatePassword prompt = Robolectric
				.buildActivity(EntryPrivatePassword.class, nextStarted(splash, EntryPrivatePassword.class)).setup().get();
		prompt.passwordEdit.setText("1357");
		prompt.digitButton1.performClick();
		assertNull(shadowOf(prompt).getNextStartedActivity());
		assertFalse(prompt.isFinishing());
		prompt.passwordEdit.setText("2468");
		prompt.digitButton1.performClick();
		nextStarted(prompt, EctFunctionList.class);
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void promptIsSkippedWhenAskingAtEntryIsOff() {
		SecurePrefs.sendStringPreference(RuntimeEnvironment.getApplication(), "ESEC1003", "2468");
		SettingStore.setBoolean(RuntimeEnvironment.getApplication(), "ESEC1078", false);
		EntryPrivatePassword prompt = Robolectric.buildActivity(EntryPrivatePassword.class).setup().get();
		nextStarted(prompt, EctFunctionList.class);
		assertTrue(prompt.isFinishing());
	}
}
