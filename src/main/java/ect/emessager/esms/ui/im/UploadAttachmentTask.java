package ect.emessager.esms.ui.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.conversation.MmsSender;
import ect.emessager.esms.misc.FileUtils;
import ect.emessager.esms.misc.PacketInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/**
 * Uploads a file: asks the IM server for a file id (the file's address on the server's file
 * channel), posts the bytes there, then finishes the upload and notifies the other recipients.
 */
class UploadAttachmentTask implements Runnable {
	private final ImSessionManager owner;
	private final File file;
	private final Context context;
	private final List<String> messageIds;
	private final List<String> numbers;
	private final MmsSender mmsSender;
	private final Conversation conversation;
	private final String fileName;

	UploadAttachmentTask(ImSessionManager owner, File file, PacketInfo fileInfo, Context context,
			List<String> messageIds, List<String> numbers, MmsSender mmsSender, Conversation conversation,
			String fileName) {
		this.owner = owner;
		this.file = file;
		this.context = context;
		this.messageIds = messageIds;
		this.numbers = numbers;
		this.mmsSender = mmsSender;
		this.conversation = conversation;
		this.fileName = fileName;
	}

	public void run() {
		String mime = SendAttachmentTask.mimeType(file.getName());
		String category = FileUtils.getMimeCategory(mime);
		org.jivesoftware.smack.packet.IQ begin = owner.requestUploadBegin(file, String.valueOf(System.currentTimeMillis()), category);
		if (begin == null || !begin.getType().equals(org.jivesoftware.smack.packet.IQ.Type.RESULT)) {
			fail(begin == null ? R.string.im_network_error_504 : R.string.im_network_error_505);
			return;
		}
		PacketInfo fileInfo = owner.parseMessageXml(begin.toXML());
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(fileInfo.getFileId()).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", mime);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(Files.readAllBytes(file.toPath()));
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("upload refused: " + connection.getResponseCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			fail(R.string.im_network_error_504);
			return;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		owner.uploadFileWithRetry(context, fileInfo, numbers, fileName, mmsSender, conversation, messageIds,
				category);
	}

	private void fail(int error) {
		Message msg = ImSessionManager.uiHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("error", context.getString(error));
		msg.setData(data);
		msg.obj = context;
		msg.sendToTarget();
		owner.updateMessageStatus(context, messageIds, 5);
	}
}
