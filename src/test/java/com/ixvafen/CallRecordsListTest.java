package com.ixvafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvafen.BlackList.BlackListStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.transaction.MessagingNotification;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.esms.ui.EntryPrivatePassword;
import ect.emessager.esms.ui.MainActivity;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
public class CallRecordsListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DeviceProvider.install();
        Contact.init(context);
        // the app's lock was passed
        EctFunctionList.setupDone = true;
        // the public message box is open
        ConversationList.setMessageMode(0);
    }

    private void call(String number, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.TYPE, CallLog.Calls.INCOMING_TYPE);
        values.put(CallLog.Calls.NEW, 1);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    private int calls(String number) {
        Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number = ?",
                new String[] { number }, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private CallListItem row(ListView list, String number) {
        for (int i = 0; i < list.getChildCount(); i++) {
            CallListItem item = (CallListItem) list.getChildAt(i);
            if (item.record.getNumber().equals(number)) {
                return item;
            }
        }
        throw new AssertionError(number);
    }

    @Test
    public void listsTheCallLogAndDeletesTheCheckedCall() {
        long now = System.currentTimeMillis();
        call("13500135000", now - 60000);
        call("13600136000", now);
        CallRecordsList screen = Robolectric.buildActivity(CallRecordsList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.getListView();
        assertEquals(2, list.getAdapter().getCount());

        screen.findViewById(R.id.img_records_delete).performClick();
        row(list, "13500135000").findViewById(R.id.contact_choice).performClick();
        screen.findViewById(R.id.btn_records_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls("13500135000"));
        assertEquals(1, calls("13600136000"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void theCallLogOpenedAfterTheBlackListDeletesFromTheCallLog() {
        call("13900139000", System.currentTimeMillis());
        Robolectric.buildActivity(CallRecordsList.class, new Intent("call_action_open_blacklist")).setup().destroy();
        CallRecordsList screen = Robolectric.buildActivity(CallRecordsList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        row(screen.getListView(), "13900139000").findViewById(R.id.droplist_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls("13900139000"));
    }

    @Test
    public void movingANumberIntoTheSecureBoxMovesItsCalls() {
        long now = System.currentTimeMillis();
        call("13700137000", now - 120000);
        call("13700137000", now - 60000);
        call("13800138000", now);
        CallRecordsList screen = Robolectric.buildActivity(CallRecordsList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        row(screen.getListView(), "13700137000").findViewById(R.id.droplist_transfrom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, calls("13700137000"));
        assertEquals(1, calls("13800138000"));
        Cursor moved = CallDatabase.getDatabase(context).query("calls", null, "number = ?",
                new String[] { "13700137000" }, null, null, null);
        assertEquals(2, moved.getCount());
        moved.close();
        assertEquals(1, screen.getListView().getAdapter().getCount());
    }

    @Test
    public void blackListCallNotificationOpensTheBlackListedCallsAfterThePassword() {
        long now = System.currentTimeMillis();
        BlackListStore.addBlackListNumber(context, "13255556666");
        call("13255556666", now);
        // the black-listed call has ended
        new PhoneStateWatcher(context).moveCall(now, "13255556666");
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(MessagingNotification.MOBILE_PHONE_CALL).contentIntent).getSavedIntent();

        SecurePrefs.sendStringPreference(context, "ESEC1003", "2468");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        EntryPrivatePassword prompt = Robolectric.buildActivity(EntryPrivatePassword.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) prompt.findViewById(R.id.edt_entry_password)).setText("2468");
        prompt.findViewById(R.id.button1).performClick();
        CallRecordsList screen = Robolectric.buildActivity(CallRecordsList.class, shadowOf(prompt).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        row(screen.getListView(), "13255556666");
    }
}
