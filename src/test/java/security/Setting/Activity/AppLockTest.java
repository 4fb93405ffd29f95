package security.Setting.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ect.emessager.esms.R;
import ect.emessager.main.StoreTestServer;
import ect.emessager.main.shareui.ShareDialog;
import ect.emessager.main.store.ui.InputActiveCodeActivity;
import ect.emessager.serve.ViewIds;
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
	public void lockWatcherLeavesTheAppsOtherBackgroundTasksRunning() throws Exception {
		Robolectric.buildService(BootStrapStartUpService.class).create().startCommand(0, 1);
		StoreTestServer server = new StoreTestServer(RuntimeEnvironment.getApplication());
		try {
			InputActiveCodeActivity activity = Robolectric.buildActivity(InputActiveCodeActivity.class).setup().get();
			((EditText) activity.findViewById(ViewIds.vip_input_active_code)).setText("A1B2-C3D4");
			activity.findViewById(ViewIds.verifyButton).performClick();
			StoreTestServer.await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
		} finally {
			server.stop();
			BootStrapStartUpService.setScreenOffWaiting(true);
		}
	}
}
