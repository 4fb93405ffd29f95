package com.ixvafen;

import android.content.Context;
import android.preference.PreferenceManager;

import chat.client.api.model.ImMessage;

import java.util.List;
import java.util.Map;

/**
 * The static API of the app's own message store (Conversation) under the names its callers use,
 * and the switch of the app's own new-message notifier (pref "message_notifier_enabled").
 */
public class MessageNotifier {
    private static final String ENABLED_KEY = "message_notifier_enabled";

    /** Gives the switch its stored value (off) on the first start as default SMS app. */
    public static void prepare(Context context) {
        if (!PreferenceManager.getDefaultSharedPreferences(context).contains(ENABLED_KEY)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ENABLED_KEY, false).commit();
        }
    }

    public static void enable(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ENABLED_KEY, true).commit();
    }

    public static void disable(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ENABLED_KEY, false).commit();
    }

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ENABLED_KEY, false);
    }

    public static long addMessage(Context context, String idIm, String body, String subject, String sendTo,
            long timeStamp, int protocol, int status, int type) {
        return Conversation.insertForRecipients(context, idIm, body, subject, sendTo, timeStamp, protocol, status, type);
    }

    public static long insertReceivedMessage(Context context, String idIm, String body, String subject,
            String sendTo, long timeStamp, int protocol, int status, int type) {
        return Conversation.insertForRecipients(context, idIm, body, subject, sendTo, timeStamp, protocol, status, type);
    }

    public static long updateMessage(Context context, String idIm, String body, String subject, String number,
            long threadId, int protocol, int status, int type) {
        return Conversation.insertSmsAndNotify(context, idIm, body, subject, number, threadId, protocol, status, type);
    }

    public static long createThread(Context context, String number, String body, long msgCount, long date) {
        return Conversation.getOrCreateThread(context, number, body, msgCount, date);
    }

    public static void deleteMessage(Context context, long smsId) {
        Conversation.eraseSms(context, smsId);
    }

    public static Map<String, Object> getLastMessage(Context context, long threadId) {
        return Conversation.getLastSmsInfo(context, threadId);
    }

    public static long getMessageCount(Context context) {
        return Conversation.countAllMessages(context);
    }

    public static List<ImMessage> getPendingMessages(Context context) {
        return Conversation.loadPendingMessages(context);
    }

    public static long getThreadId(Context context, String number, int modeFlag) {
        return Conversation.getThreadIdForAddress(context, number, modeFlag);
    }

    public static long insertMessage(Context context, long threadId, String idIm, String body, String subject,
            String numbers, long date, int protocol, int status, int type, int mode) {
        return Conversation.insertToThread(context, threadId, idIm, body, subject, numbers, date, protocol, status,
                type, mode);
    }

    public static long insertTypedMessage(Context context, long threadId, String idIm, String body, String subject,
            String numbers, long date, int protocol, int status, int type, int subId, int mode) {
        return Conversation.insertToThreadWithSubId(context, threadId, idIm, body, subject, numbers, date, protocol,
                status, type, subId, mode);
    }

    public static Map<String, Object> insertReceivedFile(Context context, String idIm, String body, String subject,
            String number, int protocol, int status, int type) {
        return Conversation.insertSmsAndThread(context, idIm, body, subject, number, protocol, status, type);
    }

    public static void markRead(Context context, long smsId) {
        Conversation.markSmsRead(context, smsId);
    }

    public static void clearThreadNotification(Context context, long smsId) {
        Conversation.markSmsRead(context, smsId);
    }

    public static void notifyThread(long threadId) {
        Conversation.notifyThread(threadId);
    }

    public static void notifyThread(long threadId, int mode) {
        Conversation.notifyThreadMode(threadId, mode);
    }

    public static void onThreadDeleted(long threadId) {
        Conversation.notifyThreadUpdated(threadId);
    }

    public static void refreshThread(long threadId, int mode) {
        Conversation.notifyThreadChanged(threadId, mode);
    }

    public static void updateThread(long threadId, int mode, long time) {
        Conversation.notifyThreadChangedAt(threadId, mode, time);
    }

    public static void updateThreadDate(long threadId, int mode, long time) {
        Conversation.notifyThreadChangedAt(threadId, mode, time);
    }

    public static void updateThreadId(Context context, long threadIdMain, long threadIdMerge) {
        Conversation.mergeThreads(context, threadIdMain, threadIdMerge);
    }

    public static void updateThreadRecipients(Context context, String recipientIds, long threadId) {
        Conversation.mergeRecipientThread(context, recipientIds, threadId);
    }

    public static void updateStatus(Context context, String idIm, int type) {
        Conversation.updateTypeByIdIm(context, idIm, type);
    }

    public static void removePending(Context context, String idIm) {
        Conversation.notifyThreadForIdIm(context, idIm);
    }

    public static void saveAttachmentPath(Context context, String idIm, String path) {
        Conversation.updateBodyByIdIm(context, idIm, path);
    }

    public static void runAsync(Runnable r) {
        Conversation.runInBackground(r);
    }

    public static void setListener(MessageListener listener) {
        Conversation.addListener(listener);
    }

    public static void removeListener(MessageListener listener) {
        Conversation.removeListener(listener);
    }
}
