package ect.emessager.esms.transaction;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.ServiceState;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.SubscriptionManager;

import com.ect.common.StringUtil;
import com.ixvafen.SecureSmsStore;
import com.util.AppDatabaseHelper;

import ect.emessager.esms.service.ScheduleMessageService;
import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The SMS engine. SmsReceiver starts it with each broadcast; ServiceHandler handles the intents one
 * by one on this service's own thread. Queued messages (type 6) of a store go out through
 * SmsManager, with a MESSAGE_SENT PendingIntent for each part; the sent report marks the row sent
 * (type 2), failed (type 5), or, without radio service, queued again until the next send of the
 * store, the service coming back, or a restart. A received SMS is parsed here and stored by
 * IncomingSmsThread.
 * Stores by session type: 0 the system SMS provider, 1 and 3 the private store "ect-msg", 10 the
 * secure store.
 */
public class SmsReceiverService extends Service {
    public static final String MESSAGE_SENT = "ect.emessager.esms.transaction.MESSAGE_SENT";
    private static final Uri SMS_URI = Uri.parse("content://sms");
    private static final Set<SmsStateListener> stateListeners = new LinkedHashSet<SmsStateListener>();
    private static final Set<SmsReceiverListener> receiverListeners = new LinkedHashSet<SmsReceiverListener>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    int sessionType;
    long threadId;
    private Looper serviceLooper;
    private ServiceHandler serviceHandler;
    private AppDatabaseHelper privateStore;

    @Override
    public void onCreate() {
        HandlerThread thread = new HandlerThread("SmsReceiverService");
        thread.start();
        serviceLooper = thread.getLooper();
        serviceHandler = new ServiceHandler(this, serviceLooper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        serviceLooper.quit();
        if (privateStore != null) {
            privateStore.close();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void addListener(SmsStateListener listener) {
        synchronized (stateListeners) {
            stateListeners.add(listener);
        }
    }

    public static void addListener(SmsReceiverListener listener) {
        synchronized (receiverListeners) {
            receiverListeners.add(listener);
        }
    }

    public static void removeListener(SmsStateListener listener) {
        synchronized (stateListeners) {
            stateListeners.remove(listener);
        }
    }

    public static void removeListener(SmsReceiverListener listener) {
        synchronized (receiverListeners) {
            receiverListeners.remove(listener);
        }
    }

    /** Tells the screens that show recent contacts to reload them. */
    public static void refreshRecentContacts() {
        synchronized (receiverListeners) {
            for (final SmsReceiverListener listener : receiverListeners) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onStatusChanged();
                    }
                });
            }
        }
    }

    /** Whether SMS from the black list are held up: the black list and its SMS hold-up are on. */
    public static boolean isBlacklistEnabled(Context context) {
        return SettingStore.getBoolean(context, "ESEC1069", true) && SettingStore.getBoolean(context, "ESEC1060", true);
    }

    /**
     * The hold-up mode of BackNameSetModelActivity: 2 the numbers on the list, 3 numbers not in the
     * contacts, 4 all but the secure numbers. The standard mode, 1, holds up the list's numbers.
     */
    public static int getBlacklistMode(Context context) {
        int mode = SettingStore.getInt(context, "ESEC1070", 1);
        return mode == 1 ? 2 : mode;
    }

    /** Whether the text is the control password: the user's own (ESEC1051) or the secure password. */
    boolean isCommandMatched(String text) {
        String password = SecurePrefs.getBooleanPreference(this, "ESEC1051", false)
                ? SecurePrefs.getStringPreference(this, "ESEC1004", "")
                : SecurePrefs.getStringPreference(this, "ESEC1003", "");
        return text != null && password.length() > 0 && password.equals(text.trim());
    }

    /**
     * A receipt (a message with field E) that names with field F the private message it answers:
     * that message gets the receipt time in field J, as ImSessionManager stamps it for IM.
     */
    public static void processSpecialMessage(String special, String address, Context context, String body) {
        StringUtil util = new StringUtil();
        String id = util.getField(special, "F");
        if (id == null || !id.matches("\\d+")) {
            return;
        }
        AppDatabaseHelper helper = new AppDatabaseHelper(context, "ect-msg");
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            Cursor c = db.query("sms", new String[] { "body" }, "_id = ?", new String[] { id }, null, null, null);
            try {
                if (c.moveToFirst()) {
                    ContentValues values = new ContentValues();
                    values.put("body", util.addField(c.getString(0), "J", String.valueOf(System.currentTimeMillis())));
                    db.update("sms", values, "_id = ?", new String[] { id });
                }
            } finally {
                c.close();
            }
        } finally {
            helper.close();
        }
    }

    /** Parses the PDUs of an SMS_RECEIVED broadcast and hands the message to IncomingSmsThread. */
    void handleSmsReceived(Intent intent, int error) {
        SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (msgs == null || msgs.length == 0 || msgs[0] == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (SmsMessage part : msgs) {
            text.append(part.getDisplayMessageBody());
        }
        String body = text.toString();
        String address = msgs[0].getDisplayOriginatingAddress();
        StringUtil util = new StringUtil();
        String payload = StringUtil.extractPayload(body);
        String cipher = util.getField(body, "A");
        boolean destroy = util.getField(body, "B") != null;
        boolean receipt = util.getField(body, "H") != null;
        boolean key = util.getField(body, "E") != null;
        int flags = (destroy ? 1 : 0) | (receipt ? 2 : 0) | (key ? 4 : 0)
                | (cipher != null && cipher.length() > 0 ? 16 : 0);
        int sendMode = receipt && destroy ? 5 : receipt ? 2 : destroy ? 1 : key ? 4 : 0;
        // A control command (LockNotifier) is the control password alone, the lock, or the password
        // with a field of one letter and no value (StringUtil.encode): A alarm, B location, C data
        // destruction, D unlock, E phone status.
        String command = null;
        for (String letter : new String[] { "A", "B", "C", "D", "E" }) {
            if ("".equals(util.getField(body, letter))) {
                command = letter;
            }
        }
        boolean lock = command == null && payload.equals(body) && isCommandMatched(payload);
        SmsReceiver.setReceiving(true);
        new IncomingSmsThread(this, lock ? payload : null, "E".equals(command) ? payload : null, null,
                "C".equals(command) ? payload : null, "B".equals(command) ? "" : null, address, body, msgs,
                key && command == null ? body : null, payload, "A".equals(command) ? payload : null,
                "D".equals(command) ? address : null, flags, cipher, util, sendMode).start();
    }

    /** Stores a received SMS in the inbox of the SMS provider and raises its notification. */
    void storeReceivedMessage(Context context, StringUtil util, SmsMessage[] msgs, String body, String address,
            int sendMode) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", System.currentTimeMillis());
        values.put("date_sent", msgs[0].getTimestampMillis());
        values.put("protocol", msgs[0].getProtocolIdentifier());
        values.put("reply_path_present", msgs[0].isReplyPathPresent() ? 1 : 0);
        values.put("service_center", msgs[0].getServiceCenterAddress());
        values.put("read", 0);
        values.put("seen", 0);
        Uri uri = context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        MessagingNotification.lastSmsUri = uri;
        MessagingNotification.lastSmsId = uri == null ? 0 : Long.parseLong(uri.getLastPathSegment());
        MessagingNotification.lastSmsSender = address;
        MessagingNotification.lastSmsBody = StringUtil.toDisplayText(body);
        MessagingNotification.notifyNewMessage(context, true, false);
    }

    /** Sends every queued message of the store of the current session type. */
    void sendQueuedMessages() {
        Cursor c = queryQueued();
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                long id = c.getLong(0);
                String body = sessionType == 10 ? SecureSmsStore.decryptText(c.getString(2)) : c.getString(2);
                markMessage(id, 4);
                int subscription = SmsManager.getDefaultSmsSubscriptionId();
                SmsManager manager = subscription == SubscriptionManager.INVALID_SUBSCRIPTION_ID ? SmsManager.getDefault()
                        : SmsManager.getSmsManagerForSubscriptionId(subscription);
                ArrayList<String> parts = manager.divideMessage(body);
                ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
                for (int i = 0; i < parts.size(); i++) {
                    Intent sent = new Intent(MESSAGE_SENT, Uri.withAppendedPath(SMS_URI, String.valueOf(id)), this,
                            SmsReceiver.class);
                    sent.putExtra("session_type", sessionType);
                    sent.putExtra("last_part", i == parts.size() - 1);
                    sentIntents.add(PendingIntent.getBroadcast(this, i, sent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
                }
                manager.sendMultipartTextMessage(c.getString(1), null, parts, sentIntents, null);
            }
        } finally {
            c.close();
        }
    }

    /** Marks the message of a sent report sent, or failed with a failure notice. */
    void handleSmsSent(Intent intent, int error) {
        if (intent.getData() == null) {
            return;
        }
        long id = Long.parseLong(intent.getData().getLastPathSegment());
        int resultCode = intent.getIntExtra("result", 0);
        if (resultCode == Activity.RESULT_OK) {
            if (intent.getBooleanExtra("last_part", true)) {
                markMessage(id, 2);
            }
        } else if (resultCode == SmsManager.RESULT_ERROR_RADIO_OFF || resultCode == SmsManager.RESULT_ERROR_NO_SERVICE) {
            markMessage(id, 6);
            mainHandler.post(new QueuedToastRunnable(this));
        } else {
            markMessage(id, 5);
            MessagingNotification.notifySendFailed(getApplicationContext(), true);
        }
        synchronized (stateListeners) {
            for (final SmsStateListener listener : stateListeners) {
                mainHandler.post(new Runnable() {
                    public void run() {
                        listener.onComplete();
                    }
                });
            }
        }
    }

    /** After a restart the alarms of the scheduled messages are set again and the queues are sent. */
    void handleBootCompleted() {
        startService(new Intent(this, ScheduleMessageService.class));
        sendAllQueues();
    }

    void handleServiceState(Intent intent) {
        if (ServiceState.newFromBundle(intent.getExtras()).getState() == ServiceState.STATE_IN_SERVICE) {
            sendAllQueues();
        }
    }

    private void sendAllQueues() {
        for (int type : new int[] { 0, 1, 10 }) {
            sessionType = type;
            sendQueuedMessages();
        }
    }

    private Cursor queryQueued() {
        String[] columns = { "_id", "address", "body" };
        if (sessionType == 0) {
            return getContentResolver().query(Uri.withAppendedPath(SMS_URI, "queued"), columns, null, null,
                    "date ASC");
        }
        SQLiteDatabase db = ownStore();
        return db == null ? null : db.query("sms", columns, "type = 6", null, null, null, "date ASC");
    }

    private SQLiteDatabase ownStore() {
        if (sessionType == 10) {
            return SecureSmsStore.getDatabase(this);
        }
        if (sessionType == 1 || sessionType == 3) {
            if (privateStore == null) {
                privateStore = new AppDatabaseHelper(this, "ect-msg");
            }
            return privateStore.getWritableDatabase();
        }
        return null;
    }

    private void markMessage(long id, int type) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        if (sessionType == 0) {
            getContentResolver().update(Uri.withAppendedPath(SMS_URI, String.valueOf(id)), values, null, null);
        } else {
            SQLiteDatabase db = ownStore();
            if (db != null) {
                db.update("sms", values, "_id = ?", new String[] { String.valueOf(id) });
            }
        }
    }
}
