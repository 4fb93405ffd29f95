package ect.emessager.esms.ui;

/**
 * A text with a type, as shown in a list.
 */
public class ListEntry {
    private final String text;
    private final int type;

    public ListEntry(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
