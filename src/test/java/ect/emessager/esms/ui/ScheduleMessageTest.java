package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.transaction.SmsReceiverService;

import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmsApp.class)
public class ScheduleMessageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void waitForList(ScheduleMessage list, int rows) throws Exception {
        for (int i = 0; i < 100 && (list.adapter == null || list.adapter.getCount() != rows); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSavedScheduleIsListedAndDeletingItCancelsItsAlarm() throws Exception {
        Intent edit = new Intent(context, ComposeScheduleMessage.class).putExtra("add", "13800000009")
                .putExtra("body", "Happy birthday").putExtra("scheduleTime", System.currentTimeMillis() + 86400000L);
        Robolectric.buildActivity(ComposeScheduleMessage.class, edit).setup().get().findViewById(R.id.schedule_save)
                .performClick();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        ScheduleMessage list = Robolectric.buildActivity(ScheduleMessage.class).setup().get();
        waitForList(list, 1);
        View row = list.adapter.getView(0, null, list.getListView());
        assertEquals("Happy birthday", ((TextView) row.findViewById(R.id.schedule_message_subject)).getText().toString());

        row.findViewById(R.id.remove_task).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
        waitForList(list, 0);
        assertEquals(0, list.adapter.getCount());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void tappingARowOpensThatRowsMessage() throws Exception {
        for (String body : new String[] { "Happy birthday", "Call the bank" }) {
            Intent edit = new Intent(context, ComposeScheduleMessage.class).putExtra("add", "13800000009")
                    .putExtra("body", body).putExtra("scheduleTime", System.currentTimeMillis() + 86400000L);
            Robolectric.buildActivity(ComposeScheduleMessage.class, edit).setup().get()
                    .findViewById(R.id.schedule_save).performClick();
        }
        ScheduleMessage list = Robolectric.buildActivity(ScheduleMessage.class).setup().get();
        waitForList(list, 2);
        View first = list.adapter.getView(0, null, list.getListView());
        list.adapter.getView(1, null, list.getListView());

        list.getListView().performItemClick(null, 0, 0);
        assertEquals(((TextView) first.findViewById(R.id.schedule_message_subject)).getText().toString(),
                shadowOf(list).getNextStartedActivity().getStringExtra("body"));
    }

    @Test
    public void aClosedScheduleListIsNoLongerToldOfFinishedMessages() {
        ActivityController<ScheduleMessage> list = Robolectric.buildActivity(ScheduleMessage.class).setup();
        Set<?> told = ReflectionHelpers.getStaticField(SmsReceiverService.class, "stateListeners");
        assertTrue(told.contains(list.get()));
        list.pause().stop().destroy();
        assertFalse(told.contains(list.get()));
    }

    @After
    public void tearDown() {
        if (ScheduleMessage.database != null) {
            ScheduleMessage.database.close();
        }
    }
}
