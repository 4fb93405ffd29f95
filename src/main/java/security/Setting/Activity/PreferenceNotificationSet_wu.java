/*
 * Shows a radio list of seven notification icons and reads the saved choice from the default
 * shared preferences under "KEY_PREFERENCE_NOTIFICATION_RADIOBUTTON_TEMP_WU". Clicks go to
 * RadioItemClickListener. iconIds is public and static, so other code reads it, but it stays empty
 * until this screen's initViews fills it.
 */
package security.Setting.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;

public class PreferenceNotificationSet_wu extends SettingActivity {
	public static int[] iconIds = new int[0];
	private ListView listView;
	private RadioListAdapter adapter;
	/**
	 * -1 when no choice has been stored yet.
	 */
	int savedChoice;

	public void initViews() {
		listView = (ListView) findViewById(R.id.PreferenceNotificationSet_list_view_wu);
		// Replaced on every initViews; the adapter gets this array, so list order follows array
		// order.
		iconIds = new int[] {
				R.drawable.image_notification_wu_12,
				R.drawable.image_notification_wu_1,
				R.drawable.image_notification_wu_2,
				R.drawable.image_notification_wu_3,
				R.drawable.image_notification_wu_5,
				R.drawable.image_notification_wu_7,
				R.drawable.image_notification_wu_10 };
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(PreferenceNotificationSet_wu.this);
		savedChoice = preferences.getInt(
				"KEY_PREFERENCE_NOTIFICATION_RADIOBUTTON_TEMP_WU", -1);
		adapter = new RadioListAdapter(this,
				PreferenceNotificationSet_wu.this, iconIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RadioItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.preferencenotificationset_list_wu);
		initViews();
	}

	@Override
	protected void onResume() {
		// Passes 0 as the title resource instead of a string id.
		super.setTitleResource(0);
		super.onResume();
	}

}
