package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ScheduleMessageDb;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRepeatTest {

	private static schedule_message_select_repeat openRepeat(Intent intent) {
		return Robolectric.buildActivity(schedule_message_select_repeat.class, intent).setup().get();
	}

	/** Ticks the grid cell at the position the way a tap does. */
	private static void tick(schedule_message_select_repeat repeat, int position) {
		((CheckBox) repeat.repeatGrid.getAdapter().getView(position, null, repeat.repeatGrid)).setChecked(true);
	}

	@Test
	public void weeklyScheduledMessageIsStored() {
		ComposeScheduleMessage compose = Robolectric.buildActivity(ComposeScheduleMessage.class).setup().get();
		((EditText) compose.findViewById(R.id.schedule_recipients)).setText("5551234");
		((EditText) compose.findViewById(R.id.schedule_body)).setText("see you on Monday");
		compose.findViewById(R.id.schedule_pick_time).performClick();
		Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
		schedule_message_select_repeat repeat = openRepeat(pick);
		((Spinner) repeat.findViewById(R.id.schedule_message_repeat_spinner)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		tick(repeat, 0);
		tick(repeat, 6);
		((DatePicker) repeat.findViewById(R.id.schedule_message_date_picker)).updateDate(2040, 0, 2);
		repeat.findViewById(R.id.schedule_message_select_repeat_OK).performClick();
		shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
		compose.findViewById(R.id.schedule_save).performClick();

		try (Cursor row = new ScheduleMessageDb(RuntimeEnvironment.getApplication(), ScheduleMessageDb.databaseName)
				.getReadableDatabase().rawQuery("select address, body, repeatType, repeatDay from scheduleMessage", null)) {
			row.moveToFirst();
			assertEquals("5551234", row.getString(0));
			assertEquals("see you on Monday", row.getString(1));
			assertEquals(2, row.getInt(2));
			assertEquals("0,-1", row.getString(3));
		}
	}

	@Test
	public void storedSundayAndIntervalComeBackUnchanged() {
		schedule_message_select_repeat weekly = openRepeat(new Intent().putExtra("repeat_type", 2)
				.putExtra("repeat_days", "-1,3").putExtra("scheduleTime", 2208988800000L));
		shadowOf(Looper.getMainLooper()).idle();
		weekly.findViewById(R.id.schedule_message_select_repeat_OK).performClick();
		assertEquals("3,-1", shadowOf(weekly).getResultIntent().getStringExtra("repeat_days"));
		assertEquals(2208988800000L, shadowOf(weekly).getResultIntent().getLongExtra("scheduleTime", 0));

		schedule_message_select_repeat interval = openRepeat(new Intent().putExtra("repeat_type", 1));
		shadowOf(Looper.getMainLooper()).idle();
		interval.findViewById(R.id.plus).performClick();
		interval.findViewById(R.id.schedule_message_select_repeat_OK).performClick();
		assertEquals(1, shadowOf(interval).getResultIntent().getIntExtra("repeat_type", -1));
		assertEquals("2", shadowOf(interval).getResultIntent().getStringExtra("repeat_days"));
	}
}
