/*
 * Shows one of three address lists (private, black, white) from AddressFilter in a ListView, and
 * lets the user add or delete entries through an options menu and a context menu. The lists and
 * the current list type are static, so other classes can read them through setListType,
 * createAdapter and getSelectedNumbers. onCreate finds the views and calls initViews, which loads
 * the lists and binds an adapter. AddressFilter reports results through onResult, which is
 * registered in onResume and removed in onDestroy.
 */
package com.ixvafen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.IntCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ContactView extends ECTActivity implements View.OnCreateContextMenuListener, View.OnTouchListener, IntCallback {

	/**
	 * Static and replaced on every loadLists call, so every instance and the static helpers see
	 * the last lists fetched.
	 */
	static ArrayList<Map<String,Object>> privateList;
	static ArrayList<Map<String,Object>> blackList;
	static ArrayList<Map<String,Object>> whiteList;
	
	ListView contactListView;
    private Button okButton = null;
    private Button cancelButton = null;
    private LinearLayout bottomPanel = null;
	
	LinearLayout privateUserLayout;
	LinearLayout blackUserLayout;
	LinearLayout whiteUserLayout;
	
	ImageView privateUserIcon;
	ImageView blackUserIcon;
	ImageView whiteUserIcon;
	
	TextView privateUserText;
	TextView blackUserText;
	TextView whiteUserText;
	
	static int pendingType = -1;
	
	static final int CONTACT_PRIVATE_ADD   = 0;
	static final int CONTACT_PRIVATE_DELETE = 1;

	
	static AddressFilter contactManager = null;
	private Handler handler = new Handler();
	
	/**
	 * Holds the same object as one of the three lists, not a copy, so changes made through it show
	 * up in that list.
	 */
	static ArrayList<Map<String,Object>> currentList;
	/**
	 * These two maps are reset in onCreate and are read by getSelectedNumbers: the checked group
	 * ids are looked up in contactNumbers to collect phone numbers.
	 */
	static ArrayList<Integer> checkedGroupIds;
	@SuppressWarnings("unchecked")
	static Map<Integer,ArrayList<String>> contactNumbers;

	/**
	 * Values used below are 0 and 1 (private), 2 (black), 4 (white). A value of 8 empties the
	 * options menu.
	 */
	static int listType = 1;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.black_white_list);
		
		bottomPanel = (LinearLayout) findViewById(R.id.contactBottomPanel);
		
		// With listType forced to 2 just before the check, the else branch always runs here and
		// the bottom panel is hidden.
		listType = 2;
		if (listType != 1 && listType != 2 && listType != 4) {
		    bottomPanel.setVisibility(View.VISIBLE);
		} else {
		    bottomPanel.setVisibility(View.GONE);
		}

		// Each create builds a new manager and clears the group selection state held in the static
		// fields.
		contactManager = new AddressFilter();
		checkedGroupIds = new ArrayList<Integer>();
		contactNumbers = new HashMap<Integer,ArrayList<String>>();

		privateUserLayout = (LinearLayout) findViewById(R.id.PrivateUser_linearLayout);
		blackUserLayout = (LinearLayout) findViewById(R.id.BlackUser_linearLayout);
		whiteUserLayout = (LinearLayout) findViewById(R.id.WhiteUser_linearLayout);
		// Each of the three layouts gets its own listener instance that holds this activity.
		privateUserLayout.setOnClickListener(new ContactTypeClickListener(this));
		blackUserLayout.setOnClickListener(new ContactTypeClickListener(this));
		whiteUserLayout.setOnClickListener(new ContactTypeClickListener(this));
		
		privateUserIcon = (ImageView) findViewById(R.id.PrivateUser);
		blackUserIcon = (ImageView) findViewById(R.id.BlackUser);
		whiteUserIcon = (ImageView) findViewById(R.id.WhiteUser);
		privateUserText = (TextView) findViewById(R.id.PrivateUser_Text);
		blackUserText = (TextView) findViewById(R.id.BlackUser_Text);
		whiteUserText = (TextView) findViewById(R.id.WhiteUser_Text);
		
		// Runs last because it needs the list view and buttons from the layout set above.
		initViews();
	}
	
	/*
	 * Load the private, black and white lists
	 */
	final void loadLists()
	{
		// This replaces the static lists, and points currentList at the one of the list type.
		privateList = AddressFilter.getPrivateList();
		blackList = AddressFilter.getBlackList();
		whiteList = AddressFilter.getWhiteList();
		setListType(listType);
	}
	
	/* 
	 * Hands the result code over to the UI thread.
	 */

	@Override
	public void onResult(int action) {
		// The handler is created along with the activity on its thread, so posting runs the
		// refresher there even if AddressFilter calls back from another thread.
		handler.post(new ContactViewRefresher(this,action));
	}	
	
	/*
	 * Options menu for adding and deleting list entries
	 */
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		
		// Cleared first because this runs each time the menu opens; otherwise the two items would
		// be added again on every open.
		menu.clear();
		if(listType != 8) {
		menu.add(0, CONTACT_PRIVATE_ADD, 0, R.string.private_list_add).setIcon(17301942);
		menu.add(0, CONTACT_PRIVATE_DELETE, 0, R.string.private_list_delete).setIcon(17301942);
		} else {
			return true; /* show no menu options */
		}
		return true;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		Dialog creator = null;
		
	    switch (item.getItemId()) {
	        
	        case CONTACT_PRIVATE_ADD:	
			    LayoutInflater factory = LayoutInflater.from(this);
			    View numberForm = factory.inflate(R.layout.private_add_dialog, null);
				// Both dialog buttons get listeners that hold this activity, so they can reach
				// numberEdit once the dialog is shown.
				creator = new AlertDialog.Builder(this)
			    .setTitle(R.string.AddBlacklist)
			    .setPositiveButton(R.string.AddBlackList_Confirm, new AddNumberDialogListener(this))
				.setNegativeButton(getResources().getString(R.string.AddBlackList_Cancel),
						new DialogCancelListener(this))
			    .setView(numberForm)
			    .show();
				// Looked up only after show(), when the inflated form is part of the dialog's
				// content.
				numberEdit = (EditText) creator.findViewById(R.id.private_number_text);
				break;

	        case CONTACT_PRIVATE_DELETE:
					
	    	break;
	    	
	        default:
	        	return true;
	    }
	    
	    // The add and delete items reach this false return; unknown ids return true from the
	    // default case.
	    return false;
	}
	
	/* 
	 * Context Menu for ListView
	 */
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.Contact_Menu);
		menu.add(0, 1, 0, R.string.Add_from_system_contact);
		menu.add(0, 2, 0, R.string.delete_contact);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		int menuItemIndex = item.getItemId(); 
		int position;
	    try {
	        // The position comes from the adapter's menu info. Any other menu info type is logged
	        // and the selection is reported as not handled.
	        position = ((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position;

	    } catch (ClassCastException e) {
	        String tag = "1";
	        Log.e(tag, "bad menuInfo", e);
	        return false;
	    }
		switch (menuItemIndex)
		{
		case 1:
			Intent intent = new Intent();
			// The tab mode is set before the launch so ContactTabControl opens with mode 0. Its
			// result comes back under request code 111.
			ContactTabControl.setTabMode(0);
			intent.setClass(ContactView.this, ContactTabControl.class);
			startActivityForResult(intent,111);
			break;
		case 2:
		    // Removes the entry from the store by its "_id" value under the current list type,
		    // then from currentList. Because currentList is the same object as, for example,
		    // blackList, refreshList then rebinds that list without the entry.
		    Map temp = currentList.get(position);
			contactManager.removeContact(listType,Integer.parseInt(temp.get("_id").toString()));
			currentList.remove(temp);
	    	refreshList();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}
	
	/* 
	 * Register this activity as the callback of the lists.
	 */

	public void registerListener() {
		// The callback slot is static on AddressFilter, so this registration is made again on
		// every resume.
		AddressFilter.setCallback(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		registerListener();
	}

	@Override
	protected void onDestroy() {
		// The callback is removed before super.onDestroy, so AddressFilter no longer holds this
		// activity once it is gone.
		AddressFilter.removeCallback(this);
		super.onDestroy();
	}
	
	public static void setListType(int type){
		listType = type;
		// Types 0 and 1 both map to the private list. An unknown type is only logged and leaves
		// currentList as it was.
		if(listType == 1 || listType == 0)
		{
			currentList = privateList;
		}
		else if(listType == 2)
		{
			currentList = blackList;
		}
		else if(listType == 4)
		{
			currentList = whiteList;
		}
		else
		{
			Log.v("Wrong List Type", "Wrong List Type");
		}

	}
	
	public static SimpleAdapter createAdapter(Context context)
	{
		SimpleAdapter adapter;
		
		// Returns null until loadLists has set currentList.
		if(currentList == null)
			return null;
		
		// Type 0 gives checkable rows showing only the text. Other types show the text with the
		// photo_id value as an icon.
		if(listType == 0) {
			adapter = new SimpleAdapter (context,currentList,android.R.layout.simple_list_item_multiple_choice,	
	  				new String[] {"contact_showtext"}, 
	  				new int[] {android.R.id.text1});
		} else {
		    adapter = new SimpleAdapter (context,currentList,android.R.layout.activity_list_item,	
  				new String[] {"contact_showtext","photo_id"}, 
  				new int[] {android.R.id.text1,android.R.id.icon});
		}
		return adapter;
	}
	
	
	public static ArrayList<String> getSelectedNumbers() {
	    // Stays null when currentList is empty, so callers get null rather than an empty list.
	    ArrayList<String> selectedNumberList = null;

	    if (currentList.size() != 0) {
	        selectedNumberList = new ArrayList<String>();
	        ArrayList <String> groupPhoneNumberList = new ArrayList<String>();
	        boolean isDup = false;

	        // Numbers from all checked groups are merged and duplicates are dropped by a linear
	        // scan. Example: groups 3 → [a, b] and 5 → [b, c] give [a, b, c].
	        for (int i= 0; i < checkedGroupIds.size(); i++) {
	            int groupId = checkedGroupIds.get(i);

	            /* get all phone number within this group */
	            groupPhoneNumberList = contactNumbers.get(groupId);

	            for(int j=0; j < groupPhoneNumberList.size(); j++) {
	                /* duplication checking */
	                isDup = false;

	                for (int k=0; k < selectedNumberList.size(); k++) {
	                    if (TextUtils.equals(selectedNumberList.get(k), groupPhoneNumberList.get(j))) {
	                        isDup =true;
	                        break;
	                    }
	                }

	                if (isDup == false) {
	                    selectedNumberList.add(groupPhoneNumberList.get(j));
	                }
	            }
	        }
	    }

	    return selectedNumberList;
	}
	
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void initViews()
    {
        // If any list comes back null, the method logs and returns before the buttons, adapter and
        // item listeners are set.
        loadLists();
        
        if(privateList != null && blackList != null && whiteList != null)
            contactListView = (ListView) findViewById(R.id.userlist);
        else {
            Log.v("Error get private", "Error get private");
            return;
        }

        okButton = (Button) findViewById(R.id.btn_contact_ok);
        cancelButton = (Button) findViewById(R.id.btn_contact_cancle);

        okButton.setOnClickListener(new NoopClickListener2(this));
        cancelButton.setOnClickListener(new ResultOkClickListener(this));

        // An adapter is bound only when the selected list has entries; an empty list leaves the
        // view with no adapter.
        switch (listType) {
            case 1:
                if(privateList.size() != 0)
                    contactListView.setAdapter(buildAdapter(privateList));
                else 
                    Log.v("private list null", "private list null");
                break;
            case 2:
                if(blackList.size() != 0)
                    contactListView.setAdapter(buildAdapter(blackList));
                else 
                    Log.v("black list null", "black list null");
                break;
            case 4:
                if(whiteList.size() != 0)
                    contactListView.setAdapter(buildAdapter(whiteList));
                else 
                    Log.v("white list null", "white list null");
                break;
            default:
                break;
        }
        
        contactListView.setOnItemClickListener(new ContactItemClickListener2(this));
        contactListView.setOnCreateContextMenuListener(this);

    }
    
    
    final void refreshList() {
        // Unlike initViews, this checks only for null. A list emptied by a deletion is still
        // rebound, so the view shows it as empty instead of keeping the old rows.
        switch(listType){
        case 1:
            if(privateList != null)
                contactListView.setAdapter(buildAdapter(privateList));
            else
                Log.v("private list null", "private list null");
            break;
        case 2:
            if(blackList != null)
                contactListView.setAdapter(buildAdapter(blackList));
            else
                Log.v("black list null", "black list null");
            break;
        case 4:
            if(whiteList != null)
                contactListView.setAdapter(buildAdapter(whiteList));
            else
                Log.v("white list null", "white list null");
            break;
        default:
            break;
        }
    }
    
    /**
     * Binds each map's "contact_showtext" value to the row text and its "photo_id" value to the
     * row icon.
     */
    private SimpleAdapter buildAdapter(ArrayList<Map<String,Object>> list){
        return new SimpleAdapter (this,list,android.R.layout.activity_list_item,	
                new String[] {"contact_showtext","photo_id"}, 
                new int[] {android.R.id.text1,android.R.id.icon});
    }
	/**
	 * Set when the add dialog is shown.
	 */
	EditText numberEdit ;
    
 }
