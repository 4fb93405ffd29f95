package ect.emessager.esms.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.service.ScheduleMessageAlarmReceiver;

/**
 * Creates or edits one scheduled SMS: recipients, text, send time and repeat. Saving writes the
 * scheduleMessage row and arms its alarm. Extras: _id (edit), add, body, scheduleTime,
 * repeatType, repeatDay, nextStartTime, fromComposeMessageActivity.
 */
public class ComposeScheduleMessage extends ECTActivity implements View.OnClickListener {
    private static final int REQUEST_REPEAT = 1;

    private EditText recipientsEditor;
    private EditText bodyEditor;
    private TextView timeView;
    private int rowId;
    private long scheduleTime;
    private int repeatType;
    private String repeatDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compose_schedule_message);
        recipientsEditor = (EditText) findViewById(R.id.schedule_recipients);
        bodyEditor = (EditText) findViewById(R.id.schedule_body);
        timeView = (TextView) findViewById(R.id.schedule_time);
        Intent intent = getIntent();
        rowId = intent.getIntExtra("_id", 0);
        recipientsEditor.setText(intent.getStringExtra("add"));
        bodyEditor.setText(intent.getStringExtra("body"));
        scheduleTime = intent.getLongExtra("scheduleTime", System.currentTimeMillis() + 3600000L);
        repeatType = intent.getIntExtra("repeatType", 0);
        repeatDay = intent.getStringExtra("repeatDay");
        showTime();
        findViewById(R.id.schedule_pick_time).setOnClickListener(this);
        findViewById(R.id.schedule_save).setOnClickListener(this);
    }

    private void showTime() {
        timeView.setText(DateFormat.format("yyyy-MM-dd kk:mm", scheduleTime));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.schedule_pick_time) {
            Intent intent = new Intent(this, schedule_message_select_repeat.class);
            intent.putExtra("repeat_type", repeatType);
            intent.putExtra("repeat_days", repeatDay);
            intent.putExtra("scheduleTime", scheduleTime);
            startActivityForResult(intent, REQUEST_REPEAT);
        } else if (save()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPEAT && resultCode == RESULT_OK && data != null) {
            scheduleTime = data.getLongExtra("scheduleTime", scheduleTime);
            repeatType = data.getIntExtra("repeat_type", repeatType);
            repeatDay = data.getStringExtra("repeat_days");
            showTime();
        }
    }

    /**
     * Writes the row and arms the alarm at the next run time. Recipients and text are required,
     * and the first run may not lie in the past.
     */
    final boolean save() {
        String to = recipientsEditor.getText().toString().trim();
        String body = bodyEditor.getText().toString();
        long next = calculateNextTime(scheduleTime, repeatType, repeatDay, 0L, false);
        if (to.length() == 0 || body.length() == 0 || next < System.currentTimeMillis()) {
            Toast.makeText(this, R.string.import_or_input_phoneNumber, Toast.LENGTH_LONG).show();
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("address", to);
        values.put("body", body);
        values.put("scheduleTime", scheduleTime);
        values.put("repeatType", repeatType);
        values.put("repeatDay", repeatDay);
        values.put("nextStartTime", next);
        values.put("status", 0);
        ScheduleMessageDb helper = new ScheduleMessageDb(this, ScheduleMessageDb.databaseName);
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = rowId;
        if (rowId > 0) {
            db.update("scheduleMessage", values, "_id=?", new String[] { String.valueOf(rowId) });
        } else {
            values.put("createDay", System.currentTimeMillis());
            id = db.insert("scheduleMessage", null, values);
        }
        db.close();
        helper.close();
        Intent alarm = new Intent(this, ScheduleMessageAlarmReceiver.class);
        alarm.putExtra("toWhom", to);
        alarm.putExtra("body", body);
        alarm.putExtra("mId", id);
        PendingIntent pending = PendingIntent.getBroadcast(this, (int) id, alarm,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, next, pending);
        return true;
    }

    /**
     * Next run of a repeat rule. Type 0 runs once at start; type 1 every n days (n from rule,
     * default 1); 2 weekly; 3 monthly; 4 yearly. A repeating start in the past is moved forward
     * past now; after a send (afterSend) the run at or before now is skipped too.
     */
    public static long calculateNextTime(long start, int repeatType, String rule, long lastRunTime, boolean afterSend) {
        if (repeatType <= 0) {
            return start;
        }
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(start);
        long now = System.currentTimeMillis();
        int days = 1;
        if (repeatType == 1 && rule != null && rule.trim().matches("\\d+")) {
            days = Math.max(1, Integer.parseInt(rule.trim()));
        }
        while (next.getTimeInMillis() < now || (afterSend && next.getTimeInMillis() <= now)) {
            switch (repeatType) {
            case 1:
                next.add(Calendar.DATE, days);
                break;
            case 2:
                next.add(Calendar.DATE, 7);
                break;
            case 3:
                next.add(Calendar.MONTH, 1);
                break;
            default:
                next.add(Calendar.YEAR, 1);
                break;
            }
        }
        return next.getTimeInMillis();
    }
}
