package ect.emessager.esms.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvafen.ContactView;
import com.ixvafen.DeviceProvider;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureSmsStore;
import com.ixvafen.BlackList.BlackListDb;
import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.BlackListQuery;
import ect.emessager.esms.ui.ConversationHeader;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.ConversationListItem;
import ect.emessager.esms.ui.MessageProviders;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import com.ect.common.StringUtil;

import security.Setting.Activity.PhoneLocking;
import security.Setting.Service.SettingsOperateService;

/**
 * The SMS engine with Robolectric's SmsManager and SMS broadcast as the radio, and a stand-in for
 * the system SMS provider.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsEngineTest {
    private static final String PEER = "+8613800000002";
    private Application app;
    /** Every service start that runStartedServices took. */
    private final List<Intent> otherServices = new ArrayList<Intent>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MessageProviders.install();
        ShadowSmsManager.setDefaultSmsSubscriptionId(1);
    }

    /** Runs SmsReceiverService on each intent that was started for it, until none is left; keeps the others. */
    private void runStartedServices() {
        ShadowLooper.idleMainLooper();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
            otherServices.add(started);
            if (started.getComponent().getClassName().equals(SmsReceiverService.class.getName())) {
                Robolectric.buildService(SmsReceiverService.class, started).create().startCommand(0, 1);
                for (Looper looper : ShadowLooper.getAllLoopers()) {
                    if (looper != Looper.getMainLooper()) {
                        shadowOf(looper).idle();
                    }
                }
                ShadowLooper.idleMainLooper();
            }
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static int count(Cursor c) {
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private ShadowSmsManager.TextMultipartParams sendPublic(String text) {
        new SmsSender2(app, null, new String[] { PEER }, text, 0, 1, false, (byte) 0, null, null, null, null).send(0);
        runStartedServices();
        return shadowOf(SmsManager.getSmsManagerForSubscriptionId(1)).getLastSentMultipartTextMessageParams();
    }

    /** The radio's report on the sent part, as the system broadcasts it with its result code. */
    private void reportSent(ShadowSmsManager.TextMultipartParams params, int result) {
        Intent sent = shadowOf(params.getSentIntents().get(0)).getSavedIntent();
        app.sendOrderedBroadcast(sent, null, null, null, result, null, null);
        runStartedServices();
    }

    private int providerType() {
        Cursor c = MessageProviders.db.query("sms", new String[] { "type" }, null, null, null, null, null);
        try {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void queuedMessageGoesThroughSmsManagerAndIsMarkedSent() {
        ShadowSmsManager.TextMultipartParams params = sendPublic("See you at six");

        assertEquals(PEER, params.getDestinationAddress());
        assertEquals("See you at six", String.join("", params.getParts()));
        assertEquals(4, providerType());
        reportSent(params, Activity.RESULT_OK);
        assertEquals(2, providerType());
    }

    @Test
    public void failedSendIsNotifiedAndTheResendGoesOutAgain() {
        ShadowSmsManager.TextMultipartParams first = sendPublic("Lost");
        reportSent(first, SmsManager.RESULT_ERROR_GENERIC_FAILURE);

        assertEquals(5, providerType());
        assertNotNull(shadowOf(notifications()).getNotification(MessagingNotification.MESSAGE_FAILED_NOTIFICATION_ID));
        Intent resend = new Intent(app, TransactionService.class);
        resend.putExtra("uri", shadowOf(first.getSentIntents().get(0)).getSavedIntent().getData().toString());
        resend.putExtra("type", 1);
        Robolectric.buildService(TransactionService.class, resend).create().startCommand(0, 1);
        runStartedServices();
        ShadowSmsManager.TextMultipartParams second = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1))
                .getLastSentMultipartTextMessageParams();
        assertTrue(second != first);
        assertEquals("Lost", String.join("", second.getParts()));
        assertEquals(4, providerType());
    }

    @Test
    public void withoutRadioServiceTheMessageWaitsInTheQueue() {
        reportSent(sendPublic("Later"), SmsManager.RESULT_ERROR_NO_SERVICE);

        assertEquals(6, providerType());
        assertEquals(app.getString(ect.emessager.esms.R.string.message_queued), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void controlPasswordLocksThePhoneAndIsNotStored() throws InterruptedException {
        security.Setting.util.SecurePrefs.sendStringPreference(app, "ESEC1003", "2580");
        receive(PEER, "2580");

        await(() -> {
            runStartedServices();
            return otherServices.stream().anyMatch(started -> started.getBooleanExtra("isCommand", false));
        });
        assertEquals(0, count(MessageProviders.db.query("sms", null, null, null, null, null, null)));
        ShadowSmsManager answers = shadowOf(SmsManager.getDefault());
        assertEquals(PEER, answers.getLastSentTextMessageParams().getDestinationAddress());
        answers.clearLastSentTextMessageParams();
    }

    @Test
    public void alarmCommandNeedsTheControlPassword() throws InterruptedException {
        String owner = "+8613800000020";
        security.Setting.util.SecurePrefs.sendStringPreference(app, "ESEC1003", "2580");
        ShadowSmsManager answers = shadowOf(SmsManager.getDefault());
        answers.clearLastSentTextMessageParams();
        ShadowToneGenerator.reset();

        receive(owner, StringUtil.encode("1111", "A"));
        await(() -> {
            runStartedServices();
            return count(MessageProviders.db.query("sms", null, "address = ? AND body LIKE '1111%'",
                    new String[] { owner }, null, null, null)) == 1;
        });
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertNull(answers.getLastSentTextMessageParams());

        receive(owner, StringUtil.encode("2580", "A"));
        await(() -> {
            runStartedServices();
            return answers.getLastSentTextMessageParams() != null;
        });
        assertEquals(owner, answers.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(app.getString(ect.emessager.esms.R.string.alarm_reply), answers.getLastSentTextMessageParams().getText());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        answers.clearLastSentTextMessageParams();
    }

    @Test
    public void lockedPhoneRingsAndUnlocksOnlyWithTheControlPassword() throws InterruptedException {
        String owner = "+8613800000022";
        security.Setting.util.SecurePrefs.sendStringPreference(app, "ESEC1003", "2580");
        ShadowSmsManager answers = shadowOf(SmsManager.getDefault());
        answers.clearLastSentTextMessageParams();
        ShadowToneGenerator.reset();
        receive(owner, "2580");
        await(() -> {
            runStartedServices();
            return answers.getLastSentTextMessageParams() != null;
        });
        runStartedServices();
        Intent lock = otherServices.stream()
                .filter(i -> i.getComponent().getClassName().equals(SettingsOperateService.class.getName())).findFirst().get();
        ServiceController<SettingsOperateService> lockService = Robolectric.buildService(SettingsOperateService.class, lock)
                .create().startCommand(0, 1);
        PhoneLocking locking = Robolectric.buildActivity(PhoneLocking.class, shadowOf(app).getNextStartedActivity()).setup().get();
        answers.clearLastSentTextMessageParams();

        receive(owner, StringUtil.encode("1111", "D"));
        await(() -> {
            runStartedServices();
            return shadowOf(notifications()).getNotification(owner.hashCode()) != null;
        });
        assertNull(answers.getLastSentTextMessageParams());
        assertTrue(security.Setting.util.SecurePrefs.getBooleanPreference(app, "ESEC1035", false));
        assertTrue(!locking.isFinishing());

        receive(owner, StringUtil.encode("2580", "A"));
        await(() -> {
            runStartedServices();
            return answers.getLastSentTextMessageParams() != null;
        });
        assertEquals(app.getString(ect.emessager.esms.R.string.alarm_reply), answers.getLastSentTextMessageParams().getText());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        answers.clearLastSentTextMessageParams();
        receive(owner, StringUtil.encode("2580", "D"));
        await(() -> {
            runStartedServices();
            return answers.getLastSentTextMessageParams() != null;
        });
        assertEquals(owner, answers.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(app.getString(ect.emessager.esms.R.string.unlock_reply), answers.getLastSentTextMessageParams().getText());
        assertTrue(!security.Setting.util.SecurePrefs.getBooleanPreference(app, "ESEC1035", true));
        ShadowLooper.idleMainLooper();
        assertTrue(locking.isFinishing());
        assertTrue(shadowOf(lockService.get()).isStoppedBySelf());
        assertTrue(!security.Setting.util.SecurePrefs.getBusy());
        answers.clearLastSentTextMessageParams();
    }

    @Test
    public void paidLocationCommandTextsThePositionBack() throws InterruptedException {
        String owner = "+8613800000021";
        security.Setting.util.SecurePrefs.sendStringPreference(app, "ESEC1003", "2580");
        // the grant the VIP module stores once the server confirms the purchase: set by the test alone
        ect.emessager.serve.PrefsStore.getPreferences(app).edit()
                .putString("feature_3006", "{\"isEnable\":1,\"disposeType\":1,\"limitCount\":0}").commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8584);
        here.setLongitude(2.2945);
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        ShadowSmsManager answers = shadowOf(SmsManager.getDefault());
        answers.clearLastSentTextMessageParams();

        receive(owner, StringUtil.encode("2580", "B"));
        await(() -> {
            runStartedServices();
            return answers.getLastSentTextMessageParams() != null;
        });
        assertEquals(owner, answers.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(app.getString(ect.emessager.esms.R.string.location_reply, "48.858400", "2.294500"),
                answers.getLastSentTextMessageParams().getText());
        answers.clearLastSentTextMessageParams();
    }

    @Test
    public void secureSessionSendsTheDecryptedTextAndMarksTheSecureStore() {
        String peer = "+8613800000010";
        new SmsSender2(app, null, new String[] { peer }, "Secret plan", 10, 7, false, (byte) 0, null, null, null, null)
                .send(0);
        runStartedServices();

        ShadowSmsManager.TextMultipartParams params = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1))
                .getLastSentMultipartTextMessageParams();
        assertEquals("Secret plan", String.join("", params.getParts()));
        reportSent(params, Activity.RESULT_OK);
        assertEquals(1, count(SecureSmsStore.getDatabase(app).query("sms", null, "type = 2 AND address = ?",
                new String[] { peer }, null, null, null)));
    }

    public static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        pdu.write(0);
        pdu.write(0x04);
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (digits.charAt(i) - '0'));
        }
        pdu.write(0);
        pdu.write(0x08);
        pdu.write(new byte[] { 0x52, 0x10, 0x21, 0, 0, 0, 0 }, 0, 7);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    private void receive(String from, String text) {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[] { deliverPdu(from, text) });
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        runStartedServices();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void addPhone(android.database.sqlite.SQLiteDatabase db) {
        ContentValues phone = new ContentValues();
        phone.put("contact_id", 1);
        phone.put("phone_text", PEER);
        db.insert("phone", null, phone);
    }

    @Test
    public void receivedSmsLandsInTheInboxAndIsNotified() throws InterruptedException {
        receive(PEER, "Dinner at eight?");

        await(() -> count(MessageProviders.db.query("sms", null, "type = 1 AND address = ? AND body = ?",
                new String[] { PEER, "Dinner at eight?" }, null, null, null)) == 1);
        await(() -> shadowOf(notifications()).getNotification(MessagingNotification.NEW_MOBILE_MESSAGE) != null);
    }

    @Test
    public void smsFromASecureContactLandsInTheSecureStore() throws InterruptedException {
        addPhone(SecureContacts.getDatabase(app));
        receive(PEER, "Only for you");

        await(() -> shadowOf(notifications()).getNotification(MessagingNotification.SELF_DESTROY_MOBILE_MESSAGE) != null);
        Cursor c = SecureSmsStore.getDatabase(app).query("sms", new String[] { "body" }, "address = ? AND type = 1",
                new String[] { PEER }, null, null, null);
        try {
            assertTrue(c.moveToFirst());
            assertEquals("Only for you", SecureSmsStore.decryptText(c.getString(0)));
        } finally {
            c.close();
        }
        assertEquals(0, count(MessageProviders.db.query("sms", null, null, null, null, null, null)));

        ConversationList.setMessageMode(1);
        ListView rows = Robolectric.buildActivity(ConversationList.class).setup().get().getListView();
        ShadowLooper.idleMainLooper();
        ConversationHeader thread = ((ConversationListItem) rows.getAdapter().getView(0, null, rows)).getConversationHeader();
        assertEquals("Only for you", thread.getSubject());
        assertEquals(1, thread.getType());
    }

    /** A call from the number, as the phone reports and logs it; the app looks at the log 2 s after it ended. */
    private void call(String number) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, System.currentTimeMillis());
        values.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        values.put(CallLog.Calls.NEW, 1);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private int loggedCalls(String number) {
        return count(app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "number = ?", new String[] { number }, null));
    }

    @Test
    public void contactViewsBlackListHoldsUpSmsAndCallsUntilTheNumberIsRemoved() throws InterruptedException {
        DeviceProvider.install();
        String number = "+8613344445555";
        ContactView view = Robolectric.buildActivity(ContactView.class).setup().get();
        shadowOf(view).clickMenuItem(0);
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.private_number_text)).setText(number);
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        receive(number, "Cheap loans");
        await(() -> count(BlackListQuery.query(app)) == 1);
        call(number);
        assertEquals(0, loggedCalls(number));
        assertEquals(1, BlackListDb.countNewCalls(app));

        // the row's context menu: delete
        ListView list = (ListView) view.findViewById(R.id.userlist);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (number.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("phone_text"))) {
                list.getChildAt(i).performLongClick();
            }
        }
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        receive(number, "Still there?");
        await(() -> count(MessageProviders.db.query("sms", null, "address = ?", new String[] { number }, null, null, null)) == 1);
        call(number);
        assertEquals(1, loggedCalls(number));
    }

    @Test
    public void smsFromABlackListedNumberIsHeldUp() throws InterruptedException {
        addPhone(BlackListStore.openWritableDb(app));
        receive(PEER, "Cheap loans");

        await(() -> shadowOf(notifications()).getNotification(MessagingNotification.MOBILE_PHONE_CALL) != null);
        assertEquals(1, count(BlackListQuery.query(app)));
        assertEquals(0, count(MessageProviders.db.query("sms", null, null, null, null, null, null)));
        assertNull(shadowOf(notifications()).getNotification(MessagingNotification.NEW_MOBILE_MESSAGE));
    }
}
