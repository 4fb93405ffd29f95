/*
 * Runs the app-lock watcher as a started service, keeping its state in static fields shared with
 * other classes. onCreate loads the lock password and three settings, and the static setters
 * change them later. onStart arms the flags, creates the handler and one ForegroundWatcher on the
 * thread pool, and registers SmsReceiver. The watcher calls checkLockedApp and
 * isLockedAppForeground about every half second. screenWaiting pauses checking, and
 * screenSemaphore with screenOffWaiting lets the loop block until setScreenOffWaiting(false)
 * releases it.
 */
package security.Setting.Service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import ect.emessager.esms.db.DatabaseHelper;
import ect.emessager.esms.transaction.SmsReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import security.Setting.Activity.PasswordEnter;
import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

/*功能  开机自启动服务
 * 
 * */
public class BootStrapStartUpService extends Service {

	/**
	 * Static, so within one process onStart creates the handler and the task only the first time.
	 */
	private static Handler handler;
	private static AsyncTask watcherTask;
	private static boolean featureEnabled = true;
	private static String lockPassword = "";
	private static boolean lockPolicyEnabled = false;
	private static String pendingValue = "";
	private static boolean lockOnBoot = false;
	private static boolean lockOnScreen = false;
	public static Boolean lockEnabled;
	public static Boolean lockRequested;
	/**
	 * While this is true, checkLockedApp returns at once.
	 */
	private static boolean screenWaiting;// 当前锁屏接口待机状态
	private static Object screenLock = new Object();// 待机状态对象锁
	private static Intent serviceIntent;
	private SmsReceiver smsReceiver;

	/**
	 * Returns the number of rows in userlockprograme, or 0 when the query gives no cursor or no
	 * row. onStart uses it to decide whether watching starts paused.
	 */
	public static long queryLockedProgramCount(Context context) {
		long count = 0;
		SQLiteDatabase db = DatabaseHelper.getDatabase(context);
		Cursor cur = db.rawQuery(
				"select count(*) from userlockprograme",
				null);
		if (cur != null) {
			try {
				if (cur.moveToNext()) {
					count = cur.getLong(0);
				}
			} finally {
				cur.close();
			}
		}
		return count;
	}

	public static void setLockPassword(String password) {
		lockPassword = password;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The first caller's context builds the cached intent. Starting a service that is already
	 * running only delivers another onStart.
	 */
	public static void launch(Context context) {
		if (serviceIntent == null) {
			serviceIntent = new Intent(context, BootStrapStartUpService.class);
		}
		if (serviceIntent != null) {
			context.startService(serviceIntent);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BootStrapStartUpService.lockPassword = SecurePrefs
				.getStringPreference(this, "ESEC1003", "");
		BootStrapStartUpService.lockPolicyEnabled = SettingStore.getBoolean(
				this,
				"ESEC1061", true);
		BootStrapStartUpService.lockOnBoot = SettingStore.getBoolean(this,
				"ESEC1063", false);
		BootStrapStartUpService.lockOnScreen = SettingStore.getBoolean(this,
				"ESEC1066", false);
	}

	/**
	 * Only an actual change does anything. Switching waiting off wakes every thread waiting on
	 * screenLock.
	 */
	public static void setScreenWaiting(boolean waiting) {
		synchronized (BootStrapStartUpService.screenLock) {
			if (waiting != BootStrapStartUpService.screenWaiting) {
				BootStrapStartUpService.screenWaiting = waiting;
				if (!BootStrapStartUpService.screenWaiting) {
					BootStrapStartUpService.screenLock.notifyAll();
				}
			}
		}
	}

	/**
	 * Only an actual change does anything, and switching lock-on-screen on wakes every thread
	 * waiting on screenLock.
	 */
	public static void setLockOnScreen(boolean lock_on_screen) {
		synchronized (BootStrapStartUpService.screenLock) {
			if (lock_on_screen != BootStrapStartUpService.lockOnScreen) {
				BootStrapStartUpService.lockOnScreen = lock_on_screen;
				if (BootStrapStartUpService.lockOnScreen) {
					BootStrapStartUpService.screenLock.notifyAll();
				}
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		BootStrapStartUpService.lockEnabled = true;
		BootStrapStartUpService.lockRequested = true;
		// Watching starts paused unless lock-on-boot is set and at least one program is locked.
		// For example, lockOnBoot true with 3 rows gives screenWaiting false, so checking runs.
		BootStrapStartUpService.screenWaiting = !BootStrapStartUpService.lockOnBoot
				|| queryLockedProgramCount(this) <= 0L;
		// Re-read on every start, so a changed ESEC1061 takes effect without recreating the
		// service.
		BootStrapStartUpService.lockPolicyEnabled = SettingStore.getBoolean(
				this,
				"ESEC1061", true);
		if (BootStrapStartUpService.handler == null) {
			BootStrapStartUpService.handler = new StartUpHandler(this);
		}
		if (BootStrapStartUpService.watcherTask == null) {
			BootStrapStartUpService.watcherTask = new ForegroundWatcher(this);
			BootStrapStartUpService.watcherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
		}
		IntentFilter fiLocking = new IntentFilter();
		fiLocking.addAction(Intent.ACTION_BOOT_COMPLETED);
		fiLocking.addAction("ect.emessager.esms.transaction.MESSAGE_SENT");
		fiLocking.addAction("android.intent.action.SEND_MESSAGE");
		// The receiver is registered once per service instance, and onDestroy unregisters it.
		fiLocking.setPriority(Integer.MAX_VALUE);
		if (smsReceiver == null) {
			smsReceiver = new SmsReceiver();
			BootStrapStartUpService.this.registerReceiver(smsReceiver, fiLocking);
		}
		super.onStart(intent, startId);
	}

	/**
	 * Collects the package names of activities that answer the home intent. The list is created
	 * first, so on an exception the partial list is returned rather than null.
	 */
	public List<String> getHomePackages() {
		List<String> names = null;
		try {
			names = new ArrayList<String>();
			PackageManager packageManager = this.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			final List<ResolveInfo> resolveInfos = packageManager
					.queryIntentActivities(intent,
							PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo ri : resolveInfos) {
				names.add(ri.activityInfo.packageName);
			}
		} catch (Exception e) {
		}
		return names;
	}

	/**
	 * Returns true only when a home-screen package is on top and a non-blank lock password is
	 * stored. Any exception, such as an empty task list, gives false.
	 */
	public boolean isLockedAppForeground() {
		boolean isLocked = false;
		try {
			final ActivityManager tasks = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> lst = tasks.getRunningTasks(1);
			List<String> packages = this.getHomePackages();
			// The password is reloaded from SecurePrefs only when the cached value is null.
			if (null == BootStrapStartUpService.lockPassword) {
				BootStrapStartUpService.lockPassword = SecurePrefs.getStringPreference(this,"ESEC1003","");
			}
			// 桌面在前台且已设置密码时返回 true
			if (packages.contains(lst.get(0).topActivity.getPackageName())) {
				if (!BootStrapStartUpService.lockPassword.trim().equals("")) {
					isLocked = true;
				}
			}
		} catch (Exception e) {
		}
		return isLocked;
	}

	/**
	 * While the app lock watches (screenWaiting off), asks for the lock password when a locked app
	 * (table userlockprograme) comes to the front, unless it was opened with the password last.
	 */
	void checkLockedApp() {
		// PasswordEnter.active == 1 skips the check while the password screen is showing.
		if (screenWaiting || PasswordEnter.active == 1) {
			return;
		}
		try {
			List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
			String top = tasks.get(0).topActivity.getPackageName();
			// The last unlocked package passes until another package comes to the front. At that
			// point the mark is cleared, so returning to the first package asks for the password
			// again.
			if (!top.equals(PasswordEnter.unlockedPackage)) {
				PasswordEnter.unlockedPackage = null;
				Cursor cur = DatabaseHelper.getDatabase(this).rawQuery("select _id from userlockprograme where uname = ?", new String[] { top });
				try {
					if (cur.moveToFirst()) {
						// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
						// service context.
						startActivity(new Intent(this, PasswordEnter.class).putExtra("package", top).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				} finally {
					cur.close();
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		this.stopSelf();
		super.onDestroy();
	}

	/**
	 * Starts with zero permits and fair ordering. Each release made by setScreenOffWaiting(false)
	 * lets the watcher pass one acquire.
	 */
	static Semaphore screenSemaphore = new Semaphore(0, true);

	static boolean screenOffWaiting = false;// 当前接口屏幕状态

	public static void setLockPolicyEnabled(boolean enabled) {
		BootStrapStartUpService.lockPolicyEnabled = enabled;
	}

	public static void setLockOnBoot(boolean enabled) {
		BootStrapStartUpService.lockOnBoot = enabled;
	}

	public static void applyLockOnScreen(boolean enabled) {
		setLockOnScreen(enabled);
	}

	/**
	 * false adds a permit, which the watcher's tryAcquire later uses to clear the flag. true sets
	 * the flag, so the watcher blocks on acquire in its next pass.
	 */
	public static void setScreenOffWaiting(boolean enabled) {
		if (!enabled) {
			BootStrapStartUpService.screenSemaphore.release();
		}
		screenOffWaiting = enabled;
	}
}
