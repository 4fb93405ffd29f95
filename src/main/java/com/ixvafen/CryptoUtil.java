package com.ixvafen;

import ect.emessager.esms.ui.MessageItem;

/** SecureSmsStore's message-text crypto under the names the decrypt dialogs use. */
public class CryptoUtil {
    public static String getKeyLength(String text) {
        return SecureSmsStore.decryptText(text);
    }

    public static boolean isTransportEncrypted(MessageItem item) {
        return SecureSmsStore.isTransportEncrypted(item);
    }
}
