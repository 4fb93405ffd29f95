package ect.emessager.esms.transaction;

/** Sends a message; SmsSender2 is the app's sender. */
public interface SmsSender {
    boolean send(long messageId);

    default boolean sendMessage(long messageId) {
        return send(messageId);
    }
}
