/*
 * Shows the black-listed phone numbers in a list with add and delete actions. onCreate reuses a
 * contact-picker layout, hides its tabs and search box, and fills the list from a cursor queried
 * through BlackListStore. The add button opens a numeric input dialog whose confirm listener
 * stores the number and requeries that cursor. The delete button reveals the contact bottom panel
 * and relabels its OK button. The activity owns the cursor and closes it in onDestroy.
 */
package com.ixvafen.BlackList;

import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

import security.Setting.util.DecryptDialogHelper;

import java.util.ArrayList;

public class BlackListActivity extends ECTActivity implements View.OnClickListener {
	
	/**
	 * Package-visible so the panel listeners can show and hide it; it holds the OK and cancel
	 * buttons.
	 */
	LinearLayout contactBottomPanel;
	Button okButton;
	private Button cancelButton;
	private ImageButton backButton; 
	private TextView titleView;
	private LinearLayout blackListBottomPanel;
	private LinearLayout additionalButtonPanel;
	private Button addButton; 
	private Button deleteButton; 
	private LinearLayout searchBox;

	/**
	 * Package-visible because AddBlackListConfirmListener reaches its adapter to requery after an
	 * insert.
	 */
	ListView listView;
    private int contactType;
    /**
     * Row ids currently marked in the list, guarded by locking on the list itself, as
     * isBlackListed does.
     */
    ArrayList <Long> blackListIds = new ArrayList<Long>();
    private Cursor blackListCursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.contactautocompletelist_noemail);
		// Defaults to 1 when the launching intent carries no such extra.
		contactType = getIntent().getIntExtra("common_contact_type", 1);
		findViewById(R.id.lin_contact_tab).setVisibility(View.GONE);
		findViewById(R.id.Private_contact_tab).setVisibility(View.GONE);
		findViewById(R.id.PrivateContactLay).setVisibility(View.VISIBLE);
		titleView = (TextView)findViewById(R.id.PContactBoxes);
		titleView.setText(R.string.black_contact_list);
		backButton = (ImageButton)findViewById(R.id.return_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ApplicationSettingDialog(this));
		
		listView = (ListView)findViewById(R.id.userlist);
		// Kept in a field so onDestroy can close it; the adapter below is built with auto-requery
		// turned on.
		blackListCursor = BlackListStore.queryBlockedPhones(this);
		BlackListAdapter adapter = new BlackListAdapter(
				this,
				this,
				blackListCursor,
				true);
		listView.setAdapter(adapter);
		
		contactBottomPanel = (LinearLayout)findViewById(R.id.contactBottomPanel);
		okButton = (Button) findViewById(R.id.btn_contact_ok);
		okButton.setOnClickListener(new ContactPanelOkListener(this));
		cancelButton = (Button) findViewById(R.id.btn_contact_cancle);
		cancelButton.setOnClickListener(new HideContactPanelListener(this));
		deleteButton = (Button) findViewById(R.id.btn_black_contact_delete);
		deleteButton.setOnClickListener(new ShowDeletePanelListener(this));
		listView.setOnItemClickListener(new BlackListItemClickListener(this)); 
		
		additionalButtonPanel = (LinearLayout)findViewById(R.id.additionalBTN_contact);
		additionalButtonPanel.setVisibility(View.GONE);
		blackListBottomPanel = (LinearLayout)findViewById(R.id.BlackListBottomPanel);
		blackListBottomPanel.setVisibility(View.VISIBLE);
		addButton = (Button)findViewById(R.id.btn_black_contact_add);
		addButton.setOnClickListener(this);
		
		searchBox = (LinearLayout)findViewById(R.id.ll_searchbox);
		searchBox.setVisibility(View.GONE);
	} 
	
  	/**
  	 * Called by BlackListAdapter for each bound row to choose its selected state; Long.valueOf
  	 * boxes the id so contains compares by value.
  	 */
  	final boolean isBlackListed(long rowId) {
	    synchronized (blackListIds) {
	    	return blackListIds.contains(Long.valueOf(rowId));
	    }
  	}		

	 @Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	      ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	 }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (blackListCursor != null) {
			blackListCursor.close();
		}

		
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_black_contact_add:
		{
			// Configures the helper from getInstance as a single numeric field with hint and
			// prompt hidden. The same helper is then handed to the confirm listener so it can read
			// the typed number.
			DecryptDialogHelper decryptHelper = DecryptDialogHelper.getInstance();
			LinearLayout inputPwdLayout = decryptHelper.createLayout(this);
			decryptHelper.getInputContainer().setBackgroundResource(R.drawable.edt_send_command);
			EditText inputPwd = decryptHelper.getFirstEdit();
			inputPwd.setBackgroundResource(R.drawable.edt_send_command);
			inputPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
		    inputPwd.setHint("");
		    decryptHelper.getHintView().setVisibility(View.GONE);
		    decryptHelper.setPromptVisibility(View.GONE); 
		    decryptHelper.setInputRowVisibility(View.VISIBLE);
			
			// Only the positive button stores the number; cancel goes to
			// AddBlackListCancelListener.
			new AlertDialogBuilder(this)
				.setView(inputPwdLayout).setTitle(getResources().getString(R.string.add_black_list_title))
				.setPositiveButton(getResources().getString(R.string.ok), new AddBlackListConfirmListener(this, decryptHelper))
				.setNegativeButton(getResources().getString(R.string.cancel), new AddBlackListCancelListener(this))
				.create().show();
		}
			break;
		}
	}

}
