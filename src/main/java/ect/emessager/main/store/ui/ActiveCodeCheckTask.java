package ect.emessager.main.store.ui;

import android.os.Looper;

import ect.emessager.serve.net.NetworkUtils;

import java.util.TimerTask;

/**
 * Runs once shortly after the activation screen opens: without a network no code can be
 * checked, so the network error dialog (5) shows. The check runs on the UI thread.
 */
class ActiveCodeCheckTask extends TimerTask {
	final InputActiveCodeActivity owner;

	ActiveCodeCheckTask(InputActiveCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			owner.runOnUiThread(this);
		} else if (!owner.isFinishing() && !NetworkUtils.isNetworkAvailable(owner)) {
			owner.onCreateDialog(5, null).show();
		}
	}
}
