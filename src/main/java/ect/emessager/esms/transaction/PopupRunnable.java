package ect.emessager.esms.transaction;

import android.content.Context;
import android.content.Intent;

import ect.emessager.esms.ui.Popup;

/** Opens the pop-up of the last received message. */
class PopupRunnable implements Runnable {
    private final Context context;
    private final CharSequence ticker;
    private final long when;

    PopupRunnable(Context context, CharSequence ticker, long when) {
        this.context = context;
        this.ticker = ticker;
        this.when = when;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, Popup.class);
        intent.putExtra("smsSender", MessagingNotification.lastSmsSender);
        intent.putExtra("smsMessageBody", ticker.toString());
        intent.putExtra("notifyId", MessagingNotification.NEW_MOBILE_MESSAGE);
        intent.putExtra("timeMillis", when);
        intent.putExtra("threadId", MessagingNotification.lastThreadId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
