package ect.emessager.esms.ui.im;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

	@Test
	public void serverAddressesAreSettingsThatDefaultToThisMachine() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("127.0.0.1", AppPrefs.getSmsServerIp(context));
		assertEquals(5222, AppPrefs.getXmppPort(context));
		assertEquals("http://127.0.0.1:8080/statistic", AppPrefs.getStatisticUrl(context));

		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sms_server_ip", "10.0.2.2")
				.putInt("xmpp_port", 15222).putString("statistic_url", "http://10.0.2.2:9000/s").commit();
		assertEquals("10.0.2.2", AppPrefs.getSmsServerIp(context));
		assertEquals(15222, AppPrefs.getXmppPort(context));
		assertEquals("http://10.0.2.2:9000/s", AppPrefs.getStatisticUrl(context));
	}

	@Test
	public void sentFlagsAreReadUnderTheNamesTheyAreSetBy() {
		Context context = RuntimeEnvironment.getApplication();
		AppPrefs.setKsciFlag(context, true);
		AppPrefs.setKsucFlag(context, true);
		assertEquals(true, AppPrefs.isInstallInfoSent(context));
		assertEquals(false, AppPrefs.isClientInfoSent(context));
		assertEquals(true, AppPrefs.isRegisterInfoSent(context));
	}
}
