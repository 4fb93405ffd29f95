package security.Setting.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import ect.emessager.esms.R;
import ect.emessager.esms.db.DatabaseHelper;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.main.StoreTestServer;
import security.Setting.Service.BootStrapStartUpService;
import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

	@Test
	public void chosenAppIsStoredAndTappedAgainIsFreed() {
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "com.example.mail.Inbox";
		mail.activityInfo.applicationInfo = new ApplicationInfo();
		mail.activityInfo.applicationInfo.packageName = "com.example.mail";
		mail.nonLocalizedLabel = "Mail";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), mail);

		LockProgrammeActivity screen = Robolectric.buildActivity(LockProgrammeActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.LockProgrammeActivity_listview);
		shadowOf(list).performItemClick(0);
		assertEquals(1, lockedCount(screen, "com.example.mail"));
		shadowOf(list).performItemClick(0);
		assertEquals(0, lockedCount(screen, "com.example.mail"));
	}

	private static int lockedCount(LockProgrammeActivity screen, String packageName) {
		Cursor cursor = screen.database.rawQuery("select * from userlockprograme where uname = ?", new String[] { packageName });
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	@Test
	public void lockedAppOpensOnlyWithTheLockPassword() {
		SecurePrefs.sendStringPreference(RuntimeEnvironment.getApplication(), "ESEC1003", "1234");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordEnter.class).putExtra("package", "com.example.mail");
		PasswordEnter prompt = Robolectric.buildActivity(PasswordEnter.class, intent).setup().get();
		EditText input = (EditText) prompt.findViewById(R.id.edt_input_lock_pr1);
		input.setText("4321");
		prompt.findViewById(R.id.ok_lock_pr_but).performClick();
		assertEquals(prompt.getString(R.string.password_is_error), ShadowToast.getTextOfLatestToast());
		assertFalse(prompt.isFinishing());

		input.setText("1234");
		prompt.findViewById(R.id.ok_lock_pr_but).performClick();
		assertTrue(prompt.isFinishing());
		assertEquals("com.example.mail", PasswordEnter.unlockedPackage);
	}

	@Test
	public void selfSetLockPasswordReplacesTheSecurePassword() {
		SecurePrefs.sendStringPreference(RuntimeEnvironment.getApplication(), "ESEC1003", "1234");
		SettingStore.putBoolean(RuntimeEnvironment.getApplication(), "ESEC1064", false);
		SettingStore.putString(RuntimeEnvironment.getApplication(), "ESEC1065", "777");
		PasswordEnter prompt = Robolectric.buildActivity(PasswordEnter.class).setup().get();
		EditText input = (EditText) prompt.findViewById(R.id.edt_input_lock_pr1);
		input.setText("1234");
		prompt.findViewById(R.id.ok_lock_pr_but).performClick();
		assertFalse(prompt.isFinishing());
		input.setText("777");
		prompt.findViewById(R.id.ok_lock_pr_but).performClick();
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void lockedAppInFrontAsksForThePasswordWhileTheStatisticsUploadWaits() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the home screen starts the statistics upload, which waits up to 45 s for its server
		EctFunctionList.setupDone = true;
		Robolectric.buildActivity(EctFunctionList.class).setup();
		SettingStore.putBoolean(app, "ESEC1063", true);
		DatabaseHelper.getDatabase(app).execSQL("insert into userlockprograme(uname) values (?)", new Object[] { "com.example.notes" });
		ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
		front.topActivity = new ComponentName("com.example.notes", "com.example.notes.Main");
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(front));
		shadowOf(app).clearNextStartedActivities();
		try {
			ServiceController<BootStrapStartUpService> service = Robolectric.buildService(BootStrapStartUpService.class).create().startCommand(0, 1);
			StoreTestServer.await(() -> {
				Intent next = shadowOf(app).getNextStartedActivity();
				return next != null && PasswordEnter.class.getName().equals(next.getComponent().getClassName());
			});
			// a second start keeps one receiver of sent messages, and the service's end removes it
			service.startCommand(0, 2);
			assertEquals(1, sentMessageReceivers(app));
			service.destroy();
			assertEquals(0, sentMessageReceivers(app));
		} finally {
			BootStrapStartUpService.setScreenOffWaiting(true);
		}
	}

	private static long sentMessageReceivers(Application app) {
		return shadowOf(app).getRegisteredReceivers().stream()
				.filter(w -> w.intentFilter.hasAction("ect.emessager.esms.transaction.MESSAGE_SENT")).count();
	}
}
