package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import ect.emessager.esms.ui.im.AppPrefs;

import loopback.EngineStandIn;
import loopback.HttpStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

	@Test
	public void theConfigFetchedAtTheStartIsKeptWhereTheAppReadsIt() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		HttpStandIn server = HttpStandIn.start(0);
		try {
			EngineStandIn servers = EngineStandIn.install(server);
			servers.config.put("KSAR_3020", "apps");
			servers.config.put("bind_code", "B7");
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("config_url", server.baseUrl() + "/config")
					.commit();
			EctFunctionList.setupDone = true;
			EctFunctionList.exiting = false;

			Robolectric.buildActivity(EctFunctionList.class).setup();

			long end = System.currentTimeMillis() + 15000;
			while (AppPrefs.getBindCode(app).isEmpty() && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			assertEquals("B7", AppPrefs.getBindCode(app));
			assertEquals("apps", PreferenceManager.getDefaultSharedPreferences(app).getString("KSAR_3020", ""));
		} finally {
			server.stop();
		}
	}
}
