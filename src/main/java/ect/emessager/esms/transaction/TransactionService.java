package ect.emessager.esms.transaction;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

/**
 * Resends a failed message (extra type 1, extra uri the message): an SMS of the provider goes back
 * to the queue and SmsReceiverService sends it again. An MMS needs the operator's MMS centre and is
 * left as it is.
 */
public class TransactionService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String uri = intent == null ? null : intent.getStringExtra("uri");
        if (uri != null && intent.getIntExtra("type", 0) == 1 && "sms".equals(Uri.parse(uri).getAuthority())) {
            ContentValues values = new ContentValues();
            values.put("type", 6);
            getContentResolver().update(Uri.parse(uri), values, null, null);
            sendBroadcast(new Intent("ect.emessager.esms.transaction.SEND_PUBLIC_MESSAGE", null, this,
                    SmsReceiver.class));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
