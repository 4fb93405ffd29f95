package ect.emessager.esms.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ect.emessager.esms.R;

import java.util.ArrayList;

/**
 * The six tiles of one grid page, taken from the whole tile list at page * 6. Cells past the end
 * of the list get type -1, which the tile shows invisible.
 */
public class PageAdapter extends BaseAdapter {
    static final int PAGE_SIZE = 6;
    private final Context context;
    private final ArrayList<?> data;
    private final int page;

    public PageAdapter(Context context, ArrayList<?> data, int page) {
        this.context = context;
        this.data = data;
        this.page = page;
    }

    @Override
    public int getCount() {
        return PAGE_SIZE;
    }

    @Override
    public FunctionItem getItem(int position) {
        int index = page * PAGE_SIZE + position;
        return index < data.size() ? (FunctionItem) data.get(index) : new FunctionItem(-1, 0);
    }

    @Override
    public long getItemId(int position) {
        return page * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EctFunctionGridItem item = convertView instanceof EctFunctionGridItem ? (EctFunctionGridItem) convertView
                : (EctFunctionGridItem) View.inflate(context, R.layout.function_grid_item, null);
        item.bindItem(context, getItem(position));
        return item;
    }
}
