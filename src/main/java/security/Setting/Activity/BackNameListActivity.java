/*
 * Lists blocked phone numbers from BlackListStore and lets the user remove one through a context
 * menu. loadContacts reads every row of the blocked-phones cursor into BackNameItem objects
 * holding a formatted contact name and a phone, and hands that list to a BackNameAdapter. Choosing
 * menu item 1 deletes the chosen phone row and a contact row, then rebuilds the list from a fresh
 * query and passes it to the adapter with setData.
 */
package security.Setting.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvafen.BlackList.BlackListStore;
import com.ixvafen.SecureContacts;

import ect.emessager.esms.R;

import java.util.ArrayList;

import security.Setting.SettingActivity;

/*
 * 联系人或者电话号码黑名单总列表界面
 */
public class BackNameListActivity extends SettingActivity {
	
	private ListView listView;
	private Cursor cursor;
	/**
	 * Kept in the same order as the adapter rows, so a context-menu position indexes straight into
	 * it.
	 */
	private ArrayList<BackNameItem> backNames;
	private SQLiteDatabase db;
	private BackNameAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleResource(R.string.back_name_list);
		this.setContentView(R.layout.backnamelist);
		loadContacts();
	}
	
	public void loadContacts(){
        listView=(ListView)findViewById(R.id.back_name_list_view);
        // This cursor stays in a field and is closed in onDestroy.
        cursor = BlackListStore.queryBlockedPhones(this);
        backNames = new ArrayList<BackNameItem>();
        BackNameItem nn;
        while(cursor.moveToNext()){
        	nn= new BackNameItem(this);
        	// contact_name goes through SecureContacts.formatContactName before it is stored;
        	// phone_text is stored as read.
        	nn.setName(SecureContacts.formatContactName(cursor.getString(cursor.getColumnIndex("contact_name"))));
        	nn.setPhone(cursor.getString(cursor.getColumnIndex("phone_text")));
        	backNames.add(nn);
        }
        adapter = new BackNameAdapter(this,this,backNames);
        listView.setAdapter(adapter);        

		// onContextItemSelected acts only on item id 1; any other id falls through to the
		// superclass.
		listView.setOnCreateContextMenuListener(new BackNameContextMenuListener(this));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		switch(item.getItemId()){
		  case 1:
			AdapterView.AdapterContextMenuInfo groupInfo=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			// The row's position in the list view doubles as the index into backNames.
			int position=groupInfo.position;
			BackNameItem name= new BackNameItem(this);
			name = backNames.get(position);
			db=BlackListStore.openWritableDb(this);
			String sql2;
			String sql3;
			// Counts the phone rows that share the contact id found for this name; the count
			// decides which id the contact delete uses.
			sql3   = "select * from phone where contact_id=" + BlackListStore.findContactId(this, name.getName());
			Cursor cursor = db.rawQuery(sql3, null);
			// the phone number is bound as an argument instead of being pasted into the statement
			if(cursor.getCount()>1)
			{	
				// With more than one phone row for the contact, the contact _id to delete comes
				// from getContactType rather than findContactId.
				sql2 = "delete from phone where phone_text=?";
				sql3 = "delete from contact where _id=" + BlackListStore.getContactType(this, name.getName());
				db.execSQL(sql2, new Object[]{name.getPhone()});
				db.execSQL(sql3);
			}
			else{
				sql2 = "delete from phone where phone_text=?";
				// With one phone row or none, the contact row whose _id findContactId returns is
				// removed along with the phone.
				sql3 = "delete from contact where _id=" + BlackListStore.findContactId(this, name.getName());
				db.execSQL(sql2, new Object[]{name.getPhone()});
				db.execSQL(sql3);
			}
			// Rebuilds the whole list from a fresh query rather than dropping one entry, so the
			// adapter matches the table after the deletes.
			backNames = new ArrayList<BackNameItem>();
			// Closes the count query before the local variable is reused for the new
			// blocked-phones query.
			cursor.close();
			cursor = BlackListStore.queryBlockedPhones(this);
			while(cursor.moveToNext()){
				BackNameItem nn = new BackNameItem(this);
				nn.setName(SecureContacts.formatContactName(cursor.getString(cursor.getColumnIndex("contact_name"))));
				nn.setPhone(cursor.getString(cursor.getColumnIndex("phone_text")));
				backNames.add(nn);
			}
			adapter.setData(backNames);
			cursor.close();
			break;
		}
		// Returns the superclass result even when item 1 was handled.
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cursor.close();
	}

}
