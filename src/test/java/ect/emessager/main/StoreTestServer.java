package ect.emessager.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.PrefsStore;
import ect.emessager.serve.http.HttpClient;
import java.io.IOException;
import java.util.concurrent.Callable;
import loopback.HttpStandIn;
import loopback.StoreStandIn;

/** The store and cloud stand-ins on a free port, the app's server setting pointing at them, a registered user. */
public final class StoreTestServer {
	public static final String ACCOUNT = "13800000001";
	private final HttpStandIn standIn;

	public StoreTestServer(Context context) throws IOException {
		USQLiteOption.close(); // a store left open by another test's app
		standIn = HttpStandIn.start(0);
		StoreStandIn.install(standIn);
		PrefsStore.getPreferences(context).edit().putString(HttpClient.SERVER_SETTING, standIn.baseUrl()).commit();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("register_phone", ACCOUNT).commit();
	}

	public void stop() {
		standIn.stop();
		USQLiteOption.close();
	}

	/** Runs the main looper until the condition holds (work on other threads included), at most 10 s. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached");
			}
			Thread.sleep(20);
		}
	}
}
