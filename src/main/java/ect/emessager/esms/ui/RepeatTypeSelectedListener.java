package ect.emessager.esms.ui;

import android.view.View;
import android.widget.AdapterView;

import ect.emessager.esms.R;

/**
 * Shows the inputs of the chosen repeat: 0 once (date and time), 1 every few days (interval and
 * time), 2 weekly (week days and time), 3 monthly (days of the month and time), 4 yearly (month,
 * day and time). Choosing another repeat than the current one clears the picked days.
 */
class RepeatTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final schedule_message_select_repeat owner;

    RepeatTypeSelectedListener(schedule_message_select_repeat owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != owner.repeatType) {
            owner.selectedRepeats.clear();
        }
        owner.repeatType = position;
        owner.selectDateLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        owner.daysIntervalLayout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        owner.repeatGrid.setVisibility(position == 2 || position == 3 ? View.VISIBLE : View.GONE);
        owner.selectMonthDayLayout.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
        owner.selectTimeLayout.setVisibility(View.VISIBLE);
        if (position == 2 || position == 3) {
            owner.repeatGrid.setAdapter(new RepeatGridAdapter(owner, owner,
                    position == 2 ? owner.weekNames : owner.getResources().getStringArray(
                            R.array.schedule_message_repeat_day)));
        }
        owner.repeatText.setText(String.valueOf(parent.getItemAtPosition(position)));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
