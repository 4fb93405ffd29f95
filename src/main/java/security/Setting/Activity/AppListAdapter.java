package security.Setting.Activity;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import ect.emessager.esms.R;

import java.util.ArrayList;

/** Rows of the app lock list: icon, name, and a box ticked for the locked apps. */
class AppListAdapter extends BaseAdapter {
	private final Context context;
	final LockProgrammeActivity owner;
	private final ArrayList<AppInfo> apps;

	AppListAdapter(Context context, LockProgrammeActivity owner, ArrayList<AppInfo> apps) {
		this.context = context;
		this.owner = owner;
		this.apps = apps == null ? new ArrayList<AppInfo>() : apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.lockprogrammelistitem, parent, false);
		AppInfo app = apps.get(position);
		((ImageView) row.findViewById(R.id.lock_app_icon)).setImageDrawable(app.getIcon());
		((TextView) row.findViewById(R.id.lock_app_label)).setText(app.getLabel());
		((CheckBox) row.findViewById(R.id.lock_app_check)).setChecked(isLocked(owner, app.getPackageName()));
		return row;
	}

	static boolean isLocked(LockProgrammeActivity owner, String packageName) {
		Cursor cursor = owner.database.rawQuery("select _id from userlockprograme where uname = ?", new String[] { packageName });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}
}
