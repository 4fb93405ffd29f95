package ect.emessager.esms.transaction;

import java.util.Comparator;

/** Newest first. */
class NotificationComparator implements Comparator<NotificationInfo> {
    @Override
    public int compare(NotificationInfo info1, NotificationInfo info2) {
        return Long.compare(info2.timeMillis, info1.timeMillis);
    }
}
