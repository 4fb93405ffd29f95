/*
 * Lists scheduled messages from the scheduleMessage table, newest createDay first, and opens
 * ComposeScheduleMessage to edit one. The activity registers with SmsReceiverService in onCreate
 * and unregisters in onDestroy. onStart and onComplete both call refreshSchedule, which starts a
 * new RefreshThread. A RefreshHandler stored in a static field takes the refresh results.
 * canAddScheduleMessage compares the table's row count with SecureSmsStore.getUserLimit.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.StringUtil;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.transaction.SmsReceiverService;
import ect.emessager.esms.transaction.SmsStateListener;

import security.Setting.Activity.ECTListActivity;

public class ScheduleMessage extends ECTListActivity implements SmsStateListener {

	ScheduleMessageAdapter adapter;
	/**
	 * Selects every column, so the cursor indexes used when editing depend on the table's column
	 * order.
	 */
	static String scheduleQuery = "select * from scheduleMessage order by createDay desc";
	/**
	 * The static fields are shared by every instance and by the helper classes, and they outlive
	 * any single activity.
	 */
	public static SQLiteDatabase database = null;
	public static ScheduleMessageDb dbHelper;
	static Handler refreshHandler;

	/**
	 * Label shown when there is no schedule message.
	 **/
	TextView emptyView;

	private ImageButton cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* Remove the default title bar */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schedule_message);
		// Paired with removeListener in onDestroy, so the service does not keep notifying a
		// destroyed activity.
		SmsReceiverService.addListener((SmsStateListener) this);

		ImageButton writeButton = (ImageButton) findViewById(R.id.schedule_message_composeMessagBtn);
		cancelButton = (ImageButton) findViewById(R.id.schedule_message_cancel);
		cancelButton.setBackgroundResource(TitleBar.getBackButtonIcon());
		cancelButton.setOnClickListener(new ScheduleBackClickListener(this));
		emptyView = (TextView) findViewById(R.id.empty_schedule_message);
		writeButton.setOnClickListener(new ComposeClickListener(this));

		// 接收刷新列表的消息
		refreshHandler = new RefreshHandler(this);

		getListView().setOnCreateContextMenuListener(new ContextMenuListener(this));
	}

	@Override
	protected void onDestroy() {
		SmsReceiverService.removeListener((SmsStateListener) this);
		super.onDestroy();
	}


	/**
	 * Opens its own helper and database, and closes the cursor, database and helper in finally.
	 * Example: with a limit of 10, a count of 10 returns false and a count of 9 returns true. If
	 * no row comes back, the method returns false.
	 */
	final boolean canAddScheduleMessage(Context context) {
		ScheduleMessageDb openHelper = new ScheduleMessageDb(this, ScheduleMessageDb.databaseName);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		Cursor cursor = db.query("scheduleMessage", new String[]{"COUNT(*)"}, null, null, null, null, null);
		try {
			if (cursor.moveToNext()) {
				long count = cursor.getLong(0);
				if (count >= SecureSmsStore.getUserLimit(context)) {
					return false;
				}
				return true;
			}
		} finally {
			cursor.close();
			db.close();
			openHelper.close();
		}

		return false;
	}

	final void showDeleteConfirm() {
		AlertDialogBuilder alert = new AlertDialogBuilder(this);
		alert.setTitle(getResources().getString(R.string.string_delete));
		alert.setMessage(getResources().getString(R.string.confirm_delete_schedule_message));
		// The null negative listener makes Cancel just dismiss the dialog.
		alert.setPositiveButton(R.string.ok, new DeleteOkListener(this));
		alert.setNegativeButton(R.string.cancel, null);
		alert.create().show();
	}

	final void editSelectedMessage() {
		// Reads the cursor's current row, so the caller must already have positioned it. Columns 0
		// to 5 and 7 are passed on, column 6 is not, and the body column is decoded.
		Cursor cursor = adapter.getCursor();

		Intent it = new Intent(ScheduleMessage.this, ComposeScheduleMessage.class);
		it.putExtra("_id", cursor.getInt(0));
		it.putExtra("add", cursor.getString(1));
		it.putExtra("body", StringUtil.decode(cursor.getString(2)));
		it.putExtra("scheduleTime", cursor.getLong(3));
		it.putExtra("repeatType", cursor.getInt(4));
		it.putExtra("repeatDay", cursor.getString(5));
		it.putExtra("nextStartTime", cursor.getLong(7));
		startActivity(it);
	}

	/**
	 * Opens the schedule message for editing.
	 */
	@Override
	protected void onListItemClick(ListView lv, View v, int position, long id) {
		// Same extras as editSelectedMessage, taken from the cursor's row at the tapped position.
		Cursor cursor = adapter.getCursor();
		// Moves the adapter's shared cursor, which also changes the row that editSelectedMessage
		// would read later.
		cursor.moveToPosition(position);

		Intent it = new Intent(ScheduleMessage.this, ComposeScheduleMessage.class);
		it.putExtra("_id", cursor.getInt(0));
		it.putExtra("add", cursor.getString(1));
		it.putExtra("body", StringUtil.decode(cursor.getString(2)));
		it.putExtra("scheduleTime", cursor.getLong(3));
		it.putExtra("repeatType", cursor.getInt(4));
		it.putExtra("repeatDay", cursor.getString(5));
		it.putExtra("nextStartTime", cursor.getLong(7));
		startActivity(it);
	}

	/**
	 * 每次启动时重新载入定时短信列表.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		refreshSchedule(this);
	}

	public static void refreshSchedule(Context context) {
		// Every call starts a new thread, so refreshes that overlap can run at the same time.
		new RefreshThread(context).start();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back returns RESULT_OK with fromScheduleMessage set to true, and consumes the key.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("fromScheduleMessage", true);
			ScheduleMessage.this.setResult(Activity.RESULT_OK, intent);
			ScheduleMessage.this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onComplete() {
		refreshSchedule(this);
	}
}
