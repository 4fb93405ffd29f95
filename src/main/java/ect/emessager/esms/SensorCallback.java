package ect.emessager.esms;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import ect.emessager.esms.service.ShakeCallback;
import ect.emessager.esms.ui.ComposeMessageActivity;

/**
 * Shake to send: a shake while the compose screen is in front presses its send button. SensorRece
 * calls it only while this app is on top and shake_send is on.
 */
public class SensorCallback implements ShakeCallback, Application.ActivityLifecycleCallbacks {
	private Activity resumed;

	public SensorCallback(MmsApp app) {
		app.registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void onShake() {
		final Activity activity = resumed;
		if (activity instanceof ComposeMessageActivity) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					View send = activity.findViewById(R.id.send_button);
					if (send != null && send.isEnabled()) {
						send.performClick();
					}
				}
			});
		}
	}

	public void onActivityResumed(Activity activity) {
		resumed = activity;
	}

	public void onActivityPaused(Activity activity) {
		if (resumed == activity) {
			resumed = null;
		}
	}

	public void onActivityCreated(Activity activity, Bundle state) {
	}

	public void onActivityStarted(Activity activity) {
	}

	public void onActivityStopped(Activity activity) {
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle state) {
	}

	public void onActivityDestroyed(Activity activity) {
	}
}
