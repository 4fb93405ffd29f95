package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.AppPrefs;

import security.Setting.SettingAll;
import security.Setting.Activity.HandleMode;
import security.Setting.util.SecurePrefs;

import loopback.EngineStandIn;
import loopback.HttpStandIn;

@RunWith(RobolectricTestRunner.class)
public class FunctionListTest {

	private EctFunctionList home;

	@Before
	public void startHome() {
		EctFunctionList.setupDone = true;
		EctFunctionList.exiting = false;
		home = Robolectric.buildActivity(EctFunctionList.class).setup().get();
		shadowOf(home).clearNextStartedActivities();
	}

	/** The shown tiles of the grid's pages by type, or the shown buttons under the view. */
	private static void collect(View view, Map<Integer, EctFunctionGridItem> tiles, List<Button> buttons) {
		if (view instanceof EctFunctionGridItem && ((EctFunctionGridItem) view).functionLayout.getVisibility() == View.VISIBLE) {
			tiles.put(((EctFunctionGridItem) view).itemType, (EctFunctionGridItem) view);
		} else if (view instanceof Button && view.isShown()) {
			buttons.add((Button) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), tiles, buttons);
			}
		}
	}

	private Map<Integer, EctFunctionGridItem> tiles() {
		Map<Integer, EctFunctionGridItem> tiles = new TreeMap<Integer, EctFunctionGridItem>();
		collect(home.pageLayout, tiles, null);
		return tiles;
	}

	/** Starts the screen that the activity started last, and gives its name. */
	@SuppressWarnings("unchecked")
	private static String openNext(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		String name = next.getComponent().getClassName();
		Robolectric.buildActivity((Class<Activity>) Class.forName(name), next).setup();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	@Test
	public void homeShowsTheTilePagesAndBackTwiceLeavesToTheHomeScreen() {
		assertEquals(4, home.pageLayout.getChildCount());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(shadowOf(home).getNextStartedActivity());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(EctFunctionList.exiting);
		assertTrue(EctFunctionList.leftToHome);
	}

	@Test
	public void gridHasATileForEveryHandledTypeAndEachOpensItsScreen() throws Exception {
		Map<Integer, EctFunctionGridItem> tiles = tiles();
		assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 101, 103, 104, 107, 203, 204, 205, 208, 209, 210, 213, 215, 304),
				new ArrayList<Integer>(tiles.keySet()));
		String[] screens = { "LoveRecommend", "ESpace", "BackNameSetActivity", "FileManagerMainActivity" };
		int[] types = { 104, 107, 205, 215 };
		for (int i = 0; i < types.length; i++) {
			tiles.get(types[i]).functionLayout.performClick();
			assertEquals(screens[i], openNext(home));
		}
		// e-mail and eSecure are other apps: without them installed the tile offers to install
		for (int type : new int[] { 4, 5 }) {
			ShadowDialog.reset();
			tiles.get(type).functionLayout.performClick();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	/** Drags a finger sideways by dx across the top row of the home pager, as a user swipes. */
	private void drag(int dx) {
		int[] at = new int[2];
		home.pageLayout.getLocationInWindow(at);
		float x = at[0] + (home.pageLayout.getWidth() - dx) / 2f, y = at[1] + 40;
		long t = SystemClock.uptimeMillis();
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			home.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y, 0));
		}
		home.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
		// the pager scrolls on the frames it draws, and Robolectric draws none: it is set where they end
		home.pageLayout.scrollTo(home.pageLayout.getCurrentScreen() * home.pageLayout.getWidth(), 0);
	}

	@Test
	public void dragsReachTheLauncherScreensPastThePasswordAndBackWhileOtherDragsFlipToTheWebFace() throws Exception {
		SecurePrefs.sendStringPreference(home, "ESEC1003", "2580");
		tiles().get(101).functionLayout.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.decrypt_second_edit)).setText("2580");
		dialog.findViewById(R.id.btn_be_sure).performClick();
		// each screen sets the lists' mode: the private box on screen 1, none above it
		assertEquals(1, ConversationList.getMessageMode());
		drag(-200);
		assertEquals(2, home.pageLayout.getCurrentScreen());
		assertEquals(-1, ConversationList.getMessageMode());
		Map<Integer, EctFunctionGridItem> shown = new TreeMap<Integer, EctFunctionGridItem>();
		collect(home.pageLayout.getChildAt(2), shown, null);
		assertEquals(Arrays.asList(5, 104, 107, 205, 215, 304), new ArrayList<Integer>(shown.keySet()));
		shown.get(215).functionLayout.performClick();
		assertEquals("FileManagerMainActivity", openNext(home));
		shown.get(205).functionLayout.performClick();
		assertEquals("BackNameSetActivity", openNext(home));
		drag(-200);
		assertEquals(3, home.pageLayout.getCurrentScreen());
		shown.clear();
		collect(home.pageLayout.getChildAt(3), shown, null);
		ShadowDialog.reset();
		shown.get(4).functionLayout.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		for (int i = 0; i < 3; i++) {
			drag(200);
		}
		assertEquals(0, home.pageLayout.getCurrentScreen());
		assertEquals(0, ConversationList.getMessageMode());
		// a drag while the page still slides back enters the private screen too
		drag(-200);
		assertEquals(1, home.pageLayout.getCurrentScreen());
		drag(200);
		// without the password a drag enters no private screen: it flips to the web face
		PassWordEnterView.setPasswordVerified(false);
		drag(-200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, home.pageLayout.getCurrentScreen());
		assertTrue(home.secondView.isShown());
	}

	@Test
	public void everyRowOfTheSettingsHubOpensItsScreen() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("register_phone", "13800000001").commit();
		Map<Integer, EctFunctionGridItem> tiles = tiles();
		home.findViewById(R.id.img_main_settings).performClick();
		Intent settings = shadowOf(home).getNextStartedActivity();
		tiles.get(103).functionLayout.performClick();
		Intent privateOptions = shadowOf(home).getNextStartedActivity();
		Set<String> opened = new HashSet<String>();
		for (Intent hubIntent : new Intent[] { privateOptions, settings }) {
			SettingAll hub = Robolectric.buildActivity(SettingAll.class, hubIntent).setup().get();
			List<Button> rows = new ArrayList<Button>();
			collect(hub.getWindow().getDecorView(), null, rows);
			for (Button row : rows) {
				String name = hub.getResources().getResourceEntryName(row.getId());
				if (name.contains("connection_login")) {
					continue; // starts the IM login, no screen
				}
				row.performClick();
				Intent next = shadowOf(hub).peekNextStartedActivity();
				if (next == null || next.getComponent() == null) {
					continue; // a dialog, a toast or the system's settings
				}
				String screen = next.getComponent().getShortClassName();
				if (screen.endsWith("EctFunctionList")) {
					opened.add(screen.substring(screen.lastIndexOf('.') + 1));
					shadowOf(hub).getNextStartedActivity();
				} else {
					opened.add(openNext(hub));
				}
			}
			assertTrue(opened.toString(), hubIntent == settings || opened.containsAll(Arrays.asList("DelayMessage",
					"Pref_Variable_Message", "PreferenceActivity_group_send", "PreferenceActivity_Audio_Settings")));
		}
		assertTrue(opened.toString(), opened.containsAll(Arrays.asList("UserCenterActivity", "StoreNaviActivity",
				"InformationBackUp", "ApplicationSetting", "PrivateModifyPassword", "SecurePasswordOprate",
				"EncryptionLevel", "DecryptionMode", "PreventTheftSetting", "ChoicePreventThiefPassword",
				"PreventThiefPhone", "EasyPreventTheft", "PreferenceActivity_CheckUpdate", "ChoiceAvatar")));
		tiles.get(304).functionLayout.performClick();
		SettingAll prevention = Robolectric.buildActivity(SettingAll.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertTrue(prevention.findViewById(R.id.btn_prevent_theft_setting).isShown());
	}

	@Test
	public void webFaceShowsTheLocalPageAndItsLinkOpensESpace() throws Exception {
		tiles().get(1).functionLayout.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.secondView.isShown());
		WebView face = (WebView) home.secondView.getChildAt(0);
		String page = shadowOf(face).getLastLoadedUrl();
		assertEquals("file:///android_asset/espace/index.html", page);
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(asset(page));
		assertTrue(link.find());
		shadowOf(face).getWebViewClient().shouldOverrideUrlLoading(face, page.substring(0, page.lastIndexOf('/') + 1) + link.group(1));
		Intent next = shadowOf(home).getNextStartedActivity();
		ESpace espace = Robolectric.buildActivity(ESpace.class, next).setup().get();
		String shop = shadowOf(espace.homePage.webView).getLastLoadedUrl();
		assertTrue(asset(shop).contains("<h1>"));
	}

	private String asset(String url) throws Exception {
		try (InputStream in = home.getAssets().open(url.substring("file:///android_asset/".length()))) {
			return new String(in.readAllBytes(), "UTF-8");
		}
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

		tiles().get(101).functionLayout.performClick();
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
