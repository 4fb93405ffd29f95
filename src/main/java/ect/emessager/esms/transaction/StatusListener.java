package ect.emessager.esms.transaction;

public interface StatusListener {
    void onStatusChanged();
}
