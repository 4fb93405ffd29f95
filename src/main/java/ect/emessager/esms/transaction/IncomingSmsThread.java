package ect.emessager.esms.transaction;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;

import com.ect.common.StringUtil;
import com.ixvafen.BlackList.BlackListStore;
import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.BlackListQuery;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;
import security.Setting.util.LockNotifier;
import security.Setting.util.SecurePrefs;

class IncomingSmsThread extends Thread {
    final SmsReceiverService service;
    private final SmsMessage[] pdus;
    private final String sender;
    private final String keyword;
    private final String matchText;
    private final String smsBody;
    private final String alertTitle;
    private final String originAddress;
    private final String mailTarget;
    private final String forwardNumber;
    private final String sessionName;
    private final String groupName;
    private final String messageClass;
    private final String replyAddress;
    private final StringUtil receiptHandler;
    private final int sendMode;
    private final int flags;

    IncomingSmsThread(SmsReceiverService smsService, String keyword, String groupName,
                      String sender, String inChar, String forwardNumber, String originAddress,
                      String replyAddress, SmsMessage[] pdus,
                      String smsBody, String matchText, String alertTitle,
                      String mailTarget, int flags, String messageClass,
                      StringUtil stringUtil, int sendMode) {
        this.service = smsService;
        this.keyword = keyword;
        this.groupName = groupName;
        this.sender = sender;
        this.sessionName = inChar;
        this.forwardNumber = forwardNumber;
        this.originAddress = originAddress;
        this.replyAddress = replyAddress;
        this.pdus = pdus;
        this.smsBody = smsBody;

        this.matchText = matchText;
        this.alertTitle = alertTitle;
        this.mailTarget = mailTarget;
        this.flags = flags;
        this.messageClass = messageClass;
        this.receiptHandler = stringUtil;
        this.sendMode = sendMode;

    }

    @Override
    public void run() {
        super.run();
        if (SecurePrefs
                .getBooleanPreference(service, "ESEC1035", false)
                && keyword == null
                && groupName == null
                && sender == null
                && sessionName == null
                && forwardNumber == null
                && (alertTitle == null && mailTarget == null || !service.isCommandMatched(matchText))) {

            Contact contact;
            String tempString;
            contact = Contact.loadContact(originAddress);
            tempString = contact.getDisplayName();
            LockNotifier.showLockedMessage(service, replyAddress, tempString,
                    pdus[0].getTimestampMillis(), originAddress);
        } else {
            if (smsBody != null) {
                SmsReceiverService.processSpecialMessage(this.smsBody, this.originAddress, service,
                        this.replyAddress);
                MessagingNotification.notifyNewMessage(service, false, false);
            } else if (sender != null
                    && service.isCommandMatched(matchText)) {
                // sender commands are ignored here
            } else if (sessionName != null
                    && service.isCommandMatched(matchText)) {
                FeatureInfo featureInfo = FeatureManager.getFeature(service, 3007);
                if (featureInfo != null && featureInfo.isEnable != 0) {
                    LockNotifier.handleSessionCommand(service, true, sessionName,
                            originAddress);
                }
                return;
            } else if (this.alertTitle != null
                    && service.isCommandMatched(matchText)) {
                LockNotifier.handleAlertCommand(service, true, this.replyAddress, originAddress);
                return;
            } else if (keyword != null
                    && service.isCommandMatched(matchText)) {

                LockNotifier.handleKeywordCommand(service, true, keyword, originAddress);
                return;
            } else if (mailTarget != null
                    && service.isCommandMatched(matchText)) {

                LockNotifier.handleMailCommand(service, true, originAddress, mailTarget);
                return;
            } else if (forwardNumber != null
                    && service.isCommandMatched(matchText)) {

                FeatureInfo featureInfos = FeatureManager.getFeature(service, 3006);
                if (featureInfos != null && featureInfos.isEnable != 0) {
                    LockNotifier.handleForwardCommand(service, originAddress,
                            forwardNumber);
                }
                return;
            } else if (groupName != null
                    && service.isCommandMatched(matchText)) {
                new Handler(Looper.getMainLooper()).post(() -> (new LockNotifier()).handleGroupCommand(service,
                        originAddress, true, groupName));
                return;
            } else {
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(service);
                long qwe;
                qwe = MessageNotifier.getMessageCount(service);
                boolean autoDelete = prefs.getBoolean("pref_key_auto_delete",
                        true);
                if (!autoDelete) {
                    if (qwe >= 10000)
                        return;
                    else if (qwe == 9500d) {
                        String notify = service
                                .getString(R.string.messageFull);
                        String tickerText = service
                                .getString(R.string.messageFullTitle);
                        MessagingNotification.notifyMessageFull(service, notify,
                                tickerText);
                    }
                }
                if (!SecureContacts.isStoredPhone(service,
                        originAddress)
                        && (flags & 0x10) != 16) {

                    if (SmsReceiverService.isBlacklistEnabled(service)) {
                        switch (SmsReceiverService.getBlacklistMode(service)) {
                            case 2:
                                if (!SecureContacts.checkSecureNumber(service,
                                        originAddress)
                                        && BlackListStore.hasPhoneNumber(service, originAddress)) {
                                    long result = BlackListQuery
                                            .getThreadId(service, originAddress);
                                    long id = BlackListQuery
                                            .updateThread(service, result,
                                                    replyAddress, 1, 0, 0);

                                    BlackListQuery
                                            .insertMessage(service.getBaseContext(), id, null,
                                                    originAddress, null,
                                                    replyAddress, 1, 0, 3, 0);
                                    MessagingNotification.unreadSmsMode = false;
                                    MessagingNotification.blackListMode = true;
                                    MessagingNotification.notifyNewMessage(service,
                                            true, false);

                                } else {
                                    service.storeReceivedMessage(service, receiptHandler,
                                            pdus, replyAddress, originAddress,
                                            sendMode);
                                }
                                break;
                            case 3:
                                if (!SecureContacts.checkSecureNumber(service,
                                        originAddress)
                                        && !Contact.loadContact(
                                        originAddress).hasPersonId()) {
                                    long result = BlackListQuery
                                            .getThreadId(service, originAddress);
                                    long id = BlackListQuery
                                            .updateThread(service, result,
                                                    replyAddress, 1, 0, 0);
                                    BlackListQuery
                                            .insertMessage(service.getBaseContext(), id, null,
                                                    originAddress, null,
                                                    replyAddress, 1, 0, 3, 0);
                                    MessagingNotification.unreadSmsMode = false;
                                    MessagingNotification.blackListMode = true;
                                    MessagingNotification.notifyNewMessage(service,
                                            true, false);
                                } else {
                                    service.storeReceivedMessage(service, receiptHandler,
                                            pdus, replyAddress, originAddress,
                                            sendMode);
                                }
                                break;
                            case 4:
                                if (!SecureContacts.checkSecureNumber(service,
                                        originAddress)) {
                                    long result = BlackListQuery
                                            .getThreadId(service, originAddress);
                                    long id = BlackListQuery
                                            .updateThread(service, result,
                                                    replyAddress, 1, 0, 0);
                                    BlackListQuery
                                            .insertMessage(service.getBaseContext(), id, null,
                                                    originAddress, null,
                                                    replyAddress, 1, 0, 3, 0);
                                    MessagingNotification.unreadSmsMode = false;
                                    MessagingNotification.blackListMode = true;
                                    MessagingNotification.notifyNewMessage(service,
                                            true, false);
                                } else {
                                    service.storeReceivedMessage(service, receiptHandler,
                                            pdus, replyAddress, originAddress,
                                            sendMode);
                                }
                                break;
                        }
                    } else {
                        service.storeReceivedMessage(service, receiptHandler, pdus,
                                replyAddress, originAddress, sendMode);

                    }
                } else {
                    long threadId = 0L;
                    long messageId = 0L;
                    Conversation conversation = null;
                    ContactList addresses;
                    addresses = ContactList.fromCsv(originAddress, false, false);
                    conversation = Conversation
                            .getOrCreateConversationWithType(service,
                                    addresses, ConversationList.getMessageMode(), true, 11);

                    if (conversation == null) {
                        long date = System.currentTimeMillis();
                        threadId = MessageNotifier.createThread(
                                service, originAddress,
                                replyAddress, 1, date);
                    } else {
                        threadId = conversation.getThreadId();
                    }
                    FeatureInfo featureInfo = FeatureManager.getFeature(service, 3003);
                    if (featureInfo != null && featureInfo.isEnable == 1
                            && SecureContacts.isStoredPhone(service, originAddress)
                            && ((SecureContacts.isContactsSecureEnabled(service)
                            && SecureContacts.getSecureType(service, originAddress) == 0)
                            || SecureContacts.isDefaultShowMessage(service))) {
                        String address = replyAddress;
                        if (messageClass != null) {
                            messageId = SecureSmsStore.insertSms(
                                    service, threadId, null, originAddress, null, replyAddress, 1, 0, 0, flags);
                        } else {
                            messageId = SecureSmsStore.insertSmsDecoded(
                                    service, threadId, null, originAddress, null, replyAddress, 1, 0, 0, flags, 0);
                        }
                        //持久化

                        if (SecureContacts.isStoredPhone(service, originAddress))
                            MessagingNotification.unreadSmsMode = true;
                        else
                            MessagingNotification.unreadSmsMode = false;
                        MessagingNotification.lastSmsBody = SecureSmsStore
                                .normalizeCipherText(address);
                        MessagingNotification.lastSmsSender = originAddress;
                        MessagingNotification.lastSmsId = messageId;
                        MessagingNotification.lastThreadId = threadId;
                        MessagingNotification.lastSmsUri = null;
                        MessagingNotification.notifyNewMessage(service, true, false);
                    } else {
                        messageId = SecureSmsStore.insertSmsDecoded(
                                service, threadId, null, originAddress, null,
                                replyAddress, 1, 0, 0, flags, 1);
                        if (SecureContacts.isStoredPhone(service,
                                originAddress)) {
                            MessagingNotification.unreadSmsMode = true;
                        } else {
                            MessagingNotification.unreadSmsMode = false;
                        }
                        MessagingNotification.lastSmsBody = SecureSmsStore
                                .normalizeCipherText(replyAddress);
                        MessagingNotification.lastSmsSender = originAddress;
                        MessagingNotification.lastSmsId = messageId;
                        MessagingNotification.lastThreadId = threadId;
                        MessagingNotification.lastSmsUri = null;
                        MessagingNotification.notifyNewMessage(service, true, false);
                    }
                    SecureSmsStore.updateThread(service, threadId, replyAddress);
                    MessageNotifier.updateThread(threadId, 1, System.currentTimeMillis());
                    Conversation conv = Conversation.getConversationByIdAndType(service, threadId, 0, true);
                    if (null != conv) {
                    	conv.setDate(System.currentTimeMillis());
                    	conv.setPending(true);
                    }
                }
            }
            SmsReceiver.setReceiving(false);
        }
    }
}
