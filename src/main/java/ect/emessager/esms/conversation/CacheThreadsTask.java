package ect.emessager.esms.conversation;

import android.content.Context;

/** Runs Conversation.cacheAllThreads. */
class CacheThreadsTask implements Runnable {
	private final Context context;

	CacheThreadsTask(Context context) {
		this.context = context;
	}

	public void run() {
		Conversation.cacheAllThreads(context);
	}
}
