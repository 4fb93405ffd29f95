package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * Once the notice has been seen it no longer opens by itself: the rebind flag is set.
 */
class NoticeDismissListener implements DialogInterface.OnDismissListener {
    final ConversationList conversationList;

    NoticeDismissListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PreferenceManager.getDefaultSharedPreferences(conversationList).edit().putBoolean("rebind", true).commit();
    }
}
