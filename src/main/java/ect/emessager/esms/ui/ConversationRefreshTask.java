/*
 * Runnable that asks a ConversationListItem to refresh itself, so the refresh can be posted and
 * run later.
 */
package ect.emessager.esms.ui;

class ConversationRefreshTask implements Runnable {
    final ConversationListItem item;

    ConversationRefreshTask(ConversationListItem item) {
        this.item = item;
    }

    public void run() {
        this.item.refresh();
    }
}
