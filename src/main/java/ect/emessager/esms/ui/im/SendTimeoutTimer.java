package ect.emessager.esms.ui.im;

import android.content.Context;
import android.os.CountDownTimer;

import com.ixvafen.MessageNotifier;

import java.util.Map;

/**
 * Marks a sent message failed when no MSG_RESP came for it in time.
 */
class SendTimeoutTimer extends CountDownTimer {
	private final ImSessionManager owner;
	private final Context context;

	SendTimeoutTimer(ImSessionManager owner, long millis, long interval, Context context) {
		super(millis, interval);
		this.owner = owner;
		this.context = context;
	}

	public void onTick(long millisUntilFinished) {
	}

	public void onFinish() {
		String messageId = null;
		synchronized (owner.sendTimers) {
			for (Map.Entry<String, CountDownTimer> entry : owner.sendTimers.entrySet()) {
				if (entry.getValue() == this) {
					messageId = entry.getKey();
				}
			}
			if (messageId == null) {
				return;
			}
			owner.sendTimers.remove(messageId);
			owner.pendingMessages.remove(messageId);
		}
		MessageNotifier.updateStatus(context, messageId, 5);
	}
}
