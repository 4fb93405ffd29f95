/*
 * Runnable whose run only calls RecipientIdCache.load().
 */
package ect.emessager.esms.conversation;

class RecentUserCleanupTask implements Runnable {
	public void run() {
		RecipientIdCache.load();
	}
}
