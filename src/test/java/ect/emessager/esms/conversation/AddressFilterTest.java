package ect.emessager.esms.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ixvafen.ContactView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import ect.emessager.esms.R;
import ect.emessager.esms.db.MyFirendsSQLiteOption;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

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
        AddressFilter.createEntry(context, "5551234", 4);
        AddressFilter.createEntry(context, "5559999", 4);
        lists.reload();
        assertEquals(1, AddressFilter.getPrivateList().size());
        assertEquals("5551234", AddressFilter.getPrivateList().get(0).get("phone_text"));
        assertEquals(2, AddressFilter.getWhiteList().size());

        lists.removeContact(1, ((Number) entry.get("_id")).intValue());
        lists.reload();
        assertEquals(0, AddressFilter.getPrivateList().size());
        assertEquals(2, AddressFilter.getWhiteList().size());
    }

    @Test
    public void contactViewAddsNoEntryForAnEmptyNumber() {
        ContactView view = Robolectric.buildActivity(ContactView.class).setup().get();
        view.findViewById(R.id.WhiteUser_linearLayout).performClick();
        shadowOf(view).clickMenuItem(0);
        // the number field is left empty
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ListView) view.findViewById(R.id.userlist)).getAdapter().getCount());
    }

    @Test
    public void aClosedContactViewIsNoLongerToldOfListChanges() {
        ActivityController<ContactView> view = Robolectric.buildActivity(ContactView.class).setup();
        Set<?> listeners = ReflectionHelpers.getStaticField(AddressFilter.class, "listeners");
        assertTrue(listeners.contains(view.get()));
        view.pause().stop().destroy();
        assertFalse(listeners.contains(view.get()));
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
