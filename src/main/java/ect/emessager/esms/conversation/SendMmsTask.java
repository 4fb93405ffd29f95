/*
 * Runnable that carries one MMS send. When run, it starts the SendProgress, then passes the
 * conversation, message URI, PduPersister, progress and SendReq to MmsSender.sendMms.
 */
package ect.emessager.esms.conversation;

import android.net.Uri;

import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.SendReq;

import ect.emessager.esms.model.SendProgress;

class SendMmsTask implements Runnable {
	final MmsSender mmsSender;
	private final SendProgress progress;
	private final Conversation conversation;
	private final Uri uri;
	private final PduPersister persister;
	private final SendReq request;

	SendMmsTask(MmsSender mmsSender, SendProgress progress, Conversation conversation, Uri uri,
			PduPersister persister, SendReq request) {
		this.mmsSender = mmsSender;
		this.progress = progress;
		this.conversation = conversation;
		this.uri = uri;
		this.persister = persister;
		this.request = request;
	}

	public void run() {
		// The progress begins on this same thread before sendMms is called.
		this.progress.begin();
		MmsSender.sendMms(this.mmsSender, this.conversation, this.uri, this.persister, this.progress, this.request);
	}
}
