package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.misc.DraftManager;
import java.util.Collection;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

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
    public void theHostAndTheListListenOnceAndStopWhenTheyClose() {
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        host.pause().resume();
        assertEquals(1, Collections.frequency(ConversationList.listeners, host.get()));
        host.pause().stop().destroy();
        assertFalse(ConversationList.listeners.contains(host.get()));

        ActivityController<ConversationList> list = Robolectric.buildActivity(ConversationList.class).setup();
        list.pause().stop().start().resume();
        Collection<?>[] sets = { ReflectionHelpers.getStaticField(com.ixvafen.Conversation.class, "LISTENERS"),
                ReflectionHelpers.getStaticField(SecureSmsStore.class, "listeners"),
                ReflectionHelpers.getStaticField(ect.emessager.esms.conversation.Conversation.class, "cursorListeners"),
                ReflectionHelpers.getStaticField(ect.emessager.esms.conversation.Conversation.class, "loadListeners") };
        for (Collection<?> set : sets) {
            assertEquals(1, Collections.frequency(set, list.get()));
        }
        list.pause().stop().destroy();
        for (Collection<?> set : sets) {
            assertFalse(set.contains(list.get()));
        }
    }

    @Test
    public void theStoredMessageTypeIsRestoredEachTimeTheListOpens() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("ect-message type", 1).commit();
        try {
            for (int open = 0; open < 2; open++) {
                ConversationList list = Robolectric.buildActivity(ConversationList.class).setup().get();
                assertEquals(View.GONE, list.findViewById(R.id.composeMessagBtn).getVisibility());
                assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("ect-message type", -1));
            }
        } finally {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("ect-message type").commit();
            ReflectionHelpers.setStaticField(ConversationList.class, "messageType", 0);
        }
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

    @Test
    public void theOptionsMenuOpensTheMessageLog() {
        ConversationList list = Robolectric.buildActivity(ConversationList.class).setup().get();
        Menu menu = new RoboMenu(list);
        list.onPrepareOptionsMenu(menu);

        assertEquals(7, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().equals(list.getString(R.string.allmsglog))) {
                list.onOptionsItemSelected(item);
            }
        }
        assertEquals(MessageLogManager.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** The compose screen that the list started comes to the front. */
    private static ActivityController<ComposeMessageActivity> openCompose(ActivityController<ConversationList> list) {
        ActivityController<ComposeMessageActivity> compose = Robolectric.buildActivity(ComposeMessageActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        list.pause().stop();
        return compose;
    }

    /** Back leaves the compose screen for the list. */
    private static void pressBack(ActivityController<ConversationList> list, ActivityController<ComposeMessageActivity> compose) {
        compose.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        compose.pause();
        list.restart().start().resume();
        compose.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unsentTextStaysAsTheConversationsDraftUntilItIsSent() throws Exception {
        ConversationList.setMessageMode(0);
        ActivityController<ConversationList> list = Robolectric.buildActivity(ConversationList.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        list.get().composeButton.performClick();
        ActivityController<ComposeMessageActivity> newMessage = openCompose(list);
        newMessage.get().recipientsEditor.setText("13800000021");
        newMessage.get().textEditor.setText("Half written");
        pressBack(list, newMessage);

        ListView rows = list.get().getListView();
        TextView from = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.from);
        assertTrue(from.getText().toString().endsWith(context.getString(R.string.has_draft)));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, rows.getAdapter().getItemId(0));
        ComposeMessageActivity compose = openCompose(list).get();
        assertEquals("Half written", compose.textEditor.getText().toString());

        compose.sendButton.performClick();
        compose.sendTimerThread.join();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(false, DraftManager.getInstance().hasDraft(compose.threadId));
        assertEquals(0, MessageProviders.db.query("sms", null, "type = 3", null, null, null, null).getCount());
    }
}
