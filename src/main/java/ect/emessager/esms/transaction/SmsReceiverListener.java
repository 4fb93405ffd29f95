package ect.emessager.esms.transaction;

public interface SmsReceiverListener {
    void onStatusChanged();
}
