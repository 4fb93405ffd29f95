package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import java.time.Duration;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmsApp.class)
public class ComposeMessageActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MessageProviders.install();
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
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class,
                ComposeMessageActivity.createIntent(context, 0L).putExtra("thread_type", 1)).setup().get();
        compose.recipientsEditor.setText("13800000041,13800000042");
        compose.textEditor.setText("Team meeting at five");

        compose.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_cancle).performClick();

        assertTrue(compose.threadId > 0);
        Cursor rows = SecureSmsStore.getDatabase(context).query("sms", new String[] { "thread_id" },
                "address IN (?, ?)", new String[] { "13800000041", "13800000042" }, null, null, null);
        assertEquals(2, rows.getCount());
        while (rows.moveToNext()) {
            assertEquals(compose.threadId, rows.getLong(0));
        }
        rows.close();
    }
}
