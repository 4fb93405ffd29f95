package ect.emessager.esms.ui.im;

import android.content.Context;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.conversation.MmsSender;
import ect.emessager.esms.misc.FileUtils;
import ect.emessager.esms.misc.NumberFormatter;
import ect.emessager.esms.misc.PacketInfo;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a file: stores a row for each recipient, then uploads it for the recipients who are IM
 * users (the upload token names them, in the session's number form, and their message ids) and
 * leaves the others to a text notice.
 */
class SendAttachmentTask implements Runnable {
	private final ImSessionManager owner;
	private final String filePath;
	private final Context context;
	private final Map<String, Boolean> recipients;
	private final Conversation conversation;
	private final MmsSender mmsSender;

	SendAttachmentTask(ImSessionManager owner, String filePath, Context context, Map<String, Boolean> recipients,
			Conversation conversation, MmsSender mmsSender) {
		this.owner = owner;
		this.filePath = filePath;
		this.context = context;
		this.recipients = recipients;
		this.conversation = conversation;
		this.mmsSender = mmsSender;
	}

	public void run() {
		File file = new File(filePath);
		StringBuilder users = new StringBuilder();
		StringBuilder others = new StringBuilder();
		List<String> numbers = new ArrayList<String>();
		for (Map.Entry<String, Boolean> recipient : recipients.entrySet()) {
			if (Boolean.TRUE.equals(recipient.getValue())) {
				users.append(users.length() == 0 ? "" : ";")
						.append(NumberFormatter.format(owner.getLocalRegion(), recipient.getKey()));
			} else {
				others.append(others.length() == 0 ? "" : ";").append(recipient.getKey());
				numbers.add(recipient.getKey());
			}
		}
		List<String> messageIds = owner.saveOutgoingMessages(conversation.getThreadId(), context,
				users.length() == 0 ? null : users.toString(), others.length() == 0 ? null : others.toString(),
				filePath, FileUtils.getMimeCategory(mimeType(file.getName())));
		owner.uploadToken = users.toString().replace(';', ',') + "|" + String.join(",", messageIds);
		owner.uploadAttachment(context, file, file.getName(), numbers, mmsSender, conversation, new PacketInfo(),
				messageIds);
	}

	static String mimeType(String fileName) {
		String mime = URLConnection.guessContentTypeFromName(fileName);
		return mime != null ? mime : fileName.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
	}
}
