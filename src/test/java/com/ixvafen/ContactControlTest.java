package com.ixvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.function.IntSupplier;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.transaction.SmsReceiverService;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.esms.ui.MessageProviders;
import ect.emessager.esms.ui.PassWordEnterView;

import security.Setting.util.SecurePrefs;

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
        EctFunctionList.setupDone = true;
        // the public message box is open
        ConversationList.setMessageMode(0);
    }

    @Test
    public void aContactsScreenListensOnceForEachChangeAndStopsWhenItCloses() {
        ActivityController<ContactControl> screen = Robolectric.buildActivity(ContactControl.class).setup();
        screen.pause().resume();
        Object[][] registries = { { ConversationList.class, "listeners" }, { SecureContacts.class, "listeners" },
                { AddressFilter.class, "listeners" }, { SmsReceiverService.class, "receiverListeners" },
                { ComposeMessageActivity.class, "listeners" } };
        for (Object[] registry : registries) {
            Collection<?> told = ReflectionHelpers.getStaticField((Class<?>) registry[0], (String) registry[1]);
            assertEquals(registry[0] + "", 1, Collections.frequency(told, screen.get()));
        }
        screen.pause().stop().destroy();
        for (Object[] registry : registries) {
            Collection<?> told = ReflectionHelpers.getStaticField((Class<?>) registry[0], (String) registry[1]);
            assertFalse(registry[0] + "", told.contains(screen.get()));
        }
    }

    @After
    public void tearDown() {
        // the public box, as the other test classes find it, with the password not yet entered
        ConversationList.setMessageMode(0);
        PassWordEnterView.setPasswordVerified(false);
    }

    /** The view in the tree that shows the text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void await(IntSupplier rows, int wanted) throws InterruptedException {
        for (int i = 0; i < 200 && rows.getAsInt() != wanted; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(wanted, rows.getAsInt());
    }

    @Test
    public void contactTileListsThePhoneBookOnceLoadedAndTheSearchFiltersIt() throws InterruptedException {
        phone(3, "Cid", "13700137000");
        EctFunctionList home = Robolectric.buildActivity(EctFunctionList.class).setup().get();
        ((View) find(home.getWindow().getDecorView(), context.getString(R.string.main_layout_param_contact)).getParent()).performClick();
        ContactControl contacts = Robolectric.buildActivity(ContactControl.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the start's load of the phone book ends after the screen opened
        AddressFilter.init(context);
        IntSupplier rows = () -> contacts.listView.getAdapter() == null ? 0 : contacts.listView.getAdapter().getCount();
        await(rows, 3);
        contacts.searchEdit.setText("bo");
        await(rows, 1);
    }

    /** Enters the secure password at the private-page tile, then opens the private contacts tile. */
    private ContactControl openPrivateContacts(EctFunctionList home) {
        View screen = home.getWindow().getDecorView();
        ((View) find(screen, context.getString(R.string.main_layout_param_move_to_private_page)).getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.decrypt_second_edit)).setText("2580");
        dialog.findViewById(R.id.btn_be_sure).performClick();
        ((View) find(screen, context.getString(R.string.main_layout_param_private_contact)).getParent()).performClick();
        return Robolectric.buildActivity(ContactControl.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void privateContactsTileAfterTheSecurePasswordShowsThePrivateBox() {
        SecurePrefs.sendStringPreference(context, "ESEC1003", "2580");
        EctFunctionList home = Robolectric.buildActivity(EctFunctionList.class).setup().get();
        ContactControl contacts = openPrivateContacts(home);

        assertEquals(View.VISIBLE, contacts.findViewById(R.id.PrivateContactLay).getVisibility());
        assertEquals(View.GONE, contacts.findViewById(R.id.lin_contact_tab).getVisibility());
    }

    /** The row of the list that shows the name, or null. */
    private static View row(ListView list, String name) {
        for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
            View view = list.getAdapter().getView(row, null, list);
            if (find(view, name) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void contactsAddedToPrivateWithEitherAnswerShowInThePrivateContacts() throws InterruptedException {
        // numbers that no other test stores as secure
        phone(3, "Dee", "13800138044");
        phone(4, "Eve", "13800138055");
        SecurePrefs.sendStringPreference(context, "ESEC1003", "2580");
        EctFunctionList home = Robolectric.buildActivity(EctFunctionList.class).setup().get();
        View screen = home.getWindow().getDecorView();
        ((View) find(screen, context.getString(R.string.main_layout_param_contact)).getParent()).performClick();
        ContactControl contacts = Robolectric.buildActivity(ContactControl.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AddressFilter.init(context);
        await(() -> contacts.listView.getAdapter() == null ? 0 : contacts.listView.getAdapter().getCount(), 4);
        row(contacts.listView, "Dee").findViewById(R.id.droplist_add_to_private).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
        // the other answer moves the number without keeping the public contact
        row(contacts.listView, "Eve").findViewById(R.id.droplist_add_to_private).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_cancle).performClick();

        ContactControl secure = openPrivateContacts(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(row(secure.listView, "Dee"));
        assertNotNull(row(secure.listView, "Eve"));
    }

    @Test
    public void movingTheRecordsOfAPrivateContactWithoutMessagesKeepsItsPrivateCalls() {
        // a number that no other test stores as secure
        SecureContacts.addContactPhone(context, "13800138077");
        SecureContacts.loadContacts(context);
        ContentValues call = new ContentValues();
        call.put("number", "13800138077");
        call.put("type", 1);
        call.put("date", System.currentTimeMillis());
        CallDatabase.getDatabase(context).insert("calls", null, call);
        SecurePrefs.sendStringPreference(context, "ESEC1003", "2580");
        ContactControl secure = openPrivateContacts(Robolectric.buildActivity(EctFunctionList.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();

        row(secure.listView, "13800138077").findViewById(R.id.droplist_add_record).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();

        assertEquals(1, DatabaseUtils.queryNumEntries(CallDatabase.getDatabase(context), "calls", "number = ?",
                new String[] { "13800138077" }));
    }

    @Test
    public void notKeepingAContactAlreadyAddedToPrivateRemovesItFromThePhoneBook() throws InterruptedException {
        // a number that no other test stores as secure
        phone(3, "Fay", "13800138066");
        EctFunctionList home = Robolectric.buildActivity(EctFunctionList.class).setup().get();
        ((View) find(home.getWindow().getDecorView(), context.getString(R.string.main_layout_param_contact)).getParent()).performClick();
        ContactControl contacts = Robolectric.buildActivity(ContactControl.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AddressFilter.init(context);
        await(() -> contacts.listView.getAdapter() == null ? 0 : contacts.listView.getAdapter().getCount(), 3);
        row(contacts.listView, "Fay").findViewById(R.id.droplist_add_to_private).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
        row(contacts.listView, "Fay").findViewById(R.id.droplist_add_to_private).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_cancle).performClick();

        Cursor phones = context.getContentResolver().query(Data.CONTENT_URI, null, Data.CONTACT_ID + " = 3", null, null);
        assertEquals(0, phones.getCount());
        phones.close();
    }

    @Test
    public void pickerReturnsTheCheckedNumbers() {
        AddressFilter.reload(context);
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
    public void theContactsTabOpensTheConversationThatTheCheckedNumberHas() {
        MessageProviders.install();
        long thread = MessageProviders.thread("13600136000");
        AddressFilter.reload(context);
        ContactControl contacts = Robolectric.buildActivity(ContactControl.class, new Intent().putExtra("ViewContact", true))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(contacts.listView).performItemClick(1);
        contacts.findViewById(R.id.btn_contact_ok).performClick();
        assertEquals(thread, shadowOf(contacts).getNextStartedActivity().getLongExtra("thread_id", 0));
    }

    @Test
    public void pickerListsEveryNumberOfAPhoneBookReadInSlices() {
        for (int id = 3; id <= 100; id++) {
            phone(id, "Guest " + id, String.valueOf(13900000000L + id));
        }
        AddressFilter.reload(context);
        ContactControl picker = Robolectric.buildActivity(ContactControl.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, picker.listView.getAdapter().getCount());
    }

    @Test
    public void cancelReturnsNoNumbersAndClearsThePick() {
        AddressFilter.reload(context);
        ContactControl picker = Robolectric.buildActivity(ContactControl.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(picker.listView).performItemClick(0);
        picker.findViewById(R.id.btn_contact_cancle).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(0, ContactControl.getPendingNumbers().size());
    }
}
