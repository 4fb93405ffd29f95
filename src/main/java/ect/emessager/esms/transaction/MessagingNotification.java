package ect.emessager.esms.transaction;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SqliteWrapper;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;

import com.ect.common.StringUtil;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduPersister;
import com.ixvafen.BlackList.BlackListDb;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.BlackListQuery;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.MainActivity;
import ect.emessager.esms.ui.Message_Full;
import ect.emessager.esms.ui.MessagingPreferenceActivity;
import ect.emessager.esms.ui.Popup;
import ect.emessager.esms.util.AddressUtils;
import ect.emessager.esms.voice.TtsPlayer;

import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class MessagingNotification {

    public static boolean isNotifying = false;
    private static final String TAG = "Mms:app";
    public static final int MESSAGE_FAILED_NOTIFICATION_ID = 789;
    public static final int DOWNLOAD_FAILED_NOTIFICATION_ID = 531;
    // This must be consistent with the column constants below.
    private static final String[] MMS_STATUS_PROJECTION = new String[] {
        "thread_id", "date", "_id", "sub", "sub_cs" };

    // This must be consistent with the column constants below.
    private static final String[] SMS_STATUS_PROJECTION = new String[] {
        "thread_id", "date", "address", "subject", "body" };

    // These must be consistent with MMS_STATUS_PROJECTION and
    // SMS_STATUS_PROJECTION.
    private static final int COLUMN_THREAD_ID   = 0;
    private static final int COLUMN_DATE        = 1;
    private static final int COLUMN_MMS_ID      = 2;

    private static final int COLUMN_SMS_ADDRESS = 2;
    private static final int COLUMN_SMS_SUBJECT = 3;

    private static final NotificationComparator INFO_COMPARATOR =
            new NotificationComparator();

    private static final Uri UNDELIVERED_URI = Uri.parse("content://mms-sms/undelivered");

    public static final int SELF_DESTROY_MOBILE_MESSAGE=321;
    public static final int MOBILE_PHONE_CALL=322;
    public static final int NEW_MOBILE_MESSAGE=123;
    private static Intent deleteIntent;
    private static Intent secureDeleteIntent;
    private static final long WAITTIME = 1000;
    private static long lastNotifyTime = 0;

    private static OnDeletedReceiver deleteReceiver = new OnDeletedReceiver();
    private static OnDeletedSecureReceiver secureDeleteReceiver = new OnDeletedSecureReceiver();
    private static final int NOTIFY=0;
    private static Handler handler = new Handler();
    public static long lastSmsId;
    public static Uri lastSmsUri;
    public static String lastSmsSender;
    public static String lastSmsBody;
    public static long lastThreadId;
    public static void registerDeleteReceivers(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ect.emessager.esms.NOTIFICATION_DELETED_ACTION");
        context.registerReceiver(deleteReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        deleteIntent=new Intent("ect.emessager.esms.NOTIFICATION_DELETED_ACTION");

        filter=new IntentFilter();
        filter.addAction("ect.emessager.esms.SECURE_NOTIFICATION_DELETED_ACTION");
        context.registerReceiver(secureDeleteReceiver,filter, Context.RECEIVER_NOT_EXPORTED);
        secureDeleteIntent=new Intent("ect.emessager.esms.SECURE_NOTIFICATION_DELETED_ACTION");
    }

    public static void init(Context context) {
        registerDeleteReceivers(context);
    }

    public static void updateNewMessageIndicator(Context context, boolean isNew, boolean deliveryAlert) {
        startUpdate(context, isNew, deliveryAlert);
    }

    public static void notifyNewMessage(Context context, boolean isNew, boolean deliveryAlert) {
        blockingUpdateNewMessageIndicator(context, isNew, deliveryAlert);
    }

    public static void refreshFailedIndicator(Context context) {
        updateUndeliveredNotification(context);
    }

    /** The notification with its texts and click intent, on the app's channel from Android 8 on. */
    static Notification withChannel(Context context, Notification notification, CharSequence title,
            CharSequence text, PendingIntent intent) {
        if (Build.VERSION.SDK_INT < 26) {
            notification.setLatestEventInfo(context, title, text, intent);
            return notification;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("messages", context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT));
        return Notification.Builder.recoverBuilder(context, notification).setContentTitle(title)
                .setContentText(text).setContentIntent(intent).setChannelId("messages").build();
    }

    // Updates the new message notification on a background thread.
    public static void startUpdate(Context context, boolean allowQuery, boolean playNotify) {
        new Thread(new UpdateRunnable(context, allowQuery, playNotify)).start();
    }

    /**
     * Collects the unread messages and shows the notification for the newest one,
     * then shows a delivery report toast if there is one.
     */
    public static void blockingUpdateNewMessageIndicator(
            Context context, boolean isNew, boolean deliveryAlert) {
        // Messages are sorted by date.
        SortedSet<NotificationInfo> accumulator =
            new TreeSet<NotificationInfo>(INFO_COMPARATOR);

        final Set<Long> threads = new HashSet<Long>(4);

        int count = 0;

        if (unreadSmsMode) {
            count += addNotificationInfo(
                            accumulator,
                            getUnreadSmsInfo(context,threads));
        } else if (blackListMode) {
            count += addNotificationInfo(
                            accumulator,
                            getBlackListSmsInfo(context,threads));
        } else {
            count += addNotificationInfo(
                            accumulator,
                            getMmsNotificationInfo(context, threads));
            count += addNotificationInfo(
                            accumulator,
                            getSmsNotificationInfo(context, threads));
            count += addNotificationInfo(
                            accumulator,
                            getUnseenSmsInfo(context,threads));
        }

        // Remove the current notification before showing the new one.
        if (unreadSmsMode) {
            cancelNotification(context, SELF_DESTROY_MOBILE_MESSAGE);
        } else if (blackListMode) {
            cancelNotification(context, MOBILE_PHONE_CALL);
        } else {
            cancelNotification(context, NEW_MOBILE_MESSAGE);
        }

        if (!accumulator.isEmpty()) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.d(TAG, "blockingUpdateNewMessageIndicator: count=" + count
                        + ", isNew=" + isNew);
            }
            Logger.log("dev", "!accumulator.isEmpty()--------" + isNew);
            accumulator.first().notifyUser(context, isNew, count, threads.size());
        }
        DeliveryToast delivery = getDeliveryReportInfo(context);
        if(delivery!=null)
        {
            Logger.log("dev", "delivery != null");
            delivery.show(context, deliveryAlert);
        }
        unreadSmsMode=false;
        blackListMode=false;
    }

    public static void updateAllNotifications(Context context) {
        startUpdate(context, false, false);
        
        updateUndeliveredNotification(context);
        updateFailedDownloadNotification(context);
    }

    private static final int addNotificationInfo(
            SortedSet<NotificationInfo> accumulator, NotificationInfo info) {
        int count = 0;
        if (info != null) {
            accumulator.add(info);
            count = info.count;
        }
        return count;
    }

    private static final NotificationInfo getMmsNotificationInfo(
                                    Context context,Set<Long> threads) {
        ContentResolver resolver = context.getContentResolver();

        // Query for all newly notified undownloaded messages.
        Cursor c;
        try
        {
            c = SqliteWrapper.query(context, resolver, Telephony.Mms.CONTENT_URI,
                    MMS_STATUS_PROJECTION, "(msg_box=1 AND seen=0 AND (m_type=130 OR m_type=132))",
                    null, "date desc");
        }
        catch(SQLiteException e)
        {
            // Retry without the "seen" condition.
            c = SqliteWrapper.query(context, resolver, Telephony.Mms.CONTENT_URI,
                    MMS_STATUS_PROJECTION, "(msg_box=1 AND (m_type=130 OR m_type=132))",
                    null, "date desc");
        }

        if (c == null) {
            return null;
        }

        try {
            if (c.moveToFirst()) {
                long msgId = c.getLong(COLUMN_MMS_ID);
                String address = AddressUtils.getFrom(context,
                        Telephony.Mms.CONTENT_URI.buildUpon().appendPath(Long.toString(msgId)).build());
                String subject = decodeSubject(c.getString(COLUMN_SMS_SUBJECT),c.getInt(COLUMN_SMS_SUBJECT + 1));
                long threadId = c.getLong(COLUMN_THREAD_ID);
                long timeMillis = 1000L * c.getLong(COLUMN_DATE);

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.d(TAG, "getMmsNewMessageNotificationInfo: count=" +
                            c.getCount() + ", first addr = " + address + ", thread_id=" + threadId);
                }
                NotificationInfo info = buildNotificationInfo(address, subject,context,
                                        R.drawable.stat_notify_mms,null,threadId,timeMillis,c.getCount(),0);
                threads.add(threadId);
                while (c.moveToNext()) {
                    threads.add(c.getLong(COLUMN_THREAD_ID));
                }
                return info;
            }
        } finally {
            c.close();
        }
        return null;
    }
    
    private static final DeliveryToast getDeliveryReportInfo(Context context)
    {
        // Look at the text messages.
        Cursor c = SqliteWrapper.query(context, context.getContentResolver(), Telephony.Sms.CONTENT_URI,
                SMS_STATUS_PROJECTION, "(type = 2 AND status = 0)", null, "date desc");

        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    String address=c.getString(COLUMN_SMS_ADDRESS);
                    return new DeliveryToast(String.format(context.getString(R.string.delivery_toast_body), address),3000L);
                }

            }
            finally
            {
                c.close();
            }
        }

        return null;
    }

    private static final NotificationInfo getSmsNotificationInfo(
            Context context,Set<Long> threads) {
        ContentResolver resolver = context.getContentResolver();

        Cursor c;
        try
        {
            // Look at the text messages.
            c = SqliteWrapper.query(context, resolver, Telephony.Sms.CONTENT_URI,
                    SMS_STATUS_PROJECTION, "(type = 1 AND read = 0)", null, "date desc");
        }
        catch(SQLiteException e)
        {
            if(!e.getMessage().contains("no such column: seen:"))
            {
                throw new SQLiteException(" UnKnow Ect Exception ");
            }
            c = SqliteWrapper.query(context, resolver, Telephony.Sms.CONTENT_URI,
                    SMS_STATUS_PROJECTION, "(type = 1 AND read = 0)", null, "date desc");
        }

        if (c == null)
        {
            return null;
        }

        try
        {
            if (c.moveToFirst())
            {
                String address = c.getString(c.getColumnIndex("address"));
                String body = c.getString(c.getColumnIndex("body"));
                if (address == null || address.trim().equals("") || body == null || body.trim().equals("")) {
                    return null;
                }
                long threadId = c.getLong(c.getColumnIndex("thread_id"));
                long timeMillis=c.getLong(c.getColumnIndex("date"));
                Log.d(TAG, "getSmsNewMessageNotificationInfo: count=" +
                        c.getCount() + ", first addr="+address+", thread_id=" + threadId);

                NotificationInfo info = buildNotificationInfo(address, body,context,
                                            R.drawable.stat_notify_sms,null,threadId,timeMillis,c.getCount(),0);
                threads.add(threadId);
                while (c.moveToNext()) {
                    threads.add(c.getLong(COLUMN_THREAD_ID));
                }
                return info;
            }
        }
        finally
        {
            c.close();
        }

        return null;
    }
    
    private static final NotificationInfo getUnseenSmsInfo(Context context,Set<Long> threads)
    {
        String SELECT_UNREAD_COLUMNS =
             "select * from sms where (seen = 0 or read =0) order by date desc";
        Cursor c = SecureSmsStore.getDatabase(context).rawQuery(SELECT_UNREAD_COLUMNS, null);

        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    String address = c.getString(c.getColumnIndex("address"));
                    String body = c.getString(c.getColumnIndex("body"));
                    long threadId = c.getLong(c.getColumnIndex("thread_id"));
                    long timeMillis=c.getLong(c.getColumnIndex("date"));
                    int type=c.getInt(c.getColumnIndex("type4"));
                    NotificationInfo info=
                    buildNotificationInfo(address, body,context,
                            R.drawable.stat_notify_sms,null,threadId,timeMillis,c.getCount(),type);
                    threads.add(threadId);
                    while (c.moveToNext())
                    {
                         threads.add(c.getLong(c.getColumnIndex("thread_id")));
                    }
                    return info;
                }
            }
            finally
            {
                c.close();
            }
        }
        return null;
    }
    
    private static final NotificationInfo getUnreadSmsInfo(Context context,Set<Long> threads)
    {
        String SELECT_UNREAD_COLUMNS =
             "select * from sms where read = 0 order by date desc";
        Cursor c = SecureSmsStore.getDatabase(context).rawQuery(SELECT_UNREAD_COLUMNS, null);

        if (c != null)
        {
            try
            {
                if (c.moveToFirst())
                {
                    String address = c.getString(c.getColumnIndex("address"));
                    String body = c.getString(c.getColumnIndex("body"));
                    long threadId = c.getLong(c.getColumnIndex("thread_id"));
                    long timeMillis=c.getLong(c.getColumnIndex("date"));
                    int type=c.getInt(c.getColumnIndex("type4"));
                    NotificationInfo info=
                    buildNotificationInfo(address, body,context,
                            R.drawable.stat_notify_sms,null,threadId,timeMillis,c.getCount(),type);
                    threads.add(threadId);
                    while (c.moveToNext())
                    {
                         threads.add(c.getLong(c.getColumnIndex("thread_id")));
                    }
                    return info;
                }
            }
            finally
            {
                c.close();
            }
        }
        return null;
    }
    
    private static final NotificationInfo getBlackListSmsInfo(Context context, Set<Long> threads) {
        Cursor c = BlackListQuery.query(context);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    String address = c.getString(c.getColumnIndex("address"));
                    String body = c.getString(c.getColumnIndex("body"));
                    long threadId = c.getLong(c.getColumnIndex("thread_id"));
                    long timeMillis = c.getLong(c.getColumnIndex("date"));
                    int type = c.getInt(c.getColumnIndex("type4"));
                    NotificationInfo info = buildNotificationInfo(address,
                            body, context, R.drawable.stat_notify_sms, null,
                            threadId, timeMillis, c.getCount(), type);
                    threads.add(threadId);
                    while (c.moveToNext()) {
                        threads.add(c.getLong(c.getColumnIndex("thread_id")));
                    }
                    return info;
                }
            } finally {
                c.close();
            }
        }
        return null;
    }
	
    private static final NotificationInfo buildNotificationInfo(String address,String body, Context context, int iconRes, String subject,
            long threadId, long timeMillis,int count,int typeIfSecureSms) {
        Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.putExtra("thread_id", threadId);
        clickIntent.putExtra("conversation_type", 0);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);

        String simpleAddress = buildMessageSummary(context,address,null,null,typeIfSecureSms).toString();
        // Strip the trailing ": "
        if(typeIfSecureSms!=7)
            simpleAddress=simpleAddress.substring(0, (simpleAddress.length()-2));
        CharSequence summary = buildMessageSummary(context,address,subject,body,typeIfSecureSms);
        if(typeIfSecureSms==7)
        {
            return new NotificationInfo(clickIntent,
                    context.getResources().getString(R.string.message_type_audio),
                    iconRes,
                    summary,
                    timeMillis, simpleAddress, count);
        }
        return new NotificationInfo(clickIntent,
                body,
                iconRes,
                summary,
                timeMillis, simpleAddress, count);
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        nm.cancel(notificationId);
    }
    
    static void showPopupIfEnabled(Context context,boolean isNew, CharSequence ticker,long when){
    	if(!isNew) return;
    	boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_normal_sms_notification_enabled", true);
        if(enabled) handler.post(new PopupRunnable(context,ticker,when));
    }

    static void notifySecureSms(Context context,String ticker,boolean isNew,CharSequence ticker2,long when,String count,int messageCount,int size)
    {
        // Check the notification switch before notifying.
        SharedPreferences myPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        boolean enable=myPrefs.getBoolean("key_secure_sms_notification_enabled", true);

        if(!enable)
        	return;

        int  imageId=myPrefs.getInt("KEY_PREFERENCE_NOTIFICATION_IMAGE_RS_WU", R.drawable.secure_sms_notification);

    	Notification secureSms = new Notification(imageId, "", when);
    	StringUtil su=new StringUtil();
    	String H=su.extractField(ticker, "H");
    	String B=su.extractField(ticker, "B");
    	if(null!=H && null!=B){
    		 secureSms.tickerText = context.getResources().getString(R.string.youHaveReturnReceiptSelfDestroyMessage);
             ticker=context.getResources().getString(R.string.youHaveReturnReceiptSelfDestroyMessage);
    	}else if(null!=H){
    		 secureSms.tickerText = context.getResources().getString(R.string.youHaveReturnReceiptMessage);
    		 ticker=context.getResources().getString(R.string.youHaveReturnReceiptMessage);
    	}else if(null!=B){
    		 secureSms.tickerText = context.getResources().getString(R.string.youHaveSelfDestroyMessage);
             ticker=context.getResources().getString(R.string.youHaveSelfDestroyMessage);
    	}
        else{
         secureSms.tickerText ="";
        }
        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        mainActivityIntent.putExtra("isSecureSms", true);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        mainActivityIntent.putExtra("startSecureSms", "startSecureSms");

        if(size > 1)
            context.getString(R.string.notification_multiple_title);

        if(messageCount > 1)
            context.getString(R.string.notification_multiple, Integer.toString(messageCount));

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if(isNew)
        {
            String vibrateWhen;

            if(myPrefs.contains("key_secure_sms_notification_Vibrate"))
                vibrateWhen = myPrefs.getString("key_secure_sms_notification_Vibrate", context.getString(R.string.prefDefault_vibrate_true));
            else
            if(myPrefs.contains("pref_key_secure_vibrate"))
            {
                boolean vibrate = myPrefs.getBoolean("pref_key_secure_vibrate", false);
                if(vibrate)
                    vibrateWhen = context.getString(R.string.prefDefault_vibrate_true);
                else
                    vibrateWhen = context.getString(R.string.prefDefault_vibrate_false);
            } else
            {
                vibrateWhen = context.getString(R.string.prefDefault_vibrate_true);
            }
            boolean vibrateAlways = vibrateWhen.equals("always");
            boolean vibrateSilent = vibrateWhen.equals("silent");
            AudioManager audioManager = (AudioManager)context.getSystemService("audio");
            boolean nowSilent = audioManager.getRingerMode() == 1;
            if(vibrateAlways || vibrateSilent && nowSilent){
                secureSms.defaults |= 2;
                String vibrateMode=myPrefs.getString("key_secure_sms_notification_VibrateModel", "normal");
                if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelNormal)){
                	secureSms.vibrate=MessagingPreferenceActivity.normalVibratePattern;
                }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelLongVibrate)){
            		secureSms.vibrate=MessagingPreferenceActivity.longVibratePattern;
                }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelMultipleLong)){
                	secureSms.vibrate=MessagingPreferenceActivity.multipleLongVibratePattern;
                }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelMultipleShort)){
                	secureSms.vibrate=MessagingPreferenceActivity.multipleShortVibratePattern;
                }
            }
            if(B==null&&H==null)
			{
				// Read the new message aloud.
				String toSpeek="您的手机号码是"+lastSmsSender+"的朋友给您来了短信，短信中说道"+lastSmsBody;
				TtsPlayer.getInstance(context).speak(toSpeek);

				boolean popupenable = myPrefs.getBoolean(
						"key_secure_sms_notification_popup", true);
				if (popupenable && !MmsApp.isConversationListTop(context))
				{
					if (lastPopupUri == null
							|| !lastPopupUri.equals(lastSmsUri))
					{
						lastPopupUri = lastSmsUri;
						if (lastSmsBody != null && !lastSmsBody.trim().equals(""))
						{
							Intent i = new Intent(context, Popup.class);
							i.putExtra("smsSender", lastSmsSender);
							i.putExtra("smsMessageBody", lastSmsBody);
							i.putExtra("notifyId",
									MessagingNotification.SELF_DESTROY_MOBILE_MESSAGE);
							i.putExtra("timeMillis", when);
							i.putExtra("threadId", lastThreadId);
							if (lastSmsUri != null)
								i.putExtra("messageUri", lastSmsUri.toString());
							if (lastSmsId > 0)
								i.putExtra("smsId", lastSmsId);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							context.startActivity(i);
							clearLastSmsState();
						}
					}
				}
			}

			String ringtone = myPrefs
					.getString("key_secure_sms_notification_Ringtone", "");
			secureSms.sound = TextUtils.isEmpty(ringtone) ? null : Uri
					.parse(ringtone);
        }
        secureSms.flags |= Notification.FLAG_SHOW_LIGHTS;
        secureSms.flags |= Notification.FLAG_AUTO_CANCEL;
        secureSms.defaults |= Notification.DEFAULT_LIGHTS;
        secureSms = withChannel(context, secureSms, "", "", pendingIntent);
        secureSms.deleteIntent = PendingIntent.getBroadcast(context,1,secureDeleteIntent,PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(SELF_DESTROY_MOBILE_MESSAGE,secureSms);
    }
    
    public static void notifyBlackListCall(Context context,long when)
    {
    	long blackCallNumber = BlackListDb.countNewCalls(context);
    	if(blackCallNumber == 0)
    	{
    		cancelNotification(context, MessagingNotification.MOBILE_PHONE_CALL);   
    	}
    	else {
        	PreferenceManager.getDefaultSharedPreferences(context);
        	
        	Notification notification = new Notification(R.drawable.blacklist_phone_call, "", when);
			Intent mainActivityIntent = new Intent(context, MainActivity.class);
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            mainActivityIntent.putExtra("startBlackListPhoneCall", "startBlackListPhoneCall");

            notification.vibrate = null;
            notification.sound = null;

            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification = withChannel(context, notification, "", "", pendingIntent);
            notification.deleteIntent = PendingIntent.getBroadcast(context,1,secureDeleteIntent,PendingIntent.FLAG_IMMUTABLE);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(MessagingNotification.MOBILE_PHONE_CALL,notification);
    	}
    }
    
    static void notifyBlackListSms(Context context,String ticker,boolean isNew,CharSequence ticker2,long when,String title,int messageCount,int size)
    {
        SharedPreferences myPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        boolean enable=myPrefs.getBoolean("key_secure_sms_notification_enabled", true);

        if(!enable)
        	return;

        myPrefs.getInt("KEY_PREFERENCE_NOTIFICATION_IMAGE_RS_WU", R.drawable.secure_sms_notification);

    	Notification secureSms = new Notification(R.drawable.sms_filter_nofity, "", when);

        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        mainActivityIntent.putExtra("startBlackListSms", "startBlackListSms");

        if(size > 1)
            context.getString(R.string.notification_multiple_title);

        if(messageCount > 1)
            context.getString(R.string.notification_multiple, Integer.toString(messageCount));

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if(isNew)
        {
            String vibrateWhen;

            if(myPrefs.contains("key_secure_sms_notification_Vibrate"))
                vibrateWhen = myPrefs.getString("key_secure_sms_notification_Vibrate", context.getString(R.string.prefDefault_vibrate_true));
            else
            if(myPrefs.contains("pref_key_secure_vibrate"))
            {
                boolean vibrate = myPrefs.getBoolean("pref_key_secure_vibrate", false);
                if(vibrate)
                    vibrateWhen = context.getString(R.string.prefDefault_vibrate_true);
                else
                    vibrateWhen = context.getString(R.string.prefDefault_vibrate_false);
            } else
            {
                vibrateWhen = context.getString(R.string.prefDefault_vibrate_true);
            }
            boolean vibrateAlways = vibrateWhen.equals("always");
            boolean vibrateSilent = vibrateWhen.equals("silent");
            AudioManager audioManager = (AudioManager)context.getSystemService("audio");
            boolean nowSilent = audioManager.getRingerMode() == 1;
            if(vibrateAlways || vibrateSilent && nowSilent){
                secureSms.defaults |= 2;
                String vibrateMode=myPrefs.getString("key_secure_sms_notification_VibrateModel", "normal");
                if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelNormal)){
                	secureSms.vibrate=MessagingPreferenceActivity.normalVibratePattern;
                }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelLongVibrate)){
            		secureSms.vibrate=MessagingPreferenceActivity.longVibratePattern;
                }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelMultipleLong)){
                	secureSms.vibrate=MessagingPreferenceActivity.multipleLongVibratePattern;
                }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelMultipleShort)){
                	secureSms.vibrate=MessagingPreferenceActivity.multipleShortVibratePattern;
                }
            }
            String ringtone = myPrefs.getString("key_secure_sms_notification_Ringtone", "");
            secureSms.sound = TextUtils.isEmpty(ringtone) ? null : Uri.parse(ringtone);
        }
        secureSms.flags |= Notification.FLAG_SHOW_LIGHTS;
        secureSms.flags |= Notification.FLAG_AUTO_CANCEL;
        secureSms.defaults |= Notification.DEFAULT_LIGHTS;
        secureSms = withChannel(context, secureSms, "", "", pendingIntent);
        secureSms.deleteIntent = PendingIntent.getBroadcast(context,1,secureDeleteIntent,PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(MOBILE_PHONE_CALL,secureSms);
    }
    
    public static boolean blackListMode=false;
    public static boolean unreadSmsMode=false;
    
    public static void clearLastSmsState(){
    	lastSmsBody = "";
        lastSmsSender = "";
        lastSmsUri = null;
    }
    public static Uri lastPopupUri = null;
    public static void notifyNewMessage(Context context,Intent resultIntent, String ticker,boolean isNew,CharSequence ticker2,long when,String notificationTitle,int size,int threadCount) {
    	isNotifying = true;
        
        // Check the notification switch before notifying.
        SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
        boolean enable=setting.getBoolean("key_normal_sms_notification_enabled", true);
        if(!enable)
        {
        	isNotifying = false;
            return;
        }

        Notification notification=new Notification();

        StringUtil su=new StringUtil();
    	String H=su.extractField(ticker, "H");
    	String B=su.extractField(ticker, "B");
    	if(null!=H && null!=B){
    		notification.tickerText=context.getResources().getString(R.string.youHaveReturnReceiptSelfDestroyMessage);
    		ticker=context.getResources().getString(R.string.youHaveReturnReceiptSelfDestroyMessage);
    	}else if(null!=H){
    		notification.tickerText=context.getResources().getString(R.string.youHaveReturnReceiptMessage);
    		ticker=context.getResources().getString(R.string.youHaveReturnReceiptMessage);
    	}else if(null!=B){
    		notification.tickerText=context.getResources().getString(R.string.youHaveSelfDestroyMessage);
    		ticker=context.getResources().getString(R.string.youHaveSelfDestroyMessage);
    	}else {
    		notification.tickerText =ticker2;
    	}

        boolean cheatStatus=setting.getBoolean("key_normal_sms_cheat_status", true);
        if(cheatStatus)
        {
            notification.tickerText=setting.getString("key_normal_sms_notification_text", "");
            ticker=notification.tickerText.toString();
        }
        else
        {
        	if(ticker2!=null && ticker2.equals("+8600000000000")){
        		notification.tickerText = context.getResources().getString(R.string.emessager_assis);
        	}
        }

        notification.icon = R.drawable.main_logo;
        notification.when=when;
        String statusBarText=context.getString(R.string.notification_multiple_title);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra("StartEctSms", (CharSequence) "StartEctSms");

        CharSequence text=ticker;

        if(threadCount>1){
            resultIntent.putExtra("numbers", "multiple");
        }
        if(size>1)
            text=context.getString(R.string.notification_multiple, Integer.toString(size));
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra("needConfirmPassword", true);
        PendingIntent pendingIntent=PendingIntent.getActivity(context, NOTIFY, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if(isNew && System.currentTimeMillis()-lastNotifyTime > WAITTIME)
        {
            String vibrateWhen;
            if(setting.contains("key_normal_sms_notification_Vibrate"))
            {
                vibrateWhen = setting.getString("key_normal_sms_notification_Vibrate", context.getString(R.string.prefDefault_vibrate_true));
            }
            else if(setting.contains("pref_key_vibrate"))
            {
                boolean vibrate = setting.getBoolean("pref_key_vibrate", false);
                if(vibrate)
                    vibrateWhen = context.getString(R.string.prefDefault_vibrate_true);
                else
                    vibrateWhen = context.getString(R.string.prefDefault_vibrate_false);
            }
            else
            {
                vibrateWhen = context.getString(R.string.prefDefault_vibrate_true);
            }
            boolean vibrateAlways = vibrateWhen.equals("always");
            boolean vibrateSilent = vibrateWhen.equals("silent");
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            boolean nowSilent = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
            if(vibrateAlways || vibrateSilent && nowSilent){
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                String vibrateMode=setting.getString("key_normal_sms_notification_VibrateModel", "normal");
                if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelNormal)){
                	notification.vibrate=MessagingPreferenceActivity.normalVibratePattern;
                }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelLongVibrate)){
                	notification.vibrate=MessagingPreferenceActivity.longVibratePattern;
                }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelMultipleLong)){
                	notification.vibrate=MessagingPreferenceActivity.multipleLongVibratePattern;
                }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelMultipleShort)){
                	notification.vibrate=MessagingPreferenceActivity.multipleShortVibratePattern;
                }
            }
            
            // Play the ringtone only when the message sound switch is on.
            boolean messagePlayer = setting.getBoolean("key_message_player", true);
            if(messagePlayer){
            	String ringtone = setting.getString("key_normal_sms_notification_Ringtone", "content://settings/system/notification_sound");
            	notification.sound = TextUtils.isEmpty(ringtone) ? null : Uri.parse(ringtone);
           }
            if(B==null&&H==null){
			// Read the new message aloud.
			String toSpeek="您的手机号码是"+lastSmsSender+"的朋友给您来了短信，短信中说道"+lastSmsBody;
			TtsPlayer.getInstance(context).speak(toSpeek);
			boolean popupenable = setting.getBoolean(
					"key_normal_sms_notification_popup", true);
			if (popupenable && !MmsApp.isConversationListTop(context))
			{
				if (lastPopupUri == null
						|| !lastPopupUri.equals(lastSmsUri))
				{
					lastPopupUri = lastSmsUri;
					if (lastSmsBody != null && !lastSmsBody.trim().equals(""))
					{
						Intent i = new Intent(context, Popup.class);
						i.putExtra("smsSender", lastSmsSender);
						i.putExtra("smsMessageBody", lastSmsBody);
						i.putExtra("notifyId",
								MessagingNotification.NEW_MOBILE_MESSAGE);
						i.putExtra("timeMillis", when);
						i.putExtra("threadId", lastThreadId);
						if (lastSmsUri != null)
							i.putExtra("messageUri", lastSmsUri.toString());
						if (lastSmsId > 0)
							i.putExtra("smsId", lastSmsId);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						context.startActivity(i);
						clearLastSmsState();
					}
				}
			}
			}
        }

        if(setting.getBoolean(MessagingPreferenceActivity.normalSmsLedKey, false))
        {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }
        notification = withChannel(context, notification,statusBarText.equals("+8600000000000") ? context.getResources().getString(R.string.emessager_assis) :statusBarText, text, pendingIntent);
        notification.deleteIntent=PendingIntent.getBroadcast(context, NOTIFY, deleteIntent, PendingIntent.FLAG_IMMUTABLE);

        notification.number=size;
        NotificationManager nm=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(isNew){
        	nm.notify(NEW_MOBILE_MESSAGE, notification);
        }
        lastNotifyTime = System.currentTimeMillis();
        isNotifying = false;
    }

    public static void notifyMessageFull(Context context,String text,String title)
    {
    	SharedPreferences setting=PreferenceManager.getDefaultSharedPreferences(context);

        boolean enable=setting.getBoolean("key_normal_sms_notification_enabled", true);

        if(!enable)
            return;
    	String ticker=context.getString(R.string.messageFullTitle);
    	Notification notification=new Notification();
    	notification.tickerText=ticker;
    	notification.icon = R.drawable.main_logo;
        notification.when = System.currentTimeMillis();
        notification = withChannel(context, notification, title, text, null);

        String vibrateWhen;
        if(setting.contains("key_normal_sms_notification_Vibrate"))
        {
         vibrateWhen = setting.getString("key_normal_sms_notification_Vibrate", context.getString(R.string.prefDefault_vibrate_true));
        }
        else
        if(setting.contains("pref_key_vibrate"))
        {
            boolean vibrate = setting.getBoolean("pref_key_vibrate", false);
            if(vibrate)
                vibrateWhen = context.getString(R.string.prefDefault_vibrate_true);
            else
                vibrateWhen = context.getString(R.string.prefDefault_vibrate_false);
        }
        else
        {
            vibrateWhen = context.getString(R.string.prefDefault_vibrate_true);
        }
        boolean vibrateAlways = vibrateWhen.equals("always");
        boolean vibrateSilent = vibrateWhen.equals("silent");
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        boolean nowSilent = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
        if(vibrateAlways || vibrateSilent && nowSilent){
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            String vibrateMode=setting.getString("key_normal_sms_notification_VibrateModel", "normal");
            if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelNormal)){
            	notification.vibrate=MessagingPreferenceActivity.normalVibratePattern;
            }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelLongVibrate)){
        		notification.vibrate=MessagingPreferenceActivity.longVibratePattern;
            }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelMultipleLong)){
            	notification.vibrate=MessagingPreferenceActivity.multipleLongVibratePattern;
            }else if(vibrateMode.equals(MessagingPreferenceActivity.vibrateModelMultipleShort)){
            	notification.vibrate=MessagingPreferenceActivity.multipleShortVibratePattern;
            }
        }
        String ringtone = setting.getString(
                "key_normal_sms_notification_Ringtone", "content://settings/system/notification_sound");
       notification.sound = TextUtils.isEmpty(ringtone) ? null : Uri.parse(ringtone);

        if(setting.getBoolean(MessagingPreferenceActivity.normalSmsLedKey, false))
        {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }

        PendingIntent messageFullIntent=PendingIntent.getActivity(context, 0,new Intent(context,Message_Full.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification = withChannel(context, notification, title, text, messageFullIntent);
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        final int MESSAGE_FULL=456;
        nm.notify(MESSAGE_FULL, notification);
    }
    
    // Builds "sender: subject body" with the sender part in bold.
    protected static CharSequence buildMessageSummary(Context context,
            String from,String subject, String body ,int typeIfSecureSms) {
        String mFrom = Contact.getContact(from, true).getDisplayName();
        if(mFrom.equals("+8600000000000"))
        	mFrom="小e秘书";
        StringBuilder buf = new StringBuilder(mFrom == null ? "" : mFrom.replace('\n', ' ').replace('\r', ' '));
        buf.append(':').append(' ');
        int offset=buf.length();

        if (!TextUtils.isEmpty(subject)) {
            buf.append(subject.replace('\n', ' ').replace('\r', ' '));
            buf.append(' ');
        }
        if(typeIfSecureSms==7)
        {
            buf.append(context.getResources().getString(R.string.message_type_audio));
        }
        else if (!TextUtils.isEmpty(body)) {
            buf.append(body.replace('\n', ' ').replace('\r', ' '));
        }

        SpannableString spanText = new SpannableString(buf.toString());
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanText;
    }

    private static String decodeSubject(String rawSubject, int charset) {
        if (TextUtils.isEmpty(rawSubject)) {
            return "";
        }

        EncodedStringValue v = new EncodedStringValue(charset, PduPersister.getBytes(rawSubject));

        return v.getString();
    }

    public static void notifyDownloadFailed(Context context, long threadId) {
        notifyFailed(context, true, threadId, false);
    }

    public static void notifySendFailed(Context context) {
        notifyFailed(context, false, 0, false);
    }

    public static void notifySendFailed(Context context, boolean noisy) {
        notifyFailed(context, false, 0, noisy);
    }

    private static void notifyFailed(Context context, boolean isDownload, long threadId,
            boolean noisy) {
        SharedPreferences setting=PreferenceManager.getDefaultSharedPreferences(context);
        boolean enable=setting.getBoolean("key_normal_sms_notification_enabled", true);
        if(!enable)
        	return;
        NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        long[] msgThreadId = new long[1];
        int count = countUndelivered(context, msgThreadId);
        Notification notification = new Notification();
        String title;
        String description;
        Intent failedIntent;
        if (count > 1) {
            description = context.getString(R.string.notification_failed_multiple,
                    Integer.toString(count));
            title = context.getString(R.string.notification_failed_multiple_title);
            failedIntent = new Intent(context, ConversationList.class);
        } else {
            if (isDownload) {
                title = context.getString(R.string.message_download_failed_title);
            } else {
                title = context.getString(R.string.message_send_failed_title);
            }
            description = context.getString(R.string.message_failed_body);
            failedIntent = new Intent(context, ComposeMessageActivity.class);

            if (isDownload) {
                failedIntent.putExtra("failed_download_flag", true);
            } else {
                threadId = msgThreadId[0] != 0 ? msgThreadId[0] : 0;
                failedIntent.putExtra("undelivered_flag", true);
            }
            failedIntent.putExtra("thread_id", threadId);
        }

        failedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                failedIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.icon = R.drawable.stat_notify_sms_failed;
        notification.tickerText = title;
        notification = withChannel(context, notification, title, description, pendingIntent);
        if (noisy) {
            if (setting.getBoolean("pref_key_vibrate", false)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            String ringtone = setting.getString("key_normal_sms_notification_Ringtone", null);
            notification.sound = TextUtils.isEmpty(ringtone) ? null : Uri.parse(ringtone);
        }
        if (isDownload) {
            nm.notify(DOWNLOAD_FAILED_NOTIFICATION_ID, notification);
        } else {
            nm.notify(MESSAGE_FAILED_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Query the DB and return the number of undelivered messages
     * (total for both SMS and MMS)
     * @param context The context
     * @param threadIdResult A container to put the result in, may be null.
     *                       threadIdResult[0] contains the thread id of the first message.
     *                       threadIdResult[1], if present, contains the same thread id when
     *                       all undelivered messages are in that thread, otherwise 0.
     * @return the number of undelivered messages
     */
    private static int countUndelivered(Context context, long[] threadIdResult) {
        Cursor undeliveredCursor = SqliteWrapper.query(context, context.getContentResolver(),
                UNDELIVERED_URI, new String[] {"thread_id"}, "read=0", null, null);
        int count = 0;
        if (undeliveredCursor != null) {
            count = undeliveredCursor.getCount();
            try {
                if (threadIdResult != null && undeliveredCursor.moveToFirst()) {
                    threadIdResult[0] = undeliveredCursor.getLong(0);

                    if (threadIdResult.length >= 2) {
                        long firstThreadId = threadIdResult[0];
                        while (undeliveredCursor.moveToNext()) {
                            if (undeliveredCursor.getLong(0) != firstThreadId) {
                                firstThreadId = 0;
                                break;
                            }
                        }
                        threadIdResult[1] = firstThreadId;
                    }
                }
            } finally {
                undeliveredCursor.close();
            }
        }
        return count;
    }
    
    public static void updateUndeliveredNotification(Context context) {
        if (countUndelivered(context, null) < 1) {
            MessagingNotification.cancelNotification(context,
                    MESSAGE_FAILED_NOTIFICATION_ID);
        } else {
            notifySendFailed(context);
        }
    }
    
    public static void updateFailedDownloadNotification(Context context) {
        if (countFailedDownloads(context) < 1) {
            MessagingNotification.cancelNotification(context,
                   DOWNLOAD_FAILED_NOTIFICATION_ID);
        }
    }

    public static void clearUndeliveredForThread(Context context, long threadId) {
        long[] msgThreadId = new long[2];
        if (countUndelivered(context, msgThreadId) > 0 &&
                msgThreadId[0] == threadId && msgThreadId[1] != 0) {
            MessagingNotification.cancelNotification(context,
                    MESSAGE_FAILED_NOTIFICATION_ID);
        }
    }

    // Counts the MMS notifications in the inbox whose download failed.
    private static int countFailedDownloads(Context context) {
        Cursor c = SqliteWrapper.query(context, context.getContentResolver(),
                            Telephony.Mms.Inbox.CONTENT_URI,
                null , "m_type=" + String.valueOf(130) + " AND st=" + String.valueOf(135),
                null, null);

        if (c == null) {
            return 0;
        } else {
            int count = c.getCount();
            c.close();
            return count;
        }
    }

    private static class OnDeletedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
        	MessagingNotification.cancelNotification(context,MESSAGE_FAILED_NOTIFICATION_ID);
        }
    }

    private static class OnDeletedSecureReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context,Intent intent)
        {
        }
    }

    public static boolean isUndeliveredIntent(Intent intent) {
    	if ((intent != null) && intent.getBooleanExtra("undelivered_flag", false)) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean isFailedDownloadIntent(Intent intent) {
    	if ((intent != null) && intent.getBooleanExtra("failed_download_flag", false)) {
            return true;
        } else {
            return false;
        }
    }
    

}
