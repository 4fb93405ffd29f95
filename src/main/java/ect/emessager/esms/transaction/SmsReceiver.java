package ect.emessager.esms.transaction;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Hands the SMS broadcasts (received, sent, boot, and the app's SEND_* requests) to
 * SmsReceiverService, with the broadcast's result code in the extra "result". A wake lock is held
 * from here until the service has handled the intent, or, while a received SMS is still being
 * stored, until setReceiving(false).
 */
public class SmsReceiver extends BroadcastReceiver {
    private static final Object lock = new Object();
    private static PowerManager.WakeLock wakeLock;
    private static boolean receiving;

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClass(context, SmsReceiverService.class);
        intent.putExtra("result", getResultCode());
        synchronized (lock) {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "esms:SmsReceiver");
                wakeLock.setReferenceCounted(false);
            }
            wakeLock.acquire(10 * 60 * 1000L);
            context.startService(intent);
        }
    }

    /** Stops the service for this start and lets the device sleep, unless an SMS is still being stored. */
    public static void finishService(Service service, int startId) {
        synchronized (lock) {
            if (service.stopSelfResult(startId) && !receiving && wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    public static void setReceiving(boolean on) {
        synchronized (lock) {
            receiving = on;
            if (!on && wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
