package ect.emessager.esms.ui.im;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * The file transfer request: uploadBegin (name, time, size, token, audio path) asks for a file
 * id, uploadFinish (file id, name) hands the uploaded file to its recipients.
 */
class FileTransferIq extends IQ {
	private String action;
	private String fileName;
	private String messageTime;
	private String fileSize;
	private String token;
	private String audioPath;
	private String fileId;

	void setAction(String action) {
		this.action = action;
	}

	void setFileName(String fileName) {
		this.fileName = fileName;
	}

	void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	void setToken(String token) {
		this.token = token;
	}

	void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	void setFileId(String fileId) {
		this.fileId = fileId;
	}

	@Override
	public String getChildElementXML() {
		return "<query xmlns=\"jabber:iq:filetrans\">" + element("action", action) + element("fileId", fileId)
				+ element("fileName", fileName) + element("messageTime", messageTime)
				+ element("fileSize", fileSize) + element("token", token) + element("audioPath", audioPath)
				+ "</query>";
	}

	static String element(String name, String value) {
		return value == null ? "" : "<" + name + ">" + StringUtils.escapeForXML(value) + "</" + name + ">";
	}
}
