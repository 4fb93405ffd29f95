package security.Setting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import security.Setting.Recevier.ModifyPreferences;
import security.Setting.pref.SettingStore;

@RunWith(RobolectricTestRunner.class)
public class SecurePrefsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void secureValuesAreSharedWithSettingStoreAndModifyPreferences() {
		SecurePrefs.sendStringPreference(app, "ESEC1003", "2468");
		SecurePrefs.sendBooleanPreference(app, "ESEC1021", false);
		assertEquals("2468", SettingStore.getString(app, "ESEC1003", ""));
		assertFalse(SettingStore.getBoolean(app, "ESEC1021", true));

		Intent ask = new Intent("android.security.Setting.Recevier.MODIFYPREFERENCES");
		ask.putExtra("ACTION_SEND", "other.app.FETCH");
		new ModifyPreferences().onReceive(app, ask);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent reply = sent.get(sent.size() - 1);
		assertEquals("other.app.FETCH", reply.getAction());
		assertEquals("2468", reply.getStringExtra("ESEC1003"));
		assertFalse(reply.getBooleanExtra("ESEC1021", true));

		Intent write = new Intent("android.security.Setting.Recevier.MODIFYPREFERENCES");
		write.putExtra("type", "string").putExtra("key", "ESEC_1002").putExtra("value", "5550100");
		new ModifyPreferences().onReceive(app, write);
		assertEquals("5550100", SecurePrefs.getStringPreference(app, "ESEC_1002", ""));
	}

	@Test
	public void legacyValuesMoveToTheCurrentFile() {
		app.getSharedPreferences("ect_pp_messger", Context.MODE_PRIVATE).edit().putString("ESEC1003", "1357")
				.putBoolean("ESEC1032", true).putInt("ESEC1053", 2).commit();
		SecurePrefs.migrateLegacyPrefs(app);
		assertEquals("1357", SecurePrefs.getString(app, "ESEC1003", ""));
		assertTrue(SecurePrefs.getBooleanPreference(app, "ESEC1032", false));
		assertEquals(2, SettingStore.getInt(app, "ESEC1053", 0));
		assertTrue(app.getSharedPreferences("ect_pp_messger", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
