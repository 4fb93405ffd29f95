package ect.emessager.esms.ui;

import java.util.ArrayList;

/**
 * One tile of the home grid: its type picks the icon, the name and the action (see
 * EctFunctionGridItem), its style the background (0 blue, 1 orange). The list fills six tiles a
 * page: the public page, the private page behind the password, then the secure options and the
 * other launchers.
 */
public class FunctionItem {
    private static final int[][] TILES = {
            { 0, 2, 3, 204, 1, 101 },
            { 208, 210, 203, 103, 213, 209 },
            { 304, 205, 215, 107, 104, 5 },
            { 4 } };
    private static final ArrayList<FunctionItem> items = new ArrayList<FunctionItem>();

    private final int type;
    private final int style;

    FunctionItem(int type, int style) {
        this.type = type;
        this.style = style;
    }

    public static synchronized void loadItems() {
        items.clear();
        for (int page = 0; page < TILES.length; page++) {
            for (int type : TILES[page]) {
                items.add(new FunctionItem(type, page % 2));
            }
        }
    }

    public static synchronized ArrayList<FunctionItem> getItems() {
        if (items.isEmpty()) {
            loadItems();
        }
        return items;
    }

    public static ArrayList<FunctionItem> getFunctionItems() {
        return getItems();
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }
}
