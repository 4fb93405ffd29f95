package security.Setting.EncryptionSetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

/** Decrypts received secure messages by itself (ESEC1012, the default) or only when asked. */
public class DecryptionMode extends SettingActivity implements View.OnClickListener {
	Context context = this;
	CompoundButton pairedCheck;
	private RadioButton autoCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleResource(R.string.decryption_mode);
		setContentView(R.layout.private_decryptionmode);
		autoCheck = (RadioButton) findViewById(R.id.ckb_auto_decryption);
		pairedCheck = (RadioButton) findViewById(R.id.ckb_manual_decryption);
		autoCheck.setOnCheckedChangeListener(new DecryptionModeCheckListener(this));
		findViewById(R.id.rel_auto_decryption).setOnClickListener(this);
		findViewById(R.id.rel_manual_decryption).setOnClickListener(this);
		autoCheck.setOnClickListener(this);
		pairedCheck.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		boolean auto = SettingStore.getBoolean(context, "ESEC1012", true);
		autoCheck.setChecked(auto);
		pairedCheck.setChecked(!auto);
	}

	@Override
	public void onClick(View v) {
		if (v == autoCheck || v.getId() == R.id.rel_auto_decryption) {
			autoCheck.setChecked(true);
			SettingStore.putBoolean(context, "ESEC1012", true);
		} else {
			pairedCheck.setChecked(true);
			autoCheck.setChecked(false);
		}
	}
}
