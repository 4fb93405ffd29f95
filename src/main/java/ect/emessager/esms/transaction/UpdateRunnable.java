package ect.emessager.esms.transaction;

import android.content.Context;

/** Updates the new-message notification off the calling thread. */
class UpdateRunnable implements Runnable {
    private final Context context;
    private final boolean isNew;
    private final boolean deliveryAlert;

    UpdateRunnable(Context context, boolean isNew, boolean deliveryAlert) {
        this.context = context;
        this.isNew = isNew;
        this.deliveryAlert = deliveryAlert;
    }

    @Override
    public void run() {
        MessagingNotification.blockingUpdateNewMessageIndicator(context, isNew, deliveryAlert);
    }
}
