package security.Setting.Activity;

import android.content.Intent;
import android.preference.PreferenceActivity;

import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.esms.ui.EntryPrivatePassword;
import ect.emessager.esms.ui.FcJump;
import security.Setting.util.SecurePrefs;

/**
 * The PreferenceActivity twin of ECTListActivity: on resume, while exiting is set or setup is not
 * done, it asks for the password (or sets one first), as ECTListActivity does.
 */
public class ECTLPreferenceActivity extends PreferenceActivity {
	@Override
	protected void onResume() {
		super.onResume();
		if (EctFunctionList.exiting || !EctFunctionList.setupDone) {
			Intent intent = new Intent();
			if (EctFunctionList.leftToHome || !EctFunctionList.setupDone) {
				EctFunctionList.leftToHome = false;
				intent.putExtra("l_type", 5);
			} else {
				intent.putExtra("l_type", -1);
			}
			EctFunctionList.exiting = false;
			EctFunctionList.setupDone = true;
			if (SecurePrefs.getStringPreference(this, "ESEC1003", "").equals("")) {
				FcJump.launchWithState(this, 1);
			} else {
				intent.setClass(this, EntryPrivatePassword.class);
				startActivity(intent);
			}
		}
	}
}
