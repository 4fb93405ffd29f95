package ect.emessager.esms.transaction;

import android.content.Context;
import android.content.Intent;

/**
 * The newest unread message of a notification, with the number of unread messages it stands for.
 * notifyUser shows it as a secure, black-list or new-message notification, after the mode that
 * IncomingSmsThread set.
 */
class NotificationInfo {
    final Intent clickIntent;
    final String message;
    final int iconResourceId;
    final CharSequence ticker;
    final long timeMillis;
    final String title;
    final int count;

    NotificationInfo(Intent clickIntent, String message, int iconResourceId, CharSequence ticker,
            long timeMillis, String title, int count) {
        this.clickIntent = clickIntent;
        this.message = message;
        this.iconResourceId = iconResourceId;
        this.ticker = ticker;
        this.timeMillis = timeMillis;
        this.title = title;
        this.count = count;
    }

    void notifyUser(Context context, boolean isNew, int messageCount, int threadCount) {
        if (MessagingNotification.unreadSmsMode) {
            MessagingNotification.notifySecureSms(context, message, isNew, ticker, timeMillis, title,
                    messageCount, threadCount);
        } else if (MessagingNotification.blackListMode) {
            MessagingNotification.notifyBlackListSms(context, message, isNew, ticker, timeMillis, title,
                    messageCount, threadCount);
        } else {
            MessagingNotification.notifyNewMessage(context, clickIntent, message, isNew, ticker, timeMillis,
                    title, messageCount, threadCount);
        }
    }
}
