/*
 * Counts down 60 s for BootForPhoneLock. When debug is enabled, it then sends a status through
 * LockNotifier. Otherwise it waits one second and restarts the owner's timer, up to 10 times per
 * process, counted by the static retryCount.
 */
package security.Setting.Recevier;

import android.content.Context;
import android.os.CountDownTimer;

import ect.emessager.esms.misc.ConfigDelegate;

import security.Setting.util.LockNotifier;

class LockCheckTimer extends CountDownTimer {
	final BootForPhoneLock owner;

	LockCheckTimer(BootForPhoneLock owner, long millisInFuture,
			long countDownInterval, Context context) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
		this.context = context;
	}

	private final Context context;

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		if (ConfigDelegate.isDebugEnabled(context)) {
			LockNotifier.sendStatus(context, false, "", "");
		} else {
			// 最多重试 10 次
			if (BootForPhoneLock.retryCount < 10) {
				try {
					// Blocks the thread that runs onFinish for one second. If the sleep is
					// interrupted, neither the restart nor the increment happens.
					Thread.sleep(1000);
					owner.startLockTimer(context);
					BootForPhoneLock.retryCount++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
