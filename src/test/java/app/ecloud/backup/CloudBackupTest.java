package app.ecloud.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.util.AppDatabaseHelper;
import ect.emessager.backup.BackupTask;
import ect.emessager.crypto.DataFormat;
import ect.emessager.crypto.EncryptionType;
import ect.emessager.crypto.IdentifierType;
import ect.emessager.crypto.SyncModule;
import ect.emessager.main.StoreTestServer;
import ect.emessager.recovery.RecoveryService;
import ect.emessager.request.ApiResult;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {
	private static final String KEY = "cloud-key";
	private Application app;
	private StoreTestServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new StoreTestServer(app);
		// the device's free space
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void chosenGroupsGoToTheCloudAndComeBackIntoAClearedApp() {
		AppDatabaseHelper store = new AppDatabaseHelper(app, "ect-msg");
		SQLiteDatabase db = store.getWritableDatabase();
		db.execSQL("INSERT INTO canonical_addresses (_id, address) VALUES (7, '+8613912345678')");
		db.execSQL("INSERT INTO threads (_id, date, message_count, recipient_ids, snippet) VALUES (90000001, 1000, 1, '7', 'see you')");
		db.execSQL("INSERT INTO sms (_id, thread_id, address, body, date, type) VALUES (3, 90000001, '+8613912345678', 'see you', 1000, 1)");
		store.close();
		SecurePrefs.getPreferences(app).edit().putString("ESEC1003", KEY).putBoolean("ESEC1021", true).putInt("ESEC1028", 4).commit();

		ContactSyncManager sync = ContactSyncManager.getInstance();
		String smsFile = sync.uploadSms(app, KEY, null);
		assertEquals(1, backup(SyncModule.SMS, smsFile).getState());
		String configFile = sync.uploadConfig(app, KEY, null);
		assertEquals(1, backup(SyncModule.SCONFIG, configFile).getState());
		new File(smsFile).delete();
		new File(configFile).delete();

		// a cleared app
		app.deleteDatabase("ect-msg");
		SecurePrefs.getPreferences(app).edit().clear().commit();

		ApiResult sms = recover(SyncModule.SMS);
		assertEquals(1, sms.getState());
		assertTrue(sync.restoreSms(app, sync.readSmsBackup(app, sms.geteCloudBody().getFileDesc().getFilePath(), KEY), null));
		ApiResult config = recover(SyncModule.SCONFIG);
		assertEquals(1, config.getState());
		assertTrue(sync.restoreConfig(app, sync.readConfigBackup(app, config.geteCloudBody().getFileDesc().getFilePath(), KEY), null));

		store = new AppDatabaseHelper(app, "ect-msg");
		Cursor c = store.getReadableDatabase().rawQuery("SELECT s.body, t.snippet, a.address FROM sms s"
				+ " JOIN threads t ON t._id = s.thread_id JOIN canonical_addresses a ON a._id = t.recipient_ids", null);
		assertTrue(c.moveToFirst());
		assertEquals("see you", c.getString(0));
		assertEquals("see you", c.getString(1));
		assertEquals("+8613912345678", c.getString(2));
		c.close();
		store.close();
		assertEquals(KEY, SecurePrefs.getStringPreference(app, "ESEC1003", ""));
		assertTrue(SecurePrefs.getBooleanPreference(app, "ESEC1021", false));
		assertEquals(4, SecurePrefs.getPreferences(app).getInt("ESEC1028", 0));
	}

	@Test
	public void recoveryOfAGroupNeverBackedUpOrWithAnotherKeyFails() {
		ApiResult nothing = recover(SyncModule.CONTACT);
		assertEquals(0, nothing.getState());
		assertEquals("recovery_unknown_err", nothing.getFailCauses().getFirst().getCode());

		SecurePrefs.getPreferences(app).edit().putString("ESEC1003", KEY).commit();
		assertEquals(1, backup(SyncModule.SCONFIG, ContactSyncManager.getInstance().uploadConfig(app, KEY, null)).getState());
		assertEquals(0, new RecoveryService().recover(app, IdentifierType.EID, StoreTestServer.ACCOUNT, "other key",
				SyncModule.SCONFIG).getState());
	}

	@Test
	public void recoveryGivesUpWhenTheServerCannotBeReached() throws Exception {
		server.stop();
		FutureTask<ApiResult> recovery = new FutureTask<ApiResult>(() -> recover(SyncModule.SMS));
		Thread thread = new Thread(recovery);
		thread.setDaemon(true);
		thread.start();
		ApiResult result = recovery.get(30, TimeUnit.SECONDS);
		assertEquals(0, result.getState());
		assertEquals("recovery_unknown_err", result.getFailCauses().getFirst().getCode());
	}

	@Test
	public void backupRefusesAFileThatIsNotText() throws Exception {
		File data = File.createTempFile("contacts", ".json");
		java.nio.file.Files.write(data.toPath(), "{}".getBytes());
		ApiResult result = backup(SyncModule.CONTACT, data.getPath());
		assertEquals(0, result.getState());
		assertEquals("file_type_err", result.getFailCauses().getFirst().getCode());
	}

	private ApiResult backup(SyncModule module, String path) {
		return new BackupTask().backup(app, IdentifierType.EID, StoreTestServer.ACCOUNT, KEY, EncryptionType.EADNO,
				DataFormat.JSON, 1, module, path);
	}

	private ApiResult recover(SyncModule module) {
		return new RecoveryService().recover(app, IdentifierType.EID, StoreTestServer.ACCOUNT, KEY, module);
	}
}
