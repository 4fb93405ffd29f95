/*
 * Lists the items shared in with the launching intent's EXTRA_STREAM extra, using a
 * ShareNumberAdapter. Confirm, cancel and row clicks are handed to separate listener classes that
 * hold this activity. The stream list is kept in a static field, so those listeners and other code
 * can read it after onCreate.
 */
package com.ixvafen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.ListView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Show a list of phone number of a contact
 */
public class SelectNumberEditActivity extends ECTActivity{
    static ArrayList<? extends Parcelable> shareStreams;
    static ArrayList<Map<String,Object>> numberItems;
    private Button okButton = null;
    private Button cancelButton = null;
    
    ListView numberList = null;
    
    /**
     * Starts at -1; nothing in this class changes it.
     */
    int selectedPosition = -1;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numberlistview);

        // Read before initViews because the adapter is built from this list. It is null if the
        // intent carries no such extra.
        shareStreams = getIntent().getParcelableArrayListExtra (Intent.EXTRA_STREAM);
        
        initViews();
    }
    
    private void initViews()
    {
        numberList = (ListView) findViewById(R.id.phonenumberlist);
        
        cancelButton = (Button) findViewById(R.id.canclenumbutton);
        cancelButton.setOnClickListener(new CancelShareClickListener(this));
        okButton = (Button) findViewById(R.id.getnumbutton);
        okButton.setOnClickListener(new ConfirmShareClickListener(this));

        // Each item's "shownum" value is shown in the row's R.id.name text view. The raw List cast
        // lets the parcelable list be passed as the adapter's data.
        ShareNumberAdapter adapter = new ShareNumberAdapter ( 
                this, 
                (List) shareStreams,
                R.layout.edit_contact_list_item, 
                new String[] { "shownum" }, 
                new int[] { R.id.name });

        numberList.setAdapter(adapter); 

        numberList.setOnItemClickListener(new ShareItemClickListener(this));
     }
	
}
