package security.Setting.TheApplicationSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.PreferenceScreen;

import com.util.AppDatabaseHelper;
import ect.emessager.esms.R;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.main.StoreTestServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import security.Setting.Activity.RestoreDataActivity;
import security.Setting.backup.BackupManager;
import security.Setting.pref.StoragePaths;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class SdBackupTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		EctFunctionList.setupDone = true;
		EctFunctionList.exiting = false;
	}

	@Test
	public void backupToTheCardThenAChangeThenARestoreBringsTheStoresBack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setSnippet("see you");
		SecurePrefs.getPreferences(app).edit().putString("ESEC1031", "first").commit();
		InformationBackUp screen = Robolectric.buildActivity(InformationBackUp.class).setup().get();
		click(screen, "phone_to_sd_card_key");
		File saved = new File(StoragePaths.databaseBackupDir, "ect-msg");
		StoreTestServer.await(() -> saved.length() == app.getDatabasePath("ect-msg").length()
				&& ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.data_back_up_success), ShadowToast.getTextOfLatestToast());

		setSnippet("changed");
		SecurePrefs.getPreferences(app).edit().putString("ESEC1031", "second").commit();

		click(screen, "sd_card_to_phone_key");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
		StoreTestServer.await(screen::isFinishing);
		assertEquals(app.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
		assertEquals("see you", snippet());
		String prefs = new String(Files.readAllBytes(new File(app.getApplicationInfo().dataDir,
				"shared_prefs/" + SecurePrefs.PREFS_NAME + ".xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(prefs.contains(">first<"));
	}

	@Test
	public void restoreNowReportsTheResultOfItsOwnCopy() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a first try with nothing on the card, then one with a saved database
		for (File file : BackupManager.getInstance().listDatabasesFromStorage(app)) {
			file.delete();
		}
		Robolectric.buildActivity(RestoreDataActivity.class).setup().get().findViewById(R.id.button1).performClick();
		File saved = new File(StoragePaths.databaseBackupDir, "ect-msg");
		Files.copy(app.getDatabasePath("ect-msg").toPath(), saved.toPath());
		ShadowToast.reset();

		Robolectric.buildActivity(RestoreDataActivity.class).setup().get().findViewById(R.id.button1).performClick();
		assertEquals(app.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
		RestoreDataActivity.restoreInProgress = false;
	}

	@Test
	public void backupWithoutACardEndsWithTheNoCardMessage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		InformationBackUp screen = Robolectric.buildActivity(InformationBackUp.class).setup().get();
		click(screen, "phone_to_sd_card_key");
		assertEquals(app.getString(R.string.sdcard_unavailable), ShadowToast.getTextOfLatestToast());
	}

	private static void click(InformationBackUp screen, String key) {
		PreferenceScreen root = screen.getPreferenceScreen();
		screen.onPreferenceTreeClick(root, root.findPreference(key));
	}

	private void setSnippet(String snippet) {
		AppDatabaseHelper helper = new AppDatabaseHelper(app, "ect-msg");
		ContentValues values = new ContentValues();
		values.put("_id", 90000001);
		values.put("snippet", snippet);
		helper.getWritableDatabase().insertWithOnConflict("threads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		helper.close();
	}

	private String snippet() {
		AppDatabaseHelper helper = new AppDatabaseHelper(app, "ect-msg");
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT snippet FROM threads WHERE _id = 90000001", null);
		c.moveToFirst();
		String snippet = c.getString(0);
		c.close();
		helper.close();
		return snippet;
	}
}
