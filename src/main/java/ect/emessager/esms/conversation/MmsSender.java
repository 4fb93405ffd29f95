package ect.emessager.esms.conversation;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.util.Log;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.SendReq;

import ect.emessager.esms.misc.DraftManager;
import ect.emessager.esms.model.SendProgress;
import ect.emessager.esms.transaction.SmsSender2;
import ect.emessager.esms.transaction.TransactionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sends what the user wrote to a conversation: text through SmsSender2 (with the message type
 * as session type: 0 SMS, 6-9 IM attachments), MMS by moving the request to the provider's
 * outbox for TransactionService. After a send the thread's draft is dropped.
 */
public class MmsSender {
	private static Context appContext;
	final Context context;
	final ContentResolver contentResolver;
	private Conversation conversation;
	private List<String> recipients;
	private CharSequence text;
	private int messageType;

	public MmsSender(Context context) {
		this.context = context;
		this.contentResolver = context.getContentResolver();
	}

	/** Keeps the application context that senders made without one use. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public void setMessageType(int type) {
		messageType = type;
	}

	public void setConversation(Conversation conversation) {
		this.conversation = conversation;
	}

	public void setRecipients(List<String> recipients) {
		this.recipients = recipients;
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	/** Sends the text on a worker thread. */
	public void send() {
		new Thread(new ResendTask(this, conversation, text == null ? "" : text.toString())).start();
	}

	static void sendText(MmsSender sender, Conversation conv, String text) {
		List<String> numbers = sender.recipients != null ? sender.recipients
				: conv != null ? Arrays.asList(conv.getRecipients().getNumbers()) : new ArrayList<String>();
		if (numbers.isEmpty()) {
			return;
		}
		long threadId = conv != null ? conv.ensureThreadId() : 0;
		new SmsSender2(sender.context, conv, numbers.toArray(new String[numbers.size()]), text, sender.messageType,
				threadId, false, (byte) 0, null, null, null, null).send(threadId);
		if (conv != null) {
			new FinishSendTask(sender, conv, numbers.get(0)).run();
		}
	}

	/** Moves the MMS at uri into the outbox and has TransactionService send it. */
	static void sendMms(MmsSender sender, Conversation conv, Uri uri, PduPersister persister, SendProgress progress,
			SendReq request) {
		try {
			request.setDate(System.currentTimeMillis() / 1000L);
			persister.updateHeaders(uri, request);
			Uri outbox = persister.move(uri, Telephony.Mms.Outbox.CONTENT_URI);
			sender.context.startService(new Intent(sender.context, TransactionService.class).putExtra("uri",
					outbox.toString()).putExtra("type", 1));
		} catch (MmsException e) {
			Log.e("MmsSender", "Failed to move MMS to outbox: " + uri, e);
			return;
		}
		new FinishSendTask(sender, conv, conv.getRecipients().toCommaString()).run();
	}

	/** The thread is not in the app's stores: its cached conversation is read again. */
	static void updateThread(MmsSender sender, long threadId) {
		Conversation.getConversationById(sender.context, threadId, false).invalidate();
	}

	/** Drops the thread's draft, in the provider and in the draft cache. */
	static void finishSend(MmsSender sender, long threadId, String number) {
		new DeleteRowsTask(sender, Telephony.Sms.CONTENT_URI, "thread_id = ? and type = 3",
				new String[] { String.valueOf(threadId) }).run();
		if (DraftManager.getInstance() != null) {
			DraftManager.getInstance().setHasDraft(threadId, false);
		}
	}
}
