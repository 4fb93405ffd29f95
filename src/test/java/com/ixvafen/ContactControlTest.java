package com.ixvafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.EctFunctionList;

@RunWith(RobolectricTestRunner.class)
public class ContactControlTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void phone(long contactId, String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Data.CONTACT_ID, contactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        context.getContentResolver().insert(Data.CONTENT_URI, values);
    }

    @Before
    public void setUp() {
        DeviceProvider.install();
        phone(1, "Ann", "13500135000");
        phone(2, "Bob", "13600136000");
        // as the app's start does
        Contact.init(context);
        AddressFilter.init(context);
        AddressFilter.reload(context);
        EctFunctionList.setupDone = true;
        // the public message box is open
        ConversationList.setMessageMode(0);
    }

    @Test
    public void pickerReturnsTheCheckedNumbers() {
        ContactControl picker = Robolectric.buildActivity(ContactControl.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, picker.listView.getAdapter().getCount());

        shadowOf(picker.listView).performItemClick(1);
        picker.findViewById(R.id.btn_contact_ok).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertEquals(111, shadow.getResultCode());
        ArrayList<String> numbers = shadow.getResultIntent().getStringArrayListExtra("totalnum");
        assertEquals(Arrays.asList("13600136000"), numbers);
        assertEquals(true, picker.isFinishing());
    }

    @Test
    public void cancelReturnsNoNumbersAndClearsThePick() {
        ContactControl picker = Robolectric.buildActivity(ContactControl.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(picker.listView).performItemClick(0);
        picker.findViewById(R.id.btn_contact_cancle).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(0, ContactControl.getPendingNumbers().size());
    }
}
