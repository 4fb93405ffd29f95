package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import security.Setting.util.DecryptDialogHelper;
import security.Setting.util.SecurePrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmsApp.class)
public class PopupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MessageProviders.install();
    }

    @Test
    public void aReceivedMessagePopsUpAndTheReplyIsSent() {
        long id = MessageProviders.receive("13800000004", "Are you coming?");
        Intent intent = new Intent(context, Popup.class).putExtra("smsSender", "13800000004")
                .putExtra("smsMessageBody", "Are you coming?").putExtra("timeMillis", System.currentTimeMillis())
                .putExtra("messageUri", "content://sms/" + id);
        Popup popup = Robolectric.buildActivity(Popup.class, intent).setup().get();

        MessageView page = (MessageView) Popup.viewFlipper.getCurrentView();
        assertEquals("Are you coming?", ((TextView) page.findViewById(R.id.MessageTextView)).getText().toString());
        assertEquals("(1/1)", ((TextView) page.findViewById(R.id.currentTextView)).getText().toString());

        popup.replyText.setText("Yes");
        Popup.replyButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Cursor reply = MessageProviders.db.query("sms", new String[] { "type" }, "address = ? AND body = ?",
                new String[] { "13800000004", "Yes" }, null, null, null);
        assertTrue(reply.moveToFirst());
        assertTrue(reply.getInt(0) != 1);
        reply.close();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void theSecurePasswordOpensOnlyTheShownMessageAndMayBeRetyped() {
        SecurePrefs.sendStringPreference(context, "ESEC1003", "123");
        ActivityController<Popup> controller = Robolectric.buildActivity(Popup.class, message("13800000006", "First", 7)).setup();
        controller.newIntent(message("13800000007", "Second", 8));
        Popup popup = controller.get();

        confirmPassword(popup, "124");
        assertFalse(popup.isFinishing());
        long shown = ((MessageView) Popup.viewFlipper.getCurrentView()).getThreadId();
        confirmPassword(popup, "123");
        assertEquals(shown, shadowOf(popup).getNextStartedActivity().getLongExtra("thread_id", -1));
        assertFalse(popup.isFinishing());
        assertEquals(1, Popup.viewFlipper.getChildCount());
    }

    private Intent message(String sender, String body, long threadId) {
        return new Intent(context, Popup.class).putExtra("smsSender", sender).putExtra("smsMessageBody", body)
                .putExtra("timeMillis", System.currentTimeMillis()).putExtra("threadId", threadId)
                .putExtra("messageUri", "content://sms/" + MessageProviders.receive(sender, body));
    }

    private static void confirmPassword(Popup popup, String password) {
        popup.findViewById(R.id.viewMessage).performClick();
        DecryptDialogHelper.getInstance().getPasswordEdit().setText(password);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
    }
}
