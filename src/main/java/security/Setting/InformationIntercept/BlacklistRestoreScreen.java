package security.Setting.InformationIntercept;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import ect.emessager.esms.R;

import java.util.ArrayList;

import security.Setting.SettingActivity;

/**
 * Ticks the black list entries ("entries": "name#phone" texts) to restore; OK hands back the ticked
 * ones under "entries".
 */
public class BlacklistRestoreScreen extends SettingActivity {
	final BlacklistRestoreScreen host = this;
	boolean allChecked = false;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_blacklistrestore);
		listView = (ListView) findViewById(R.id.blacklist_restore_list);
		String[] entries = getIntent().getStringArrayExtra("entries");
		final String[] items = entries == null ? new String[0] : entries;
		final boolean[] ticks = new boolean[items.length];
		final View.OnClickListener rowListener = new RestoreCheckClickListener(this);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.blacklist_restore_item, R.id.txt_blacklist_restoration,
				items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				row.setOnClickListener(rowListener);
				CheckBox box = (CheckBox) row.findViewById(R.id.cbk_delete_blacklist_restoration);
				box.setOnCheckedChangeListener(null);
				box.setChecked(ticks[position]);
				final int pos = position;
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						ticks[pos] = isChecked;
					}
				});
				return row;
			}
		});
		findViewById(R.id.btn_blacklist_restore_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> checked = new ArrayList<String>();
				for (int i = 0; i < items.length; i++) {
					if (ticks[i]) {
						checked.add(items[i]);
					}
				}
				setResult(RESULT_OK, new Intent().putExtra("entries", checked.toArray(new String[0])));
				finish();
			}
		});
	}
}
