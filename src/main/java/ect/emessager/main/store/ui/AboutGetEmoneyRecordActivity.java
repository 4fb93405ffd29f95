/*
 * Lists the earned E-money records from the local database in a ListView through
 * GetEmoneyRecordAdapter, and hands clicks on the doorplate navigation strip to
 * GetEmoneyRecordNavListener. The activity owns the query cursor and closes it in onDestroy.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import ect.emessager.main.store.GetEmoneyRecordAdapter;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

/**
 * 赚取E币记录
 * 
 */

public class AboutGetEmoneyRecordActivity extends Activity {
	/**
	 * Kept as a field only so onDestroy can close it after the adapter no longer needs it.
	 */
	Cursor recordCursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(Layout2.about_get_emoney_record_serve);

		ListView recordList = (ListView) findViewById(ViewIds.about_getemoney_record_listview);
		// The cursor goes straight to the adapter, which reads rows from it while the list is
		// visible.
		recordCursor = USQLiteOption.queryGetEmoneyRecords(this);
		GetEmoneyRecordAdapter adapter = new GetEmoneyRecordAdapter(this,
				recordCursor);
		recordList.setAdapter(adapter);

		LinearLayout llGetRecordNavi = (LinearLayout) findViewById(ViewIds.store_doorplate_navi);
		llGetRecordNavi.setOnClickListener(new GetEmoneyRecordNavListener(this));

	}

	@Override
	protected void onDestroy() {
		// Closing here releases the database cursor when the screen goes away; the null check
		// covers a query that returned null.
		if (recordCursor != null) {
			recordCursor.close();
		}
		super.onDestroy();
	}
}
