package ect.emessager.esms.misc;

import android.content.Context;

import com.ixvafen.Conversation;
import com.ixvafen.MessageNotifier;

/** Start-up jobs: the assistant's thread (+8600000000000) with its greeting, made once. */
public class StartupTasks {

	public static void init(final Context context) {
		MessageNotifier.runAsync(new Runnable() {
			public void run() {
				String ids = Conversation.getCanonicalIds(context, "+8600000000000");
				if (Conversation.findThreadIdByRecipients(context, ids) <= 0) {
					Conversation.initAssistantThread(context);
				}
			}
		});
	}
}
