package ect.emessager.esms.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.SmsManager;

import com.util.AppDatabaseHelper;

import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.transaction.SmsReceiverService;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/** Scheduled messages sent by their alarm, and self-destroying messages deleted when they expire. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledMessagesTest {
    private static final String PEER = "+8613800000003";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ect.emessager.esms.ui.MessageProviders.install();
        ShadowSmsManager.setDefaultSmsSubscriptionId(1);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int count(SQLiteDatabase db, String table) {
        Cursor c = db.query(table, null, null, null, null, null, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private SQLiteDatabase schedules() {
        return new ScheduleMessageDb(app, ScheduleMessageDb.databaseName).getWritableDatabase();
    }

    /** The alarm of a scheduled message goes off; the SMS it queues is sent by SmsReceiverService. */
    private ShadowSmsManager.TextMultipartParams fire(long id, String body) {
        Intent alarm = new Intent(app, ScheduleMessageAlarmReceiver.class);
        alarm.putExtra("toWhom", PEER);
        alarm.putExtra("body", body);
        alarm.putExtra("mId", id);
        new ScheduleMessageAlarmReceiver().onReceive(app, alarm);
        ShadowLooper.idleMainLooper();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
            Robolectric.buildService(SmsReceiverService.class, started).create().startCommand(0, 1);
        }
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).getLastSentMultipartTextMessageParams();
    }

    private long schedule(String body, int repeatType, String repeatDay) {
        ContentValues row = new ContentValues();
        row.put("address", PEER);
        row.put("body", body);
        row.put("scheduleTime", System.currentTimeMillis());
        row.put("repeatType", repeatType);
        row.put("repeatDay", repeatDay);
        row.put("lastRunTime", 0L);
        row.put("createDay", System.currentTimeMillis());
        return schedules().insert("scheduleMessage", null, row);
    }

    @Test
    public void dueOneOffMessageIsSentAndRemoved() {
        ShadowSmsManager.TextMultipartParams sent = fire(schedule("Happy birthday", 0, ""), "Happy birthday");

        assertEquals(PEER, sent.getDestinationAddress());
        assertEquals("Happy birthday", String.join("", sent.getParts()));
        assertEquals(0, count(schedules(), "scheduleMessage"));
    }

    @Test
    public void dueRepeatingMessageIsSentAndArmedAgain() {
        long id = schedule("Take the pills", 1, "");
        ShadowSmsManager.TextMultipartParams sent = fire(id, "Take the pills");

        assertEquals("Take the pills", String.join("", sent.getParts()));
        Cursor c = schedules().query("scheduleMessage", new String[] { "nextStartTime" }, null, null, null, null, null);
        assertTrue(c.moveToFirst());
        long next = c.getLong(0);
        c.close();
        assertTrue(next > System.currentTimeMillis());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(next, alarm.triggerAtTime);
        assertEquals(id, shadowOf(alarm.operation).getSavedIntent().getLongExtra("mId", 0));
    }

    private long storeRead(SQLiteDatabase db, String body) {
        ContentValues row = new ContentValues();
        row.put("thread_id", 90000001L);
        row.put("address", PEER);
        row.put("body", body);
        row.put("read", 1);
        row.put("seen", 1);
        return db.insert("sms", null, row);
    }

    private Intent destroyAlarm(long messageId) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("messageId", 0) == messageId) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void selfDestroyingMessagesAreDeletedWhenTheirTimeIsUp() throws InterruptedException {
        SQLiteDatabase db = new AppDatabaseHelper(app, "ect-msg").getWritableDatabase();
        long now = System.currentTimeMillis();
        storeRead(db, "Burn after reading\n*#:B1\n*#:K" + (now - 60000));
        long later = storeRead(db, "Gone tomorrow\n*#:B5\n*#:K" + now);

        Robolectric.buildService(ScheduleMessageService.class).create().startCommand(0, 1);
        await(() -> destroyAlarm(later) != null);

        assertEquals(1, count(db, "sms"));
        new DeleteSmsAlarmReceiver().onReceive(app, destroyAlarm(later));
        assertEquals(0, count(db, "sms"));
    }
}
