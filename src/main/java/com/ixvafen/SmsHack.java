/*
 * Lets the user fill in phone numbers by picking contacts. An auto-complete field suggests
 * contacts from the system contacts provider, and a select button opens a picker through
 * SelectContactClickListener. Picked results come back in onActivityResult, keyed by result code,
 * and are written into the number field or the contact field as comma-separated text.
 */
package com.ixvafen;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.util.ContactSuggestAdapter;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

import java.util.ArrayList;

public class SmsHack extends ECTActivity{
	
    private Button selectButton;
    private EditText phoneNumText;
    AutoCompleteTextView contactInput=null;
    
    ContactSuggestAdapter suggestAdapter = null;
    
    /**
     * The columns fetched for the suggestion cursor: contact id, display name and whether the
     * contact has a phone number.
     */
    public static final String[] PROJECTION = new String[] {
	           ContactsContract.Contacts._ID,
	           ContactsContract.Contacts.DISPLAY_NAME,
	           ContactsContract.Contacts.HAS_PHONE_NUMBER,
	};

    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        initViews();
	}
    private void initViews(){
    	selectButton = (Button) findViewById(R.id.selcontact);
    	phoneNumText = (EditText) findViewById(R.id.PhoneNum);
    	contactInput = (AutoCompleteTextView) findViewById(R.id.contactAutoCompleteText);
    	// Called after the views are found, because loadContacts binds the adapter to
    	// contactInput.
    	loadContacts(this);
    	selectButton.setOnClickListener(new SelectContactClickListener(this));
    }
    
    private void loadContacts(Context context)
    {                
    	// Queries every contact with no filter and the provider's default order. The cursor is
    	// handed to the suggestion adapter.
    	Cursor allContacts = getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                PROJECTION,
                null,
                null,
                null);
        
        suggestAdapter = new ContactSuggestAdapter( this, allContacts );
        
        contactInput.setAdapter(suggestAdapter);
        contactInput.setOnItemClickListener(new ContactSuggestClickListener(this));
    }
	
	/* 
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
        // The branch is chosen by resultCode, not requestCode. Code 111 puts the "totalnum" list
        // into the number field; code 110 puts the "phonelist" list into the contact field.
        if(resultCode == 111)
		{
			Bundle extras = data.getExtras();
	        if (extras != null) {
	            StringBuffer number = new StringBuffer("");
	            ArrayList<String> numberlist = extras.getStringArrayList("totalnum");
	            for(int i = 0; i < numberlist.size(); i++)
	            {
	            	// Each number is followed by a comma, so ["123", "456"] becomes "123,456,"
	            	// with a trailing comma.
	            	number = number.append(numberlist.get(i));
	            	number = number.append(",");
	            }
	            phoneNumText.setText(number);
	        }
		}else if(resultCode == 110)
		{
			Bundle extras = data.getExtras();
	        if (extras != null) {
	            ArrayList<String> numberlist = extras.getStringArrayList("phonelist");
	            StringBuffer number = new StringBuffer("");
	            for(int i = 0; i < numberlist.size(); i++)
	            {
	            	number = number.append(numberlist.get(i));
	            	number = number.append(",");
	            }
	            contactInput.setText(number);
	        }
		}
	}
	
}
