package com.ixvafen;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.ListView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Show a list of phone number of a contact
 */
public class PhoneNumberList extends ECTActivity{
    /**
     * These static settings must be set through the setters before the activity starts, because
     * initViews reads them. In mode 2, contactId must be numeric, since it is parsed as an int.
     */
    private static String contactId = "" ;
    static int mode = 0;
    static PhoneNumberCallback callback;
    private Button getNumberButton = null;
    private Button cancelButton = null;
    ListView numberList = null;
    ArrayList<Integer> checkedIds;
    ArrayList<String> numbers;
        
    Cursor phoneCursor = null;
    private Cursor dataCursor = null;
    
    String TAG = "PhoneNumberList";

    private AddressFilter contactManager;
    private Map<String,Object> extraData;

    public static void setContactId(String contactId_)
    {
        contactId = contactId_;
    }
    
    public static void setMode(int mode_)
    {
        mode = mode_;
    }
    
    public static void setCallback(PhoneNumberCallback callback_)
    {
        callback = callback_;
    }
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extraData = new HashMap<String,Object>();
        
        setContentView(R.layout.numberlistview);
        
        contactManager = new AddressFilter();
        /*get all the phone number occording to the contact id*/

        initViews();
    }

    public void initViews()
    {
        // Fresh lists are made each time the views are built, so no earlier selection carries
        // over.
        checkedIds = new ArrayList<Integer>();
        numbers = new ArrayList<String>();

        getNumberButton = (Button) findViewById(R.id.getnumbutton);
        cancelButton = (Button) findViewById(R.id.canclenumbutton);
        
        getNumberButton.setOnClickListener(new GetNumberClickListener(this));
        cancelButton.setOnClickListener(new CancelNumberClickListener(this));
        
        numberList = (ListView) findViewById(R.id.phonenumberlist);
        // The contact's phone rows are queried in every mode, including mode 2, where dataCursor
        // is shown instead.
        phoneCursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,					//Phone number
                null,	//Not use
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",		//Query using contact ID
                new String[] {contactId},			//Using value of parameter 
                null);								//Sort order

        PhoneNumberAdapter adapter;
        // Mode 2 shows numbers from the AddressFilter store under column "phone_text". Other modes
        // show the system contact's numbers.
        if(mode == 2)
        {
            dataCursor = contactManager.queryNumbers(Integer.parseInt(contactId));
            
            adapter = new PhoneNumberAdapter(this, this,						//Fill data by this
                                        R.layout.phone_number_list_item,//Layout of a list entry
                                        dataCursor,						//Query data for use of list
                                        new String[] { "phone_text" },	//Phone number column
                                        new int[] { R.id.number });	//Show data in TextView
        }
        else
        {
          //Construct an adapter that show data in list
          adapter = new PhoneNumberAdapter(this, this,						//Fill data by this
                                          R.layout.phone_number_list_item,//Layout of a list entry
                                          phoneCursor,						//Query data for use of list
                                          new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },	//Phone number column
                                          new int[] { R.id.number });	//Show data in TextView
        }

        //Associate adapter to ListView
        numberList.setAdapter(adapter); 
        numberList.setOnItemClickListener(new NumberItemClickListener(this));
        numberList.setOnKeyListener(new NumberKeyListener2(this));
     }

    @Override
    protected void onDestroy() {
        if (phoneCursor != null) {
            phoneCursor.close();
            phoneCursor = null;
        }
        if (dataCursor != null) {
            dataCursor.close();
            dataCursor = null;
        }
        super.onDestroy();
    }
	
}
