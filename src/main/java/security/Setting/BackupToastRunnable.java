/*
 * Runnable that shows a short toast with the startBackupDB string, using the context and resources
 * of the SettingAll screen passed to it.
 */
package security.Setting;

import android.widget.Toast;

import ect.emessager.esms.R;

class BackupToastRunnable implements Runnable{

	final SettingAll settings;
	
	BackupToastRunnable(SettingAll settings){
		this.settings=settings;
	}
	@Override
	public void run() {
		Toast.makeText(settings.context, settings.getString(R.string.startBackupDB), Toast.LENGTH_SHORT).show();
	}

}
