/*
 * A list entry that also stores an integer position, which getPosition returns unchanged.
 */
package ect.emessager.esms.ui;

public class PopupEntry extends ListEntry {
    private int position;

    public PopupEntry(String text, int type, int position) {
        super(text, type);
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
