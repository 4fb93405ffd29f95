package ect.emessager.esms.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * The repeat days to pick from: the week days for a weekly repeat (values 0 to 6, Monday first),
 * the days of the month for a monthly one (values 1 to 31). A checked cell is in the screen's
 * selectedRepeats.
 */
class RepeatGridAdapter extends BaseAdapter {
    private final Context context;
    final schedule_message_select_repeat owner;
    private final String[] names;

    RepeatGridAdapter(Context context, schedule_message_select_repeat owner, String[] names) {
        this.context = context;
        this.owner = owner;
        this.names = names;
    }

    int valueAt(int position) {
        return owner.repeatType == 3 ? position + 1 : position;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public String getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckBox cell = new CheckBox(context);
        cell.setText(names[position]);
        cell.setChecked(owner.selectedRepeats.contains(valueAt(position)));
        cell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    owner.selectedRepeats.add(valueAt(position));
                } else {
                    owner.selectedRepeats.remove(valueAt(position));
                }
            }
        });
        return cell;
    }
}
