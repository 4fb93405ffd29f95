package com.ixvafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void phone(long contactId, String number) {
        ContentValues values = new ContentValues();
        values.put(Data.CONTACT_ID, contactId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, number);
        context.getContentResolver().insert(Data.CONTENT_URI, values);
    }

    @Test
    public void returnsTheCheckedNumbersOfTheContact() {
        DeviceProvider.install();
        AddressFilter.init(context);
        phone(7, "13500135000");
        phone(7, "13600136000");
        phone(8, "13700137000");
        PhoneNumberList.setContactId("7");
        PhoneNumberList.setMode(0);
        PhoneNumberList screen = Robolectric.buildActivity(PhoneNumberList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.numberList;
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(0);
        screen.findViewById(R.id.getnumbutton).performClick();

        assertEquals(110, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("13600136000"),
                shadowOf(screen).getResultIntent().getStringArrayListExtra("phonelist"));
    }
}
