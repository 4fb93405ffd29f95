/*
 * Holds one page of function tiles: a GridView found after inflation, which EctFunctionList gives
 * an adapter and a column count, with grid clicks going to GridItemClickHandler. Each open method
 * starts one screen from the passed context, some after setting a static mode on the target class.
 * scrollToPage moves the parent ScrollLayout to screen 1.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixvafen.CallRecordsList;
import com.ixvafen.ContactControl;

import ect.emessager.esms.R;

public class EctFunctionPage extends RelativeLayout {

	private GridView gridView;
	Context hostContext;

	public EctFunctionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGridVisibility(int visibility) {
		if (gridView != null) {
			gridView.setVisibility(visibility);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gridView = (GridView) this.findViewById(R.id.grd_main);
		gridView.setMinimumHeight(gridView.getWidth() * 2);
		gridView.setOnItemClickListener(new GridItemClickHandler(this));

	}

	public void setColumnCount(int number) {
		gridView.setNumColumns(number);
	}

	public void setPageAdapter(PageAdapter adapter) {
		if (gridView != null)
			gridView.setAdapter(adapter);
	}

	/**
	 * Sets mode 0 before starting ConversationList, the same value EctFunctionList.onResume gives
	 * for screen 0.
	 */
	final void openConversations(Context context) {
		// open conversation list
		ConversationList.setMessageMode(0);
		Intent intent = new Intent();
		intent.setClass(context, ConversationList.class);
		context.startActivity(intent);
	}

	final void scrollToPage(Context context) {
		// Works only while this page is a direct child of a ScrollLayout, since the cast fails
		// otherwise. The context argument is not used.
		ScrollLayout layout = (ScrollLayout) this.getParent();
		layout.scrollToScreen(1);
	}

	// contactList
	final void openContacts(Context context) {

		// Mode 0 here and mode 1 in openContactList start the same ContactControl screen in its
		// two modes.
		ContactControl.setContactMode(0);
		Intent intent = new Intent();

		intent.setClass(context, ContactControl.class);
		context.startActivity(intent);
	}

	// CallRecordsList
	public void openCallRecords(Context context) {

		Intent intent = new Intent();
		intent.setClass(context, CallRecordsList.class);
		context.startActivity(intent);
	}

	public void noAction(Context context) {

	}

	public void openScheduleMessage(Context context) {
		// A failure to start is printed and swallowed, whereas openESpace swallows it without
		// printing.
		try {
			Intent intent = new Intent();
			intent.setClass(context, ScheduleMessage.class);
			context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void openLoveRecommend(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoveRecommend.class);
		context.startActivity(intent);
	}

	public void openESpace(Context context) {
		try {
			Intent intent = new Intent();
			intent.setClass(context, ESpace.class);
			context.startActivity(intent);
		} catch (Exception ex) {

		}

	}

	public void openContactList(Context context) {
		ContactControl.setContactMode(1);
		Intent intent = new Intent();

		intent.setClass(context, ContactControl.class);
		context.startActivity(intent);
	}

	/**
	 * A second listener kept as a public field; the grid itself gets GridItemClickHandler in
	 * onFinishInflate.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new PageItemClickHandler(this);

}
