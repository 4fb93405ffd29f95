package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;

/** Stores the new lock password (ESEC1065) when both fields hold the same text. */
class AmendPassword2SaveListener implements View.OnClickListener {
	final AmendLockPassword2Activity owner;

	AmendPassword2SaveListener(AmendLockPassword2Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String password = owner.passwordEdit.getText().toString();
		if ("".equals(password.trim())) {
			Toast.makeText(owner, owner.getString(R.string.password_is_not_null_4), Toast.LENGTH_SHORT).show();
		} else if (!password.equals(owner.passwordAgainEdit.getText().toString())) {
			Toast.makeText(owner, owner.getString(R.string.entry_password_not_equals), Toast.LENGTH_SHORT).show();
		} else {
			SettingStore.putString(owner, "ESEC1065", password);
			Toast.makeText(owner, owner.getString(R.string.password_set_success), Toast.LENGTH_SHORT).show();
			owner.finish();
		}
	}
}
