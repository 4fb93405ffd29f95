package com.ect.common;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The bridge to the companion mail app. Both apps exchange data items as DATA_ITEM broadcasts:
 * a registered DataItemListener gets those the mail app sends, and saveSentMessage hands the
 * mail app a copy of a sent message. Also splits and joins recipient strings.
 */
public class IntentReceiver extends BroadcastReceiver {
    public static final String DATA_ITEM = "com.ect.email.ui.DATA_ITEM";
    private static IntentReceiver receiver;
    private static WeakReference<DataItemListener> listener;

    /** Hands data items to the context from now on, if it is a DataItemListener. */
    public static synchronized void register(Context context) {
        if (!(context instanceof DataItemListener)) {
            return;
        }
        listener = new WeakReference<DataItemListener>((DataItemListener) context);
        if (receiver == null) {
            receiver = new IntentReceiver();
            Context app = context.getApplicationContext();
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(receiver, new IntentFilter(DATA_ITEM), Context.RECEIVER_EXPORTED);
            } else {
                app.registerReceiver(receiver, new IntentFilter(DATA_ITEM));
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DataItemListener target = listener == null ? null : listener.get();
        if (target == null) {
            return;
        }
        Map<String, Object> value = new HashMap<String, Object>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                value.put(key, extras.get(key));
            }
        }
        target.onDataItem(intent.getAction(), value);
    }

    /** Hands the mail app, and it alone, a copy of a message that was sent. */
    public static void saveSentMessage(Context context, String[] to, String cc, String bcc, String subject,
            String body, String[] attachments, Bundle sendOptions) {
        Intent intent = new Intent(DATA_ITEM);
        intent.setPackage("ect.emessager.email");
        intent.putExtra("to", to);
        intent.putExtra("cc", cc);
        intent.putExtra("bcc", bcc);
        intent.putExtra("subject", subject);
        intent.putExtra("body", body);
        intent.putExtra("attachments", attachments);
        intent.putExtra("options", sendOptions);
        context.sendBroadcast(intent);
    }

    /** The recipients in the text, trimmed, without empty ones. */
    public static String[] splitRecipients(String text, String separator) {
        List<String> recipients = new ArrayList<String>();
        for (String recipient : text.split(Pattern.quote(separator) + "|;|\n")) {
            if (recipient.trim().length() > 0) {
                recipients.add(recipient.trim());
            }
        }
        return recipients.toArray(new String[recipients.size()]);
    }

    /** The recipients in the text, joined by the separator. */
    public static String formatRecipients(String text, String separator) {
        return TextUtils.join(separator, splitRecipients(text, separator));
    }
}
