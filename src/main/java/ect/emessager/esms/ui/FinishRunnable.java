/*
 * Closes the compose activity and, when shouldShowConversationList returns true, opens the
 * conversation list afterward.
 */
package ect.emessager.esms.ui;

class FinishRunnable implements Runnable {
    final ComposeMessageActivity activity;

    FinishRunnable(ComposeMessageActivity activity) {
        this.activity = activity;
    }

    public void run() {
      activity.finish();
      if (activity.shouldShowConversationList()) {
        ConversationList.show(activity);
      }
    }
}
