package security.Setting.Activity;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/** Stores the chosen notification icon's position. */
class RadioItemClickListener implements AdapterView.OnItemClickListener {
	final PreferenceNotificationSet_wu owner;

	RadioItemClickListener(PreferenceNotificationSet_wu owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.savedChoice = position;
		PreferenceManager.getDefaultSharedPreferences(owner).edit()
				.putInt("KEY_PREFERENCE_NOTIFICATION_RADIOBUTTON_TEMP_WU", position).commit();
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
	}
}
