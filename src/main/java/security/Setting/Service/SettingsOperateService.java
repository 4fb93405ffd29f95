package security.Setting.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import security.Setting.Activity.PhoneLocking;
import security.Setting.util.SecurePrefs;

/**
 * Locks the phone with the full-screen PhoneLocking. With "isCommand" (a remote lock, or a lock
 * renewed after a reboot) the lock is real: ESEC1035 (locked) and ESEC1032 (lock again after a
 * reboot) are set until the password is entered. Without it the lock is a try-out that can be
 * cancelled. PhoneLocking stops this service when the lock ends.
 */
public class SettingsOperateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		boolean command = intent != null && intent.getBooleanExtra("isCommand", false);
		if (command) {
			SecurePrefs.sendBooleanPreference(this, "ESEC1035", true);
			SecurePrefs.sendBooleanPreference(this, "ESEC1032", true);
		}
		SecurePrefs.setBusy(true);
		PhoneLocking.start2(this, command ? "" : "experience");
		return START_NOT_STICKY;
	}
}
