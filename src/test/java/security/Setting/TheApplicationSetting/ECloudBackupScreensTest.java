package security.Setting.TheApplicationSetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceScreen;

import com.util.AppDatabaseHelper;
import ect.emessager.esms.R;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.main.StoreTestServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import security.Setting.util.DecryptDialogHelper;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class ECloudBackupScreensTest {
	private static final String KEY = "secret7";
	private Application app;
	private StoreTestServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new StoreTestServer(app);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
		EctFunctionList.setupDone = true;
		EctFunctionList.exiting = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void chosenGroupsAreBackedUpAndARecoveryOnAClearedAppGivesThemBack() throws Exception {
		AppDatabaseHelper store = new AppDatabaseHelper(app, "ect-msg");
		store.getWritableDatabase().execSQL("INSERT INTO sms (_id, thread_id, address, body, date) VALUES (3, 90000001, '10086', 'hello', 5)");
		store.close();
		SecurePrefs.getPreferences(app).edit().putString("ESEC1003", KEY).putBoolean("ESEC1021", true).commit();

		run(ECloudBackUp.backupType, R.string.data_backup_to_cloud_toast_success);

		app.deleteDatabase("ect-msg");
		SecurePrefs.getPreferences(app).edit().clear().commit();
		run(ECloudBackUp.reconvertType, R.string.data_reconvert_to_phone_toast_success);

		store = new AppDatabaseHelper(app, "ect-msg");
		Cursor c = store.getReadableDatabase().rawQuery("SELECT body FROM sms WHERE _id = 3", null);
		c.moveToFirst();
		assertEquals("hello", c.getString(0));
		c.close();
		store.close();
		assertEquals(KEY, SecurePrefs.getStringPreference(app, "ESEC1003", ""));
	}

	@Test
	public void recoveryWithNothingKeptEndsWithTheFailureMessage() throws Exception {
		run(ECloudBackUp.reconvertType, R.string.data_reconvert_to_phone_toast_failure);
	}

	/** From the cloud screen, picks messages and secure settings, gives account and key, and waits for the outcome. */
	private void run(String type, int outcome) throws Exception {
		ECloudBackUp cloud = Robolectric.buildActivity(ECloudBackUp.class).setup().get();
		PreferenceScreen root = cloud.getPreferenceScreen();
		cloud.onPreferenceTreeClick(root, root.findPreference(ECloudBackUp.backupType.equals(type)
				? "upload_to_cloud_backup_key" : "backup_to_phone_reconvert_key"));
		Intent intent = shadowOf(cloud).getNextStartedActivity();
		assertEquals(type, intent.getStringExtra(ECloudBackUp.typeKey));

		ECloudUploadActivity upload = Robolectric.buildActivity(ECloudUploadActivity.class, intent).setup().get();
		upload.findViewById(R.id.ecloud_sms_sys).performClick();
		upload.findViewById(R.id.ecloud_data_secure_setting).performClick();
		upload.findViewById(R.id.btn_ecloud_backup).performClick();
		DecryptDialogHelper.getInstance().getFirstEdit().setText(StoreTestServer.ACCOUNT);
		DecryptDialogHelper.getInstance().getSecondEdit().setText(KEY);
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
		String expected = app.getString(outcome);
		StoreTestServer.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}
}
