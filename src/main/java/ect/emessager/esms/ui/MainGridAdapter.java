package ect.emessager.esms.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * The eight buttons of the grid main screen, from its parallel icon, background and name arrays.
 * Each item is the home tile of the same function, so a tap opens what the home grid opens.
 */
class MainGridAdapter extends BaseAdapter {
    private static final int[] TYPES = { 0, 101, 2, 3, 5, 204, 104, 107 };
    final MainNewAccountsGrid owner;

    MainGridAdapter(MainNewAccountsGrid owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return MainNewAccountsGrid.buttonIcons.length;
    }

    @Override
    public FunctionItem getItem(int position) {
        return new FunctionItem(TYPES[position], 0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(owner);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setBackgroundResource(MainNewAccountsGrid.buttonBackgrounds[position]);
        ImageView icon = new ImageView(owner);
        icon.setImageResource(MainNewAccountsGrid.buttonIcons[position]);
        cell.addView(icon);
        TextView name = new TextView(owner);
        String[] names = MainNewAccountsGrid.buttonNames != null ? MainNewAccountsGrid.buttonNames
                : owner.getResources().getStringArray(R.array.txt_main_name);
        name.setText(position < names.length ? names[position] : "");
        cell.addView(name);
        return cell;
    }
}
