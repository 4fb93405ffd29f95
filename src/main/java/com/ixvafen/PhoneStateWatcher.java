package com.ixvafen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixvafen.BlackList.BlackListDb;

import ect.emessager.esms.transaction.MessagingNotification;

/**
 * Watches the calls. When a call has ended, its entry in the system call log moves to the black
 * list's log when the number is black-listed (with the blocked-call notification), or to the
 * private call log when it is a secure contact's. The system writes the entry just after the call,
 * so the move waits two seconds.
 */
public class PhoneStateWatcher extends PhoneStateListener {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    private long callStart;
    private String lastNumber;

    public PhoneStateWatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCallStateChanged(int state, String number) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            if (lastState == TelephonyManager.CALL_STATE_IDLE) {
                callStart = System.currentTimeMillis();
                lastNumber = null;
            }
            if (number != null && number.length() > 0) {
                lastNumber = number;
            }
        } else if (lastState != TelephonyManager.CALL_STATE_IDLE) {
            final long start = callStart;
            final String callNumber = lastNumber;
            handler.postDelayed(new Runnable() {
                public void run() {
                    moveCall(start, callNumber);
                }
            }, 2000);
        }
        lastState = state;
    }

    void moveCall(long start, String number) {
        if (BlackListDb.moveLatestCallToBlackList(context, start) > 0) {
            MessagingNotification.notifyBlackListCall(context, System.currentTimeMillis());
        } else if (number != null && SecureContacts.isStoredPhone(context, number)) {
            CallDatabase.transferCalls(context, number);
        }
    }
}
