package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.transaction.SmsEngineTest;
import ect.emessager.esms.transaction.SmsReceiverService;

import java.time.Duration;

import security.Setting.util.DecryptDialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmsApp.class)
public class MessageListItemTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MessageListItem row;

    /**
     * "Meet at noon" is encrypted with the key "k9" by the compose screen's Encrypt button and sent;
     * its text arrives by the system's SMS_RECEIVED broadcast and its thread is opened.
     */
    @Before
    public void openReceivedConversation() throws Exception {
        MessageProviders.install();
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class,
                ComposeMessageActivity.createIntent(context, 0L)).setup().get();
        compose.recipientsEditor.setText("13800000007");
        compose.textEditor.setText("Meet at noon");
        compose.encryptButton.performClick();
        DecryptDialogHelper.getInstance().getKeyEditText().setText("k9");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
        compose.sendButton.performClick();
        compose.sendTimerThread.join();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Cursor sent = MessageProviders.db.query("sms", new String[] { "body" }, "address = ?", new String[] { "13800000007" },
                null, null, null);
        sent.moveToFirst();
        context.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                .putExtra("pdus", new Object[] { SmsEngineTest.deliverPdu("+8613800000007", sent.getString(0)) }));
        sent.close();
        ShadowLooper.idleMainLooper();
        for (Intent started; (started = shadowOf((Application) context).getNextStartedService()) != null;) {
            if (started.getComponent().getClassName().equals(SmsReceiverService.class.getName())) {
                Robolectric.buildService(SmsReceiverService.class, started).create().startCommand(0, 1);
            }
        }
        long thread = 0;
        for (int i = 0; i < 200 && thread == 0; i++) {
            Thread.sleep(50);
            Cursor received = SecureSmsStore.getDatabase(context).query("sms", new String[] { "thread_id" }, "address = ?",
                    new String[] { "+8613800000007" }, null, null, null);
            thread = received.moveToFirst() ? received.getLong(0) : 0;
            received.close();
        }
        ComposeMessageActivity conversation = Robolectric.buildActivity(ComposeMessageActivity.class,
                ComposeMessageActivity.createIntent(context, thread).putExtra("thread_type", 1)).setup().get();
        ListView messages = (ListView) conversation.findViewById(R.id.history);
        row = (MessageListItem) messages.getAdapter().getView(0, null, messages);
    }

    private String decryptWith(String key) {
        row.findViewById(R.id.decrypt_button).performClick();
        DecryptDialogHelper.getInstance().getEditText().setText(key);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) row.findViewById(R.id.text_view)).getText().toString();
    }

    @Test
    public void theRightKeyShowsThePlainText() {
        assertEquals("Meet at noon", decryptWith("k9"));
        assertEquals(View.GONE, row.findViewById(R.id.decrypt_button).getVisibility());
    }

    @Test
    public void aWrongKeyIsRefused() {
        String shown = decryptWith("k8");
        assertEquals(context.getString(R.string.decrypt_msg_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(false, shown.contains("Meet at noon"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.decrypt_button).getVisibility());
    }
}
