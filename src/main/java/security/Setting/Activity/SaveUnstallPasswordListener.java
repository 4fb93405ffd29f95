/*
 * Stores the text of confirmPasswordEdit under key ESEC1068 and false under ESEC1067, then
 * finishes SetUnstallPassword2Activity. UnstallEnableListener sets ESEC1067 back to true. A blank
 * or whitespace-only entry shows a toast and stores nothing.
 */
package security.Setting.Activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import security.Setting.pref.SettingStore;

class SaveUnstallPasswordListener implements View.OnClickListener {
	final SetUnstallPassword2Activity	owner;

	SaveUnstallPasswordListener(final SetUnstallPassword2Activity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String newPassword = owner.confirmPasswordEdit.getText().toString();
		if (!"".equals(newPassword.trim())) {
			SettingStore.putString(owner, "ESEC1068", newPassword);
			SettingStore.putBoolean(owner, "ESEC1067", false);
			owner.finish();
		} else {
			Toast.makeText(owner, owner.getString(R.string.password_can_not_null), 2000).show();
		}

	}
}
