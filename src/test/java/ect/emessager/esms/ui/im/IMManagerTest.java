package ect.emessager.esms.ui.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import loopback.HttpStandIn;
import loopback.XmppStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import security.Setting.pref.SettingStore;

/** The IM facade's gates, and registration by the phone's IMSI and the start through the IM service. */
@RunWith(RobolectricTestRunner.class)
public class IMManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final IMManager im = IMManager.getInstance();

	@Before
	public void setUp() {
		// a settings screen of an earlier test would hear this test's logins after it ended
		im.setControlListener(null);
	}

	@After
	public void tearDown() {
		if (im.isLoggedIn()) {
			im.logout(context, false);
		}
		SettingStore.isVip = false;
	}

	@Test
	public void gatesFollowTheStoredAccountAndTheVipState() {
		im.loadSettings(context);
		assertFalse(im.isActivated());
		assertTrue(im.isUnregistered());
		assertFalse(im.canLogin());
		assertFalse(im.allowsLongPassword());

		AppPrefs.saveRegisterUserInfo(context, "+8613800000001", "pa", "460001");
		im.loadSettings(context);
		SettingStore.isVip = true;

		assertTrue(im.isActivated());
		assertFalse(im.canRegister());
		assertTrue(im.canLogin());
		assertTrue(im.isVip());
		assertTrue(im.allowsLongPassword());
	}

	@Test
	public void registrationTakesTheAccountOfThisPhonesImsiAndLogsIn() throws Exception {
		HttpStandIn http = HttpStandIn.start(0);
		XmppStandIn server = XmppStandIn.start(0, http).addAccount("+8613800000003", "pc", "460001234567890");
		try {
			shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.setSubscriberId("460001234567890");
			PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("xmpp_port", server.port()).commit();
			im.initTaskExecutor();

			IMConnectionService.register(context);

			assertArrayEquals(new String[] { "+8613800000003", "pc", "460001234567890" },
					AppPrefs.loadRegisterUserInfo(context));
			assertTrue(im.isRegistered());
			assertTrue(im.isLoggedIn());
		} finally {
			server.stop();
			http.stop();
		}
	}

	@Test
	public void theServiceStartedWithoutATypeLogsInWithTheStoredAccount() throws Exception {
		HttpStandIn http = HttpStandIn.start(0);
		XmppStandIn server = XmppStandIn.start(0, http).addAccount("+8613800000004", "pd", null);
		try {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("xmpp_port", server.port()).commit();
			AppPrefs.saveRegisterUserInfo(context, "+8613800000004", "pd", null);
			// as the app's start does
			im.loadSettings(context);
			im.initTaskExecutor();

			IMConnectionService.start(context);
			Robolectric.buildService(IMConnectionService.class,
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);

			long end = System.currentTimeMillis() + 15000;
			while (!im.isLoggedIn() && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			assertTrue(im.isLoggedIn());
		} finally {
			server.stop();
			http.stop();
		}
	}
}
