/*
 * A tab activity that hosts contact lists. The static tabMode, set through setTabMode before
 * launch, picks the tab set: 0 gives three ContactControl tabs, 2 gives two ContactControl tabs
 * and a ContactView tab, and 1 gives three ContactView list tabs. Any other value adds no tabs.
 * The back key is handled by dispatchKeyEvent, which uses currentTab and the static selection
 * getters on ContactControl and ContactView. When opened to view contacts, back needs a second
 * press to leave; otherwise back returns the selected numbers as the activity result.
 */
package com.ixvafen;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMConnectionService;

import java.util.ArrayList;

public class ContactTabControl extends TabActivity {

	TabHost tabHost;
	private boolean viewContact;

	/**
	 * Starts at the all-users tab. dispatchKeyEvent compares it against the tab tags to choose
	 * whose selection to return.
	 */
	String currentTab;
	/**
	 * Static, so it keeps its last value across instances until setTabMode is called again.
	 */
	private static int tabMode = 0;
	/**
	 * Counts back presses in view mode; a count of 2 or more ends the activity.
	 */
	int backPressCount = 0;
	private CountDownTimer backPressTimer = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentTab = "TAB_ALLUSER";
		viewContact = getIntent().getBooleanExtra("ViewContact", false);
		
		setupTabs();
	}
	
	public static void setTabMode(int data) {
		tabMode = data;
	}
	
	private void setupTabs() {
		tabHost = getTabHost();
		
		if (tabMode == 0)
		{
			setupAllUserTabs();
		}
		else if (tabMode == 1)
		{
			setupListTabs();
		}
		else if (tabMode == 2)// private contacts
		{
			setupPrivateTabs();
		}
	
	}
	
	private void setupAllUserTabs() {
		// Creates the tabs
		
		Intent intent = new Intent(this, ContactControl.class);
		intent.putExtra("ViewContact", viewContact);
		Intent intentRecent = new Intent(this, ContactControl.class);
		intentRecent.putExtra("ViewContact", viewContact);
		
		Intent intentRegister = new Intent(this, ContactControl.class);
		intentRegister.putExtra("ViewContact", viewContact);
		
		// Create a new TabSpec using tab host
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("TAB_ALLUSER");
		tabSpec.setIndicator(getResources().getString(R.string.AllContact));// 所有联系人
		
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("TAB_RECENTUSR");
		
		tabSpec.setIndicator(getResources().getString(R.string.RecentContact));// 最近联系人
		tabSpec.setContent(intentRecent);		
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("TAB_Register");
		tabSpec.setIndicator(getResources().getString(R.string.RegisterContact));// 注册的联系人
		tabSpec.setContent(intentRegister);		
		tabHost.addTab(tabSpec);
		
		tabHost.setOnTabChangedListener(new RecentTabListener(this));
	}
	
	private void setupPrivateTabs() {
		// ContactView's static list type is 0 here and 1 in setupListTabs, so it follows the tab
		// set built last.
		ContactView.setListType(0);
		
		// Both ContactControl tabs share this intent, which has no ViewContact extra, unlike in
		// setupAllUserTabs.
		Intent intent = new Intent(this, ContactControl.class);
		Intent contactIntent = new Intent(this, ContactView.class);
				
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("TAB_ALLUSER");
		tabSpec.setIndicator(getResources().getString(R.string.AllContact));// 所有联系人
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);
		
		tabSpec = tabHost.newTabSpec("TAB_RECENTUSR");
		tabSpec.setIndicator(getResources().getString(R.string.RecentContact));// 最近联系人
		tabSpec.setContent(intent);		
		tabHost.addTab(tabSpec);
		
		tabSpec = tabHost.newTabSpec("TAB_PRIVATEUSR");
		tabSpec.setIndicator(getResources().getString(R.string.PrivateContact));// 私密联系人
		tabSpec.setContent(contactIntent);		
		tabHost.addTab(tabSpec);
		
		tabHost.setOnTabChangedListener(new PrivateTabListener(this));
	}

	private void setupListTabs() {
		ContactView.setListType(1);

		// All three list tabs launch ContactView with the same intent; the tab tags are all that
		// tell them apart.
		Intent intent = new Intent(this, ContactView.class);
		
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("TAB_PRIVATELIST");
		tabSpec.setIndicator(getResources().getString(R.string.PrivateContact));// 私密联系人
		tabSpec.setContent(intent);		
		tabHost.addTab(tabSpec);
		
		tabSpec = tabHost.newTabSpec("TAB_BLACKLIST");
		tabSpec.setIndicator(getResources().getString(R.string.BlackContact));// 黑名单联系人
		tabSpec.setContent(intent);		
		tabHost.addTab(tabSpec);
		
		tabSpec = tabHost.newTabSpec("TAB_WHITELIST");
		tabSpec.setIndicator(getResources().getString(R.string.WhiteContact));// 白名单联系人
		tabSpec.setContent(intent);		
		tabHost.addTab(tabSpec);
		
		tabHost.setOnTabChangedListener(new ListTabListener(this));
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {
	    // The result is only logged.
	    Log.v("ContactTabControl", "onActivityResult: requestCode=" + requestCode
	            + ", resultCode=" + resultCode + ", data=" + data);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {	
		if (viewContact) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
	                event.getAction() == KeyEvent.ACTION_DOWN &&
	                event.getRepeatCount() == 0) {									
				
				// Example: the first press makes the count 1, shows the logout hint and consumes
				// the event; a second press makes it 2, stops the IM connection service and
				// finishes. The timer is started on every press.
				backPressCount++;
				
				if(backPressTimer == null){
					backPressTimer = new TabDebounceTimer(this, 2000, 1000);
				}
				
				if (backPressTimer != null) {
					backPressTimer.start();
				}
				
				if(backPressCount < 2){
					Toast.makeText(ContactTabControl.this,
							getString(R.string.logout_system), Toast.LENGTH_SHORT)
							.show();
					return true;
				}
				
				if (backPressCount >= 2) {
					stopService(new Intent(this, IMConnectionService.class));
					this.finish();
				}
			}
			
			return super.dispatchKeyEvent(event);
		}
		else { //choice contact page
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
	                event.getAction() == KeyEvent.ACTION_DOWN &&
	                event.getRepeatCount() == 0 && tabMode != 1) {	
				if (currentTab.equals("TAB_PRIVATEUSR"))
				{
					// The private tab's picks come from ContactView, while the three
					// ContactControl tabs use getPendingNumbers.
					ArrayList<String> totalnum=ContactView.getSelectedNumbers();
					Intent intentresult=new Intent();
					Bundle bundleID=new Bundle();
					if(totalnum==null){
						setResult(-1,intentresult);
						finish();
					} else {
						bundleID.putStringArrayList("totalnum", totalnum);
						intentresult.putExtras(bundleID);
						setResult(111,intentresult);
						finish();
					}
				}
				else if (currentTab.equals("TAB_ALLUSER") || currentTab.equals("TAB_RECENTUSR") || currentTab.equals("TAB_Register"))
				{
					ArrayList<String> totalnum=ContactControl.getPendingNumbers();
					Intent intentresult=new Intent();
					Bundle bundleID=new Bundle();
						
					if(totalnum==null){
						setResult(-1,intentresult);
						finish();
					} else {
						bundleID.putStringArrayList("totalnum", totalnum);
						intentresult.putExtras(bundleID);
						setResult(111,intentresult);
						finish();
					}
				}
			}
						
			return super.dispatchKeyEvent(event); 
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onChildTitleChanged(Activity childActivity,
			CharSequence title) {
		
	}

	
}
