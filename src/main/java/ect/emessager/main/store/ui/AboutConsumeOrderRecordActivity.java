/*
 * Lists the consume orders stored in the local database through a cursor-backed adapter. Tapping a
 * row goes through ConsumeOrderItemClickListener, which can call openOrderDetail to open the
 * detail screen with the order passed as a Parcelable. When there are no rows, the progress
 * spinner is hidden, a "no info, tap to update" prompt is shown, and tapping the retry area starts
 * SyncConsumeOrdersTask if a network is available. The activity owns the cursor for its whole life
 * and closes it in onDestroy.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.store.ConsumeRecordAdapter;
import ect.emessager.main.store.bean.ConsumeOrder;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.Style;
import ect.emessager.serve.ViewIds;
import ect.emessager.serve.net.NetworkUtils;

/**
 * 消费订单记录
 * 
 */
public class AboutConsumeOrderRecordActivity extends Activity implements View.OnClickListener {
	Context context;
	
	ListView listView;
	RelativeLayout progressLayout;
	TextView progressText;
	ProgressBar progressBar;
	private LinearLayout retryLayout;
	
	/**
	 * Kept in a field so onDestroy can close it; the adapter reads from it for as long as the list
	 * is shown.
	 */
	Cursor cursor;
	ConsumeRecordAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature and the theme are both set before super.onCreate and
		// setContentView, because the window feature must be requested before any content is
		// added.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setTheme(Style.pref_title_bar);
		super.onCreate(savedInstanceState);
		
		this.context = this;
		this.setContentView(Layout2.about_consume_emoney_record_serve);
		progressBar = (ProgressBar) findViewById(ViewIds.about_consumeemoney_record_progress_bar);
		progressLayout = (RelativeLayout)findViewById(ViewIds.about_consumeemoney_record_progress_linearlayout);
		listView = (ListView)findViewById(ViewIds.about_consumeemoney_record_listview);
		progressText = (TextView)findViewById(ViewIds.about_consumeemoney_record_progress_text);
		
		// A null cursor and a cursor with zero rows are both handled by the empty branch below.
		cursor = USQLiteOption.queryConsumeOrders(context);
		if (cursor != null && cursor.getCount() > 0) {
			// With data present, the whole progress area is hidden and the list fills the screen.
			progressLayout.setVisibility(View.GONE);
			adapter = new ConsumeRecordAdapter(context, cursor);
			listView.setAdapter(adapter);
			setItemClickListener();
		} else {
			progressBar.setVisibility(View.GONE);
			progressText.setText(this.getResources().getString(StringResourceIds.no_info_click_update));
			// The retry area is looked up and given a listener only in the empty case, so onClick
			// can fire only when the list has no data.
			retryLayout = (LinearLayout) findViewById(ViewIds.about_consumeemoney_record_linearlayout);
			retryLayout.setOnClickListener(this);
		}
	}
	
	/**
	 * Package-visible so it can be called from helpers in this package; it hands this activity to
	 * the item listener.
	 */
	final void setItemClickListener() {
		listView.setOnItemClickListener(new ConsumeOrderItemClickListener(this));
	}
	
	final void openOrderDetail(ConsumeOrder result) {
		Intent intent = new Intent(context, AboutConsumeRecorDetailsdActivity.class);
		Bundle b = new Bundle();
		// The key "consumeOrderRecord.par" must match the key AboutConsumeRecorDetailsdActivity
		// reads, or the detail screen receives null and shows nothing.
		b.putParcelable("consumeOrderRecord.par", result);
		intent.putExtras(b);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		// The title is set again on every resume, so it is restored after returning from the
		// detail screen.
		TitleBarHelper titleBarHelper = TitleBarHelper.getInstance(this);
		titleBarHelper.setTitle(StringResourceIds.consume_record, true);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		if (cursor != null)
			cursor.close();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.about_consumeemoney_record_linearlayout) {
			// With no network, a long toast is shown and no sync is started.
			if (NetworkUtils.isNetworkAvailable(this)) {
				new SyncConsumeOrdersTask(this).execute("");
			} else {
				Toast.makeText(context, this.getResources().getString(StringResourceIds.cannot_network), Toast.LENGTH_LONG).show();
			}
			
		}
		
	}
	
	
}
