package security.Setting.EncryptionSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

/** Chooses the encryption level 1 to 4 (SettingStore.STAGE_KEY, 4 by default). */
public class EncryptionLevel extends SettingActivity implements View.OnClickListener {
	private static final int[] RADIOS = { R.id.rdb_encryption_level_1, R.id.rdb_encryption_level_2,
			R.id.rdb_encryption_level_3, R.id.rdb_encryption_level_4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleResource(R.string.encryption_level);
		setContentView(R.layout.encryption_level);
		for (int id : RADIOS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showLevel(SettingStore.getInt(this, SettingStore.STAGE_KEY, 4));
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < RADIOS.length; i++) {
			if (v.getId() == RADIOS[i]) {
				SettingStore.putInt(this, SettingStore.STAGE_KEY, i + 1);
				showLevel(i + 1);
			}
		}
	}

	private void showLevel(int level) {
		for (int i = 0; i < RADIOS.length; i++) {
			((RadioButton) findViewById(RADIOS[i])).setChecked(i + 1 == level);
		}
	}
}
