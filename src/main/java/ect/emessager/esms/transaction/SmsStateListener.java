package ect.emessager.esms.transaction;

public interface SmsStateListener {
    void onComplete();
}
