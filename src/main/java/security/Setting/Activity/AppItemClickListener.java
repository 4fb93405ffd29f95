package security.Setting.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/** A tap locks the app, or frees it when it is locked (table userlockprograme, column uname). */
class AppItemClickListener implements AdapterView.OnItemClickListener {
	final LockProgrammeActivity owner;
	private final ArrayList<AppInfo> apps;

	AppItemClickListener(LockProgrammeActivity owner, ArrayList<AppInfo> apps) {
		this.owner = owner;
		this.apps = apps;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String packageName = apps.get(position).getPackageName();
		if (AppListAdapter.isLocked(owner, packageName)) {
			owner.database.execSQL("delete from userlockprograme where uname = ?", new Object[] { packageName });
		} else {
			owner.database.execSQL("insert into userlockprograme(uname) values(?)", new Object[] { packageName });
		}
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}
}
