package com.ixvafen;

import ect.emessager.esms.ui.MessageItem;

import java.util.Comparator;

/** Orders messages oldest first by their date. */
public class MessageItemComparator implements Comparator<MessageItem> {
    public int compare(MessageItem a, MessageItem b) {
        long da = a.getDate2();
        long db = b.getDate2();
        return da < db ? -1 : da > db ? 1 : 0;
    }
}
