package ect.emessager.esms.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ect.emessager.esms.ui.im.ImSessionManagerTest.typeOf;
import static ect.emessager.esms.ui.im.ImSessionManagerTest.waitFor;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ect.common.AesCipher;
import com.ixvafen.BlackList.BlackListStore;
import com.ixvafen.DeviceProvider;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureSmsStore;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.AppConfig;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.esms.ui.im.ImSessionManager;

import loopback.HttpStandIn;
import loopback.XmppStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmsApp.class)
public class ComposeMessageActivityTest {
    // this phone's account A; B uses the app and is on line; C is a contact without the app
    static final String A = "+8613800000001";
    static final String B = "+8613800000002";
    private final Context context = RuntimeEnvironment.getApplication();
    private HttpStandIn http;
    private XmppStandIn server;
    private final ImSessionManager bob = new ImSessionManager();

    @Before
    public void setUp() {
        MessageProviders.install();
    }

    @After
    public void tearDown() throws Exception {
        // the public box, as the other test classes find it
        ConversationList.setMessageMode(0);
        for (ImSessionManager session : new ImSessionManager[] { IMManager.getInstance(), bob }) {
            if (session.isLoggedIn()) {
                session.logout(context, false);
            }
        }
        if (server != null) {
            server.stop();
            http.stop();
        }
    }

    /** B on line, then this phone logged in as A with B and C in its contacts, as the IM stand-in sees them. */
    private void logInWithOnLineFriend() throws Exception {
        http = HttpStandIn.start(0);
        server = XmppStandIn.start(0, http).addAccount(A, "pa", null).addAccount(B, "pb", null);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("sms_server_ip", "127.0.0.1")
                .putInt("xmpp_port", server.port()).putBoolean("pref_key_auto_download", true).commit();
        DeviceProvider.install();
        String[] contacts = { "13800000002", "13800000003" };
        for (int i = 0; i < contacts.length; i++) {
            ContentValues values = new ContentValues();
            values.put(Data.CONTACT_ID, i + 1);
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, contacts[i]);
            context.getContentResolver().insert(Data.CONTENT_URI, values);
        }
        bob.initTaskExecutor();
        bob.setUsername(B);
        bob.setPassword("pb");
        bob.connectAndLogin(context);
        AppPrefs.saveRegisterUserInfo(context, A, "pa", null);
        IMManager.getInstance().loadSettings(context);
        IMManager.getInstance().connectAndLogin(context);
        waitFor(() -> IMManager.getInstance().isImContact(context, "13800000002"));
    }

    private void typeAndSend(String to, String text) throws Exception {
        ComposeMessageActivity compose = Robolectric
                .buildActivity(ComposeMessageActivity.class, ComposeMessageActivity.createIntent(context, 0L)).setup().get();
        compose.recipientsEditor.setText(to);
        compose.textEditor.setText(text);
        compose.sendButton.performClick();
        if (compose.sendTimerThread != null) {
            compose.sendTimerThread.join();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void aTextToAnOnLineAppUserGoesOverImAndOneToAnotherContactBySms() throws Exception {
        logInWithOnLineFriend();

        typeAndSend("13800000002", "see you at eight");
        typeAndSend("13800000003", "see you at nine");

        // B's client stores it from A; the receipt marks A's row delivered
        waitFor(() -> typeOf(context, A, "see you at eight") != null);
        waitFor(() -> Integer.valueOf(10).equals(typeOf(context, B, "see you at eight")));
        Cursor sms = MessageProviders.db.query("sms", new String[] { "body" }, "address = ?",
                new String[] { "13800000003" }, null, null, null);
        assertTrue(sms.moveToFirst());
        assertEquals("see you at nine", sms.getString(0));
        sms.close();
    }

    @Test
    public void theFullScreenEditorEncryptsWithTheKeyOfTheRecipient() throws Exception {
        DeviceProvider.install();
        assertTrue(BlackListStore.addSecurePhoneNumber(context, "13800000017") > 0);
        SecureContacts.updatePhoneKey(context, "13800000017", "our word");
        ComposeMessageActivity compose = Robolectric
                .buildActivity(ComposeMessageActivity.class, ComposeMessageActivity.createIntent(context, 0L)).setup().get();
        compose.recipientsEditor.setText("13800000017");
        compose.textEditor.setText("Meet at noon");
        compose.findViewById(R.id.btn_full_screen).performClick();
        TextView text = compose.fullInputDialog.findViewById(R.id.full_reply_text);
        View toggle = compose.fullInputDialog.findViewById(R.id.btn_full_decrypt);

        toggle.performClick();
        assertEquals("Meet at noon", new AesCipher("AES", "SHA1PRNG", 256).decrypt("our word", text.getText().toString()));
        toggle.performClick();
        assertEquals("Meet at noon", text.getText().toString());
    }

    @Test
    public void releasingTheRecordButtonSendsTheVoiceMessageToTheAudioFolderOfTheRecipient() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        logInWithOnLineFriend();
        ComposeMessageActivity compose = Robolectric
                .buildActivity(ComposeMessageActivity.class, ComposeMessageActivity.createIntent(context, 0L)).setup().get();
        compose.recipientsEditor.setText("13800000002");
        View record = compose.findViewById(R.id.btn_record);

        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();
        // what the microphone recorded in the two seconds before the button is released
        byte[] voice = new byte[1200];
        for (int i = 0; i < voice.length; i++) {
            voice[i] = (byte) (i * 3);
        }
        Files.write(new File(ComposeMessageActivity.recordFilePath).toPath(), voice);
        ComposeMessageActivity.recordStartTime -= 2000;
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        File audio = new File(Environment.getExternalStorageDirectory(), AppConfig.appDir + "/receiveFile/" + A + "/audio");
        waitFor(() -> audio.listFiles() != null && audio.listFiles().length == 1 && audio.listFiles()[0].length() == voice.length);
        assertArrayEquals(voice, Files.readAllBytes(audio.listFiles()[0].toPath()));
    }

    @Test
    public void sendPutsTheMessageOnTheOutgoingQueueAfterTheCountdown() throws Exception {
        ComposeMessageActivity compose = Robolectric
                .buildActivity(ComposeMessageActivity.class, ComposeMessageActivity.createIntent(context, 0L)).setup().get();
        compose.recipientsEditor.setText("13800000003");
        compose.textEditor.setText("On my way");

        compose.sendButton.performClick();
        compose.sendTimerThread.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Cursor sent = MessageProviders.db.query("sms", new String[] { "type" }, "address = ? AND body = ?",
                new String[] { "13800000003", "On my way" }, null, null, null);
        assertTrue(sent.moveToFirst());
        assertTrue(sent.getInt(0) != 1);
        sent.close();
        assertEquals("", compose.textEditor.getText().toString());
    }

    @Test
    public void aTextToAnEmailAddressHandsTheMailAppTheSentTextWithOrWithoutTheCountdown() throws Exception {
        for (boolean delay : new boolean[] { true, false }) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_key_sms_send_delay", delay).commit();
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            typeAndSend("ann@example.com", "Minutes attached");

            Intent copy = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .filter(i -> "com.ect.email.ui.DATA_ITEM".equals(i.getAction())).findFirst().get();
            assertEquals("ect.emessager.email", copy.getPackage());
            assertEquals("Minutes attached", copy.getStringExtra("body"));
            assertArrayEquals(new String[] { "ann@example.com" }, copy.getStringArrayExtra("to"));
        }
    }

    @Test
    public void aNewIntentWithoutAThreadLeavesTheOpenThreadForANewMessage() {
        MessageProviders.receive("13800000005", "Lunch?");
        ActivityController<ComposeMessageActivity> compose = Robolectric.buildActivity(ComposeMessageActivity.class,
                ComposeMessageActivity.createIntent(context, MessageProviders.thread("13800000005"))).setup();
        assertEquals(View.VISIBLE, compose.get().recipientsText.getVisibility());

        compose.newIntent(ComposeMessageActivity.createIntent(context, 0L));
        assertEquals(View.VISIBLE, compose.get().recipientsEditor.getVisibility());
        assertEquals(View.GONE, compose.get().recipientsText.getVisibility());
    }

    @Test
    public void theCountdownCanBeCancelledBeforeAnythingIsSent() throws Exception {
        ComposeMessageActivity compose = Robolectric
                .buildActivity(ComposeMessageActivity.class, ComposeMessageActivity.createIntent(context, 0L)).setup().get();
        compose.recipientsEditor.setText("13800000003");
        compose.textEditor.setText("Wait");

        compose.sendButton.performClick();
        compose.sendTimerThread.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        compose.countDownText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(0, MessageProviders.db.query("sms", null, null, null, null, null, null).getCount());
        assertEquals("Wait", compose.textEditor.getText().toString());
    }

    @Test
    public void secureGroupSendKeepsBothCopiesInTheNewThreadOfTheRecipients() {
        ConversationList.setMessageMode(1);
        ActivityController<ConversationList> list = Robolectric.buildActivity(ConversationList.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        list.get().composeButton.performClick();
        ComposeMessageActivity compose = sendToGroup(list, "Team meeting at five");
        list.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(compose.threadId > 0);
        Cursor rows = SecureSmsStore.getDatabase(context).query("sms", new String[] { "thread_id" },
                "address IN (?, ?)", new String[] { "13800000041", "13800000042" }, null, null, null);
        assertEquals(2, rows.getCount());
        while (rows.moveToNext()) {
            assertEquals(compose.threadId, rows.getLong(0));
        }
        rows.close();
        assertTrue(shows(list.get(), "Team meeting at five"));

        list.get().composeButton.performClick();
        sendToGroup(list, "Moved to six");
        list.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // the open list's row follows the send
        assertTrue(shows(list.get(), "Moved to six"));
        Cursor thread = SecureSmsStore.getDatabase(context).query("threads", new String[] { "message_count", "snippet" },
                "_id = ?", new String[] { String.valueOf(compose.threadId) }, null, null, null);
        assertTrue(thread.moveToNext());
        assertEquals(4, thread.getInt(0));
        assertEquals("Moved to six", thread.getString(1));
        thread.close();
    }

    private static boolean shows(ConversationList list, String snippet) {
        ListView listView = list.getListView();
        boolean shown = false;
        for (int row = 0; row < listView.getAdapter().getCount(); row++) {
            shown |= snippet.equals(((TextView) listView.getAdapter().getView(row, null, listView)
                    .findViewById(R.id.subject)).getText().toString());
        }
        return shown;
    }

    /** The compose screen that the list started sends the text to two secure contacts, each keeping no copy of its own. */
    private static ComposeMessageActivity sendToGroup(ActivityController<ConversationList> list, String text) {
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        list.pause().stop();
        compose.recipientsEditor.setText("13800000041,13800000042");
        compose.textEditor.setText(text);

        compose.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_cancle).performClick();
        return compose;
    }
}
