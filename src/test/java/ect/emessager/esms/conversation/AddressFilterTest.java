package ect.emessager.esms.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ect.emessager.esms.db.MyFirendsSQLiteOption;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddressFilterTest {

    @Test
    public void numbersAreKeptInTheListsOfTheirTypeBits() {
        Context context = RuntimeEnvironment.getApplication();
        Contact.init(context);
        AddressFilter.init(context);
        AddressFilter lists = new AddressFilter();

        Map<String, Object> entry = AddressFilter.createEntry(context, "5551234", 1);
        assertNotNull(entry);
        AddressFilter.createEntry(context, "5551234", 2);
        AddressFilter.createEntry(context, "5559999", 4);
        lists.reload();
        assertEquals(1, AddressFilter.getPrivateList().size());
        assertEquals(1, AddressFilter.getBlackList().size());
        assertEquals("5551234", AddressFilter.getBlackList().get(0).get("phone_text"));
        assertEquals(1, AddressFilter.getWhiteList().size());

        lists.removeContact(1, ((Number) entry.get("_id")).intValue());
        lists.reload();
        assertEquals(0, AddressFilter.getPrivateList().size());
        assertEquals(1, AddressFilter.getBlackList().size());
    }

    @Test
    public void registeredFriendsAreToldFromStrangers() {
        Context context = RuntimeEnvironment.getApplication();
        Contact.init(context);
        ContentValues friend = new ContentValues();
        friend.put("number", "+8613800138000");
        friend.put("state", "unknown");
        new MyFirendsSQLiteOption().saveFriends(context, Collections.singletonList(friend));
        assertEquals(0, AddressFilter.getAddressStatus(context, "13800138000"));

        friend.put("state", "on-line");
        new MyFirendsSQLiteOption().saveFriends(context, Collections.singletonList(friend));
        assertEquals(1, AddressFilter.queryStatus(context, "13800138000"));
        assertEquals(1, MyFirendsSQLiteOption.queryStates(context, "86", null).size());
    }
}
