/*
 * Supplies placeholder rows for an empty or loading contact list, with every row disabled so taps
 * do nothing. Mode 1 shows one row with the empty-contacts text, mode 2 shows five blank rows, and
 * any other mode shows none.
 */
package com.ixvafen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class EmptyHintAdapter extends BaseAdapter {
    final ContactControl control;
    private Context context;
    private int mode;

    public EmptyHintAdapter(final ContactControl control, final Context act, final int mode) {
        super();

        this.control = control;
        context = act;
        this.mode = mode;

    }

    @Override
    public int getCount() {
        // Mode 1 shows the empty-contacts message in a single row; for mode 2 the row count is the
        // character count of "加载联系人", so 5. Other modes give 0.
        if (mode == 1)
            return 1;
        if (mode == 2)
            return "加载联系人".length();
        return 0;
    }

    /**
     * Together with isEnabled returning false, this means no row can be clicked or selected.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(final int position) {
        return false;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup) {
        TextView v = null;
        if (convertView == null) {
            // The platform's simple_list_item_1 layout has a TextView as its root, so this cast
            // and the cast of a recycled view hold.
            v = (TextView) LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_1, viewGroup, false);
        } else
            v = (TextView) convertView;

        if (mode == 1)
            v.setText("你的联系人为空");
        else if (mode == 2)
            v.setText("");
        return v;
    }
}
