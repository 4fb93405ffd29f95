package ect.emessager.esms;

import ect.emessager.esms.service.ShakeCallback;
import ect.emessager.esms.ui.ComposeMessageActivity;

/**
 * Shake to send: a shake while the compose screen is open presses its send button. SensorRece
 * calls it only while this app is on top and shake_send is on.
 */
public class SensorCallback implements ShakeCallback {
	public SensorCallback(MmsApp app) {
	}

	@Override
	public void onShake() {
		final ComposeMessageActivity compose = ComposeMessageActivity.instance;
		if (compose != null && compose.sendButton != null) {
			compose.runOnUiThread(new Runnable() {
				public void run() {
					if (compose.sendButton.isEnabled()) {
						compose.sendButton.performClick();
					}
				}
			});
		}
	}
}
