/*
 * On boot completed, starts BootStrapStartUpService and may forward the boot intent to
 * SettingsOperateService with isCommand set. It then starts a 60-second timer, and LockCheckTimer
 * uses that timer to retry.
 */
package security.Setting.Recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import security.Setting.Service.BootStrapStartUpService;
import security.Setting.Service.SettingsOperateService;
import security.Setting.util.SecurePrefs;

public class BootForPhoneLock extends BroadcastReceiver {
	private CountDownTimer lockTimer;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			BootStrapStartUpService.launch(context);
			// The intent is forwarded only when ESEC1027 (default true) and ESEC1032 (default
			// false) are both true. The received intent itself is reused, so it keeps its boot
			// action when sent to the new component.
			if (SecurePrefs.getBooleanPreference(context,
					"ESEC1027", true)) {
				if (SecurePrefs.getBooleanPreference(context,
						"ESEC1032", false)) {
					intent.setClass(context, SettingsOperateService.class);
					intent.putExtra("isCommand", true);
					context.startService(intent);
				}
			}
			this.startLockTimer(context);
		}
	}

	/**
	 * Static, so the count is shared across receiver instances. LockCheckTimer increments it on
	 * each restart.
	 */
	static int retryCount = 0;

	final void startLockTimer(final Context context) {
		if (lockTimer == null) {
			// Runs 60000 ms in total with a 2000 ms tick. Later calls restart the existing timer
			// instead of creating a new one.
			lockTimer = new LockCheckTimer(this, 60000, 2 * 1000, context);
			lockTimer.start();
		} else if (lockTimer != null) {
			lockTimer.start();
		}
	}
}
