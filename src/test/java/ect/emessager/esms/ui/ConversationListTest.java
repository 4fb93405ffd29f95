package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ContactList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmsApp.class)
public class ConversationListTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MessageProviders.install();
    }

    private static String subjectOfRow(ConversationList list, int row) {
        ListView listView = list.getListView();
        return ((TextView) listView.getAdapter().getView(row, null, listView).findViewById(R.id.subject)).getText().toString();
    }

    @Test
    public void publicBoxShowsTheThreadsOfTheSmsProvider() {
        MessageProviders.receive("13800000001", "See you at noon");
        ConversationList.setMessageMode(0);
        ConversationList list = Robolectric.buildActivity(ConversationList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter adapter = list.getListView().getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals("See you at noon", subjectOfRow(list, 0));
    }

    @Test
    public void secureBoxShowsTheThreadsOfTheSecureStore() {
        SecureSmsStore.createThreadForRecipients(context, ContactList.fromCsv("13800000002", false, false), "Secret plan", 1,
                1, 0);
        SecureSmsStore.refreshThreads(context);
        ConversationList.setMessageMode(1);
        ConversationList list = Robolectric.buildActivity(ConversationList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        boolean shown = false;
        for (int row = 0; row < list.getListView().getAdapter().getCount(); row++) {
            shown |= "Secret plan".equals(subjectOfRow(list, row));
        }
        assertTrue(shown);
    }
}
