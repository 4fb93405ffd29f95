/*
 * Rejects a change to the restore path preference while external storage is not mounted and shows
 * a toast. Otherwise it accepts the new value by returning true.
 */
package security.Setting.TheApplicationSetting;

import android.os.Environment;
import android.preference.Preference;
import android.widget.Toast;

import ect.emessager.esms.R;

class RestorePathChangeListener implements Preference.OnPreferenceChangeListener{
    
	final InformationBackUp owner;
	
	RestorePathChangeListener(InformationBackUp host) {
		owner = host;
	}
	
    @Override
    public boolean onPreferenceChange(Preference preference,
            Object newValue) {
        // Any state other than MEDIA_MOUNTED, including read-only, counts as missing storage.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(owner.context, owner.getString(R.string.esms_sd_card_no_exists),2000).show();
            return false;
        } else {
            return true;
        }
    }
    
}
