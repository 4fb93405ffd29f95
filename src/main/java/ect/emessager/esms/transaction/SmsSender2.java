package ect.emessager.esms.transaction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SqliteWrapper;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Telephony;

import com.ect.common.AesCipher;
import com.ect.common.StringUtil;
import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.conversation.RecentUserDb;
import ect.emessager.esms.conversation.RecipientIdCache;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.esms.disposal.Logger;

public class SmsSender2 implements SmsSender {
    protected final Context context;
    private final String[] recipients;
    protected final int recipientCount;
    protected long timestamp;
    protected final long threadId;
    private String invitingMessage;
    private String secretKey;
    private byte secureMode;
    protected final String serviceCenter;
    private String replyPath;
    private String bodySuffix;
    private boolean deleteAfterSend;
    protected String messageText;
    private String encodingKey;
    private String reference;
    private Conversation conversation;
    private int sessionType = 0;

    private static final String[] SERVICE_CENTER_PROJECTION = new String[] {
            "reply_path_present", "service_center",
    };


    public SmsSender2(Context context, String[] dests, String msgText, long threadId,
                      boolean deleteAfterSend) {
        this.context = context;
        messageText = msgText;


        if (dests != null) {
            recipientCount = dests.length;
            recipients = new String[recipientCount];
            System.arraycopy(dests, 0, recipients, 0, recipientCount);
        } else {
            recipientCount = 0;
            recipients = null;
        }
        timestamp = System.currentTimeMillis();
        this.threadId = threadId;
        serviceCenter = queryServiceCenter(this.threadId);
        invitingMessage = context.getString(R.string.invitingMsg); 

        secureMode = 0;
        secretKey = "YOUR_DEFAULT_KEY";
        replyPath = null;

        this.deleteAfterSend = deleteAfterSend;
    }

    public SmsSender2(Context context, String[] dests, String msgText, long threadId,
                      String flag) {
        this.context = context;
        messageText = msgText;

        if (dests != null) {
            recipientCount = dests.length;
            recipients = new String[recipientCount];
            System.arraycopy(dests, 0, recipients, 0, recipientCount);
        } else {
            recipientCount = 0;
            recipients = null;
        }
        timestamp = System.currentTimeMillis();
        this.threadId = threadId;
        serviceCenter = queryServiceCenter(this.threadId);
        invitingMessage = context.getString(R.string.invitingMsg);

        secureMode = 0;
        secretKey = "YOUR_DEFAULT_KEY";
        replyPath = null;
        bodySuffix = null;
        encodingKey = flag;
    }

    public SmsSender2(Context context, String[] dests, String msgText, long threadId,
                      String encodingKey, String reference) {
        this.context = context;
        messageText = msgText;

        if (dests != null) {
            recipientCount = dests.length;
            recipients = new String[recipientCount];
            System.arraycopy(dests, 0, recipients, 0, recipientCount);
        } else {
            recipientCount = 0;
            recipients = null;
        }
        timestamp = System.currentTimeMillis();
        this.threadId = threadId;
        serviceCenter = queryServiceCenter(this.threadId);
        invitingMessage = context.getString(R.string.invitingMsg);

        secureMode = 0;
        secretKey = "YOUR_SECURE_KEY";
        this.encodingKey = encodingKey;
        replyPath = null;

        this.reference = reference;
        bodySuffix = null;
    }

    /**
     * @param replyPath  为"1"则附带"H0"指示符
     * @param bodySuffix 附带"B"+bodySuffix
     */
    public SmsSender2(Context context, Conversation conv, String[] dests, String msgText,
                      int sessionType, long threadId, boolean deleteAfterSend, byte mode,
                      String key, String replyPath, String bodySuffix, String reference) {
        this.conversation = conv;
    	this.sessionType = sessionType;
        this.context = context;
        messageText = msgText;

        if (dests != null) {
            recipientCount = dests.length;
            recipients = new String[recipientCount];
            System.arraycopy(dests, 0, recipients, 0, recipientCount);
        } else {
            recipientCount = 0;
            recipients = null;
        }
        timestamp = System.currentTimeMillis();
        this.threadId = threadId;
        serviceCenter = queryServiceCenter(this.threadId);
        invitingMessage = context.getString(R.string.invitingMsg);

        secureMode = mode;
        secretKey = key;
        this.replyPath = replyPath;
        this.bodySuffix = bodySuffix;
        this.reference = reference;

        this.deleteAfterSend = deleteAfterSend;
    }


    /**
     * Query the "reply path" and "service center" for a thread.
     */
    private String queryServiceCenter(long threadId) {
        final String SERVICE_CENTER_SELECTION = "thread_id = " + threadId;
        final String SERVICE_CENTER_SORT = "date DESC";

        Cursor cursor = null;
        try {
            cursor = SqliteWrapper.query(context, context.getContentResolver(), Telephony.Sms.CONTENT_URI,
                    SERVICE_CENTER_PROJECTION, SERVICE_CENTER_SELECTION, null,
                    SERVICE_CENTER_SORT);

            if ((cursor == null) || !cursor.moveToFirst()) {
                return null;
            }

            boolean replyPathPresent = (1 == cursor.getInt(0));
            return replyPathPresent ? cursor.getString(1) : null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean send(long messageId) {
        return sendToRecipients(messageId);
    }

    private boolean sendToRecipients(long messageId) {
        int flags;
        if ((messageText == null) || (recipientCount == 0)) {
            return false;
        }

        
        Logger.debug("Send Check", "mSessionType = " +sessionType);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean requestDeliveryReport = prefs.getBoolean(
                "pref_key_sms_delivery_reports",
                false);

        for (int i = 0; i < recipientCount; i++) {

        	if(recipients[i].trim().length() != 0){
        		try {
                    flags = 0;
                    //编辑要发送的号码与短信正文
                    String tempNumber = new String();
                    String tempMessage = messageText;
                    
                    if (ComposeMessageActivity.isGreetingEnabled() && encodingKey == null && !ComposeMessageActivity.isGreetingSkipped()){

                    	String name = "";
                    	if (recipients[i].equals("+8600000000000") || recipients[i].equals("00000000000")) {
                    		name = "小e秘书";
                    	} else {
                    		Contact c = Contact.getContact(recipients[i], false);
                    		name = c.getDisplayName();
                    	}
                    	tempMessage = name + ", " + tempMessage;
                    }
                    
                    StringUtil stringUtil = new StringUtil();
                    AesCipher aesCipher = new AesCipher("AES", "SHA1PRNG",
                            SecureSmsStore.getCipherBits(context));
                    
                    // IOS互通
        			if (1 == secureMode && null == stringUtil.getField(tempMessage, "A")) {
                        try {
                        	tempMessage = aesCipher.encrypt("YOUR_AES_PASSWORD", tempMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tempMessage = tempMessage.replace("\n", "");
                        tempMessage = StringUtil.addHeader(tempMessage, System.currentTimeMillis(), "A2");
                        flags = 16;
                		Logger.info("SmsTrace", "Ios互通 messageText-------" + tempMessage);
        			}
        			
                    if ("1".equals(replyPath)) {
                        tempMessage = stringUtil.addField(
                                stringUtil.normalize(tempMessage), "H",
                                "0");
                        flags |= 2;
                    }

                    if (null != bodySuffix) {
                        tempMessage = stringUtil.addField(
                                stringUtil.normalize(tempMessage), "B",
                                bodySuffix);
                        flags |= 1;
                    }

                    if (null != encodingKey) {
                        tempMessage = stringUtil.addField(
                                stringUtil.normalize(tempMessage), "E",
                                encodingKey);
                        flags |= 4;
                    }

                    if (null != reference) {
                        tempMessage = stringUtil.addField(
                        		stringUtil.normalize(tempMessage), "R",
                                reference);
                    }
                    
                    //开始发送
                    //检查是否需要IM发送
                    if (IMManager.getInstance().isImContact(context, recipients[i])
                            && IMManager.getInstance().isLoggedIn() == true) {
                        IMManager.getInstance().sendMessage(threadId, context, recipients[i], tempMessage,
                                "sms");
                        continue;
                    }

                    if (sessionType == 1) {
                    	if (messageId <= 0)	{
                    		MessageNotifier.addMessage(context, "", tempMessage, null, recipients[i], System.currentTimeMillis(), 6, 0, 0);
                    	} else {
                    		MessageNotifier.updateMessage(context, null, tempMessage, null, recipients[i], messageId, 6, 0, 0);
                    	}
                    } else if (sessionType == 3) {
                    	MessageNotifier.updateMessage(context, null, tempMessage, null, recipients[i], messageId, 6, 0, 0);
                    } else if (sessionType == 6
                    		|| sessionType == 7
                    		|| sessionType == 8
                    		|| sessionType == 9) {
                    	// nothing is sent for these session types
                    } else {
                    	if (secureMode != 1 
                    			&& sessionType != 10) {
                    		Telephony.Sms.addMessageToUri(context.getContentResolver(),
                                    Uri.parse("content://sms/queued"), recipients[i], tempMessage, null,
                                    Long.valueOf(timestamp), true, requestDeliveryReport, threadId);
                        } else {
                            if (recipientCount >= 1 && secureMode != 1) {
                            	SecureSmsStore.insertReadSmsTyped(context, threadId, null, recipients[i], null, tempMessage, System.currentTimeMillis(), 6, 0, 0, flags, 0);
                            } else {
                            	SecureSmsStore.insertReadSmsTyped(context, threadId, null, recipients[i], null, tempMessage, System.currentTimeMillis(), 6, 0, 0, flags, 1);
                            }
                            if(threadId >0)
                            {
                                SecureSmsStore.updateThread(context, threadId, tempMessage);
                                MessageNotifier.updateThread(threadId, 0, System.currentTimeMillis());

                            }
                        }
                    }
                } catch (SQLiteException e) {
                    SqliteWrapper.checkSQLiteException(context, e);
                }
                //获取最近联络人数据库
                RecentUserDb recentUserDb = new RecentUserDb(context,RecentUserDb.databaseName);
                SQLiteDatabase db = recentUserDb.getWritableDatabase();
                try {
                	RecentUserDb.recordRecentUser(db, recipients[i]);
					SmsReceiverService.refreshRecentContacts();
                } finally {
                	db.close();
                	recentUserDb.close();
                }
        	}
            
        }
        if (sessionType == 0) {
        	if (deleteAfterSend) {
				MessageNotifier.updateThreadRecipients(context, getRecipientNames(context), threadId);
				deleteAfterSend = false;
				Conversation conversation = Conversation.getConversationById(context, threadId, false);
				conversation.invalidate();
            } else {
            	MessageNotifier.updateThread(threadId, 0, System.currentTimeMillis());
            }
        }
        if (sessionType == 1) {
            Intent p2p = new Intent("ect.emessager.esms.transaction.SEND_PRIVATE_MESSAGE", null,
                    context,SmsReceiver.class);
            p2p.putExtra("thread_id", threadId);
            context.sendBroadcast(p2p);
            
            return false;
        } else if (sessionType == 3 || sessionType == 6
        		|| sessionType == 7
        		|| sessionType == 8
        		|| sessionType == 9) {
            Intent gp2p = new Intent("ect.emessager.esms.transaction.SEND_GROUP_MESSAGE", null,
                    context,SmsReceiver.class);
            gp2p.putExtra("thread_id", threadId);
            context.sendBroadcast(gp2p);
            
            return false;
        } else {
        	if (secureMode != 1 && sessionType != 10) {
        		Intent manPublic = new Intent("ect.emessager.esms.transaction.SEND_PUBLIC_MESSAGE", null,
                        context,SmsReceiver.class);
            	manPublic.putExtra("thread_id", threadId);
            	context.sendBroadcast(manPublic);
            	return false;
            } else {
            	Intent gpsend = new Intent("ect.emessager.esms.transaction.SEND_SECURE_MESSAGE", null,
                        context,SmsReceiver.class);
            	gpsend.putExtra("thread_id", threadId);
            	context.sendBroadcast(gpsend);
            	return false;
            }
        }
    }
    
    public String getRecipientNames(Context context){
    	String recipientNames = new String();
		int desCount = recipientCount;
		for ( int i= 0; i< desCount; i++) {
			String temp = RecipientIdCache.getRecipientIds(context,recipients[i]);
			recipientNames += temp;
			recipientNames += " ";
		}
		return recipientNames;
    }
}
