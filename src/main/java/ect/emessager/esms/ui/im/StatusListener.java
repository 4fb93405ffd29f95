package ect.emessager.esms.ui.im;

/**
 * Told when the recent IM users change; the same callback as the transaction package's.
 */
public interface StatusListener extends ect.emessager.esms.transaction.SmsReceiverListener {
}
