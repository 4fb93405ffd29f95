/*
 * Lists launchable apps, except two packages, each with its icon, label and an explicit launch
 * intent, so the user can pick apps to lock. Picks go to AppItemClickListener, which holds the
 * same list the adapter shows. A private database "lockprograme.db" with a userlockprograme table
 * of names is created on first use and opened here. onDestroy closes it, along with any cursor.
 */
package security.Setting.Activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import ect.emessager.esms.R;

import java.util.ArrayList;
import java.util.List;

import security.Setting.SettingActivity;

public class LockProgrammeActivity extends SettingActivity {

	private ListView listView;

	private AppListAdapter adapter;

	Cursor cursor;

	private PackageManager packageManager;

	SQLiteDatabase database;

	private void initViews() {
		// Private mode keeps the file to this app, and "if not exists" makes later visits reuse
		// the table instead of failing.
		database = openOrCreateDatabase("lockprograme.db", Context.MODE_PRIVATE, null);
		database.execSQL("create table if not exists userlockprograme(_id integer primary key autoincrement,"
				+ "uname text not null)");
		packageManager = getPackageManager();
		listView = (ListView) findViewById(R.id.LockProgrammeActivity_listview);
		// The adapter and the click listener get one list object, so a clicked position maps to
		// the AppInfo shown there.
		ArrayList<AppInfo> apps = loadLaunchableApps();
		adapter = new AppListAdapter(this, this, apps);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this, apps));
	}

	/**
	 * Asks the package manager for MAIN/LAUNCHER activities and builds one AppInfo per activity,
	 * so an app with two launcher activities appears twice. It returns null only if the query
	 * returned null; no matches give an empty list.
	 */
	public ArrayList<AppInfo> loadLaunchableApps() {
		ArrayList<AppInfo> list = null;
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(i, 32);
		if (resolveInfos != null) {
			list = new ArrayList<AppInfo>();
			for (ResolveInfo resolveInfo : resolveInfos) {
				// The package that owns this app's R class and one other package are skipped, so
				// they never appear in the list.
				if (resolveInfo.activityInfo.packageName.equals("ect.emessager.esms")
						|| resolveInfo.activityInfo.packageName.equals("ect.emessager.email")) {
					continue;
				}
				AppInfo appInfo = new AppInfo(this);
				Drawable icon = resolveInfo.loadIcon(packageManager);
				appInfo.setIcon(icon);
				CharSequence label = resolveInfo.loadLabel(packageManager);
				appInfo.setLabel(label.toString());
				appInfo.setPackageName(resolveInfo.activityInfo.packageName);
				// An explicit component makes the stored intent open exactly this activity.
				ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				Intent intent = new Intent();
				intent.setComponent(componentName);
				appInfo.setIntent(intent);
				list.add(appInfo);
			}
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.lockprogramme);
		initViews();
		super.setTitleResource(R.string.setting_lock_pr_in_lock);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) cursor.close();
		// Close errors are swallowed so that destroy always completes.
		if (database.isOpen()) {
			try {
				database.close();
			} catch (Exception e) {
			}
		}
	}
}
