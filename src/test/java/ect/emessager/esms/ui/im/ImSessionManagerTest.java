package ect.emessager.esms.ui.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.transaction.MessagingNotification;
import ect.emessager.esms.ui.PreferenceActivity_ReceivingMsgSettings;
import ect.emessager.esms.ui.im.listeners.StatusListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import loopback.HttpStandIn;
import loopback.XmppStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The IM jobs of the session against the IM server stand-in: two accounts of one phone's app. */
@RunWith(RobolectricTestRunner.class)
public class ImSessionManagerTest {
	static final String A = "+8613800000001";
	static final String B = "+8613800000002";
	static final String STRANGER = "+8613800000009";

	private Context context;
	private HttpStandIn http;
	private XmppStandIn server;
	private ImSessionManager alice;
	private ImSessionManager bob;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// as the app's start does: its Application instance, and the contact cache made on the main thread
		MmsApp app = new MmsApp();
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
				ReflectionHelpers.ClassParameter.from(Context.class, context));
		ReflectionHelpers.setStaticField(MmsApp.class, "singleton", app);
		Contact.init(context);
		AddressFilter.init(context);
		MessagingNotification.init(context);
		http = HttpStandIn.start(0);
		server = XmppStandIn.start(0, http).addAccount(A, "pa", null).addAccount(B, "pb", null);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sms_server_ip", "127.0.0.1")
				.putInt("xmpp_port", server.port()).commit();
		alice = new ImSessionManager();
		bob = new ImSessionManager();
	}

	@After
	public void tearDown() throws Exception {
		for (ImSessionManager session : new ImSessionManager[] { alice, bob }) {
			if (session.isLoggedIn()) {
				session.logout(context, false);
			}
		}
		server.stop();
		http.stop();
	}

	private ImSessionManager logIn(ImSessionManager session, String number, String password) throws Exception {
		session.initTaskExecutor();
		session.setUsername(number);
		session.setPassword(password);
		session.connectAndLogin(context);
		assertTrue(session.isLoggedIn());
		waitFor(session::isFriendsSyncComplete);
		return session;
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
	}

	/** The type of the app's own stored message to or from the address with the text, null if none. */
	public static Integer typeOf(Context context, String address, String body) {
		// bodies are kept encrypted at rest
		try (Cursor c = SecureSmsStore.getDatabase(context)
				.rawQuery("select type, body from sms where address = ?", new String[] { address })) {
			while (c.moveToNext()) {
				if (SecureSmsStore.decryptText(c.getString(1)).contains(body)) {
					return c.getInt(0);
				}
			}
			return null;
		}
	}

	@Test
	public void textReachesTheOtherAccountAndTheReceiptMarksItDelivered() throws Exception {
		logIn(alice, A, "pa");
		logIn(bob, B, "pb");

		alice.sendMessages(1L, context, B, "see you at eight", "sms");

		waitFor(() -> typeOf(context, A, "see you at eight") != null);
		waitFor(() -> Integer.valueOf(10).equals(typeOf(context, B, "see you at eight")));
	}

	@Test
	public void friendLookupMarksRegisteredAndUnknownNumbers() throws Exception {
		logIn(alice, A, "pa");
		Map<String, Object[]> numbers = new HashMap<String, Object[]>();
		numbers.put(B, null);
		numbers.put(STRANGER, null);

		alice.requestFriendInfoBatch(numbers);

		waitFor(() -> alice.isFriendKnown(context, B));
		assertFalse(alice.isFriendKnown(context, STRANGER));
		assertEquals("N", alice.getFriendRecord(context, STRANGER)[1]);
	}

	@Test
	public void aPictureUploadsAndTheOtherAccountDownloadsTheSameBytesToItsImageFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		ListView rows = Robolectric.buildActivity(PreferenceActivity_ReceivingMsgSettings.class).setup().get().getListView();
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1); // check "Save received files"
		logIn(alice, A, "pa");
		logIn(bob, B, "pb");
		File photo = new File(context.getCacheDir(), "photo.png");
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 7);
		}
		Files.write(photo.toPath(), bytes);
		Conversation conversation = Conversation.getOrCreateConversationWithType(context,
				ContactList.fromCsv(B, false, false), 1, true, 13);

		alice.sendAttachment(context, photo.getPath(), Collections.singletonMap(B, true), null, conversation);

		File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appDir + "/receiveFile/" + A + "/image");
		File[] received = new File[1];
		waitFor(() -> {
			try (Stream<Path> files = Files.walk(folder.toPath())) {
				received[0] = files.map(Path::toFile).filter(f -> f.getName().equals("photo.png")
						&& f.length() == bytes.length).findFirst().orElse(null);
			} catch (IOException e) {
				received[0] = null;
			}
			return received[0] != null;
		});
		assertArrayEquals(bytes, Files.readAllBytes(received[0].toPath()));
	}

	@Test
	public void withTheServerDownLoginFailsAndTheTextWaitsAsQueued() throws Exception {
		server.stop();
		String[] reported = new String[1];
		alice.setLoginCallback(new StatusListener() {
			public void onStatus(boolean success, String message) {
				reported[0] = success + ":" + message;
			}

			public void onFinish() {
			}
		});
		alice.initTaskExecutor();
		alice.setUsername(A);
		alice.setPassword("pa");

		alice.connectAndLogin(context);
		alice.sendMessages(1L, context, B, "are you there", "sms");

		assertFalse(alice.isLoggedIn());
		assertEquals("false:" + context.getString(ect.emessager.esms.R.string.network_state_not_fine), reported[0]);
		assertEquals(Integer.valueOf(9), typeOf(context, B, "are you there"));
	}
}
