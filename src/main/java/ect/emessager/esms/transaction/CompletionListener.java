package ect.emessager.esms.transaction;

public interface CompletionListener {
    void onComplete();
}
