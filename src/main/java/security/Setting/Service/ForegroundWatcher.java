/*
 * Loops forever on the thread pool for the owner service. Each pass uses up any pending screen
 * permit and blocks while screenOffWaiting is set. It then checks for a locked app, and when a
 * home screen is on top with a password set, it marks the lock flags and exiting and starts
 * PhoneLocking if SecurePrefs reports busy. Each pass ends with a 500 ms sleep.
 */
package security.Setting.Service;

import android.os.AsyncTask;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.ui.EctFunctionList;

import security.Setting.Activity.PhoneLocking;
import security.Setting.util.SecurePrefs;

class ForegroundWatcher extends AsyncTask {
	@Override
	protected Object doInBackground(Object... params) {
		while (true) {
			// A permit left by setScreenOffWaiting(false) clears the flag, so this pass does not
			// block.
			if (owner.screenSemaphore.tryAcquire()) {
				owner.screenOffWaiting = false;
			}
			Logger.log("Test putout 非待机状态一直在循环  ");
			try {
				if (owner.screenOffWaiting) {
					Logger.log("Test putout 等待开屏接触待机  ");
					// Blocks until the next release. If interrupted, the exception is printed and
					// the pass goes on.
					owner.screenSemaphore.acquire();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			owner.checkLockedApp();
			if (owner.isLockedAppForeground()) {
				owner.lockRequested = true;
				owner.lockEnabled = true;
				if (!EctFunctionList.exiting) {
					EctFunctionList.exiting = true;
				}
				if (SecurePrefs.getBusy()) {
					PhoneLocking.start2(owner, "");
				}
			}
			try {
				// The 500 ms pause gives roughly two checks per second.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	final BootStrapStartUpService owner;

	ForegroundWatcher(BootStrapStartUpService owner) {
		this.owner = owner;
	}
}
