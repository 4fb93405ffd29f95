package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ect.common.AesCipher;
import com.ect.common.StringUtil;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ContactList;

import security.Setting.util.DecryptDialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmsApp.class)
public class MessageListItemTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MessageListItem row;

    /** A secure-box message sealed with the key "k9", which the app's own keys do not open. */
    @Before
    public void openSecureConversation() throws Exception {
        MessageProviders.install();
        long thread = SecureSmsStore.createThreadForRecipients(context, ContactList.fromCsv("13800000007", false, false),
                "", 1, 1, 0);
        String sealed = StringUtil.addHeader(new AesCipher("AES", "SHA1PRNG", 128).encrypt("k9", "Meet at noon"),
                System.currentTimeMillis(), "A2");
        SecureSmsStore.insertSms(context, thread, null, "13800000007", null, sealed, 1, 0, 0, 0x10);
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class,
                ComposeMessageActivity.createIntent(context, thread).putExtra("thread_type", 1)).setup().get();
        ListView messages = (ListView) compose.findViewById(R.id.history);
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
