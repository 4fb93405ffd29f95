package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;

/**
 * OK hands the choice back to the caller: scheduleTime (from the date or month and day, and the
 * time), repeat_type, and repeat_days — the interval in days, the picked days joined by commas
 * (Sunday stored as -1 for a weekly repeat), or "month,day" for a yearly one.
 */
class RepeatOkClickListener implements View.OnClickListener {
    final schedule_message_select_repeat owner;

    RepeatOkClickListener(schedule_message_select_repeat owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Calendar time = Calendar.getInstance();
        time.set(owner.datePicker.getYear(), owner.datePicker.getMonth(), owner.datePicker.getDayOfMonth(),
                owner.timePicker.getCurrentHour(), owner.timePicker.getCurrentMinute(), 0);
        time.set(Calendar.MILLISECOND, 0);
        String days = "";
        switch (owner.repeatType) {
            case 1:
                days = owner.intervalEditText.getText().toString();
                break;
            case 2:
            case 3:
                StringBuilder joined = new StringBuilder();
                for (int day : owner.selectedRepeats) {
                    joined.append(joined.length() > 0 ? "," : "").append(owner.repeatType == 2 && day == 6 ? -1 : day);
                }
                days = joined.toString();
                break;
            case 4:
                int month = Integer.parseInt(owner.monthPicker.getText().toString());
                int day = Integer.parseInt(owner.dayPicker.getText().toString());
                time.set(Calendar.MONTH, month - 1);
                time.set(Calendar.DAY_OF_MONTH, day);
                days = month + "," + day;
                break;
        }
        Intent result = new Intent();
        result.putExtra("scheduleTime", time.getTimeInMillis());
        result.putExtra("repeat_type", Math.max(owner.repeatType, 0));
        result.putExtra("repeat_days", days);
        owner.setResult(Activity.RESULT_OK, result);
        owner.finish();
    }
}
