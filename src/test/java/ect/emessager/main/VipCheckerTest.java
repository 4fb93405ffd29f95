package ect.emessager.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import ect.emessager.main.shareui.NoticeActivity;
import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.main.user.action.UserActions;
import ect.emessager.main.user.feature.FeatureManager;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import security.Setting.pref.SettingStore;

@RunWith(RobolectricTestRunner.class)
public class VipCheckerTest {
	private Application app;
	private StoreTestServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new StoreTestServer(app);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startUpCheckOfAnUnpaidUserSetsNoVipStateAndShowsTheUpdateFailNotice() throws Exception {
		Activity list = Robolectric.buildActivity(Activity.class).get();
		UserActions.checkUserState(list, 3002);
		StoreTestServer.await(() -> VipNotice.isFlagSet(app));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("initServe")) {
				thread.join(10000);
			}
		}

		// the notice comes 10 s after the check
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertNull(shadowOf(app).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent notice = shadowOf(app).getNextStartedActivity();
		assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals(2, notice.getIntExtra("type", -1));
		assertEquals(new VipNotice().getNoticeText(app, VipNoticeType.UPDATE_VIP_FAIL, ""),
				notice.getStringExtra("message"));

		// the notice offers the network settings
		NoticeActivity shown = Robolectric.buildActivity(NoticeActivity.class, notice).setup().get();
		assertEquals(notice.getStringExtra("message"), shown.getMessageView().getText().toString());
		shown.getPositiveButton().performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(shown).getNextStartedActivity().getAction());
		assertTrue(shown.isFinishing());

		assertFalse(UserIdentity.getVipState(app));
		assertEquals(0, UserIdentity.getVipType(app));
		assertFalse(SettingStore.isVip);
		assertNull(FeatureManager.getFeature(app, 3005));
	}
}
