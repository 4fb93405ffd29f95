package ect.emessager.esms.conversation;

import android.content.Context;

/**
 * Process-wide sign state kept in static fields. Building an instance may start a background sign
 * request.
 */
public class SignStatus {
	final static int STATUS_READY = 1;
	final static int STATUS_SIGNING = 0;
	final static int STATUS_NONE = 2;
	public static int signStatus = STATUS_NONE;
	/**
	 * Starts at 1. SignTask sets it to 0 when sign returns null.
	 */
	private static int signCode = 1;
	private static String signMessage = "";
	static SignListener statusListener = null;

	public static void setStatusListener(SignListener listener) {
		statusListener = listener;
	}

	/**
	 * Registers the listener; when the sign result is in already, it is told at once on the
	 * calling thread.
	 */
	public static void loadSignStatus(SignListener listener) {
		setStatusListener(listener);
		if (getSignStatus() == STATUS_READY) {
			listener.onSignResult(getSignCode(), getSignMessage());
		}
	}

	public static String getSignMessage() {
		return signMessage;
	}

	public static void setSignMessage(String signMessage) {
		SignStatus.signMessage = signMessage;
	}

	public static int getSignCode() {
		return signCode;
	}

	public static void setSignCode(int signCode) {
		SignStatus.signCode = signCode;
	}

	public static int getSignStatus() {
		return signStatus;
	}

	public static void setSignStatus(int signStatus) {
		SignStatus.signStatus = signStatus;
	}

	public SignStatus(Context context) {
		// start signing unless a sign request is already running
		if (getSignStatus() != STATUS_SIGNING) {
			setSignStatus(STATUS_SIGNING);
			new Thread(new SignTask(this, context)).start();
		}
	}

}
