/*
 * Runs on the thread that SignStatus starts and asks SignClient to sign. It stores the response's
 * code and message in SignStatus; with no response the code becomes 0 and the message is left
 * unchanged. It then marks the status ready and calls the registered SignListener on this
 * background thread.
 */
package ect.emessager.esms.conversation;

import android.content.Context;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.sign.SignClient;
import ect.emessager.serve.sign.SignResponse;

class SignTask implements Runnable {
	final SignStatus signStatus;
	private final Context context;

	SignTask(SignStatus signStatus, Context context) {
		this.signStatus = signStatus;
		this.context = context;
	}

	public void run() {
		SignClient client = new SignClient();
		SignResponse rsp = client.sign(this.context);
		if (rsp == null) {
			SignStatus.setSignCode(0);
		} else {
			SignStatus.setSignCode(rsp.code);
			SignStatus.setSignMessage(rsp.message);
		}
		Logger.log("Sign result", "result = " + SignStatus.getSignCode());
		SignStatus.setSignStatus(SignStatus.STATUS_READY);
		if (SignStatus.statusListener != null) {
			SignStatus.statusListener.onSignResult(SignStatus.getSignCode(),
					SignStatus.getSignMessage());
		}
	}
}
