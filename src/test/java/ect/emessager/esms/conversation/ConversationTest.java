package ect.emessager.esms.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixvafen.MessageNotifier;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Contact.init(context);
        RecipientIdCache.init(context);
        Conversation.init(context);
        Conversation.clearCache();
    }

    @Test
    public void aSecureConversationIsCreatedOnceForItsRecipients() {
        ContactList recipients = ContactList.fromCsv("13800138000,13900139000", true, false);
        Conversation conv = Conversation.getOrCreateConversationWithType(context, recipients, 0, true, 11);

        assertTrue(conv.getThreadId() >= 90000000L);
        assertEquals(1, conv.getMode());
        assertEquals("+8613800138000,+8613900139000", conv.getRecipients().toCommaString());
        assertSame(conv, Conversation.getOrCreateConversationWithType(context,
                ContactList.fromCsv("13800138000,13900139000", true, false), 1, true, 13));
        assertSame(conv, Conversation.getConversationByIdAndType(context, conv.getThreadId(), 1, true));
        assertSame(conv, Conversation.find(conv.getThreadId()));
    }

    @Test
    public void recipientIdsMapToTheNumbersOfTheirStore() {
        long threadId = MessageNotifier.createThread(context, "13800138000,95588", "", 0, 0L);
        String ids = RecipientIdCache.getRecipientIds(context, "13800138000") + " "
                + RecipientIdCache.getRecipientIds(context, "95588");

        RecipientIdCache.init(context); // a cold cache reads the store
        List<IdTextPair> recipients = RecipientIdCache.getRecipients(ids + " 424242", 0);

        assertEquals(2, recipients.size());
        assertEquals("+8613800138000", recipients.get(0).text);
        assertEquals("95588", recipients.get(1).text);
        assertEquals("", RecipientIdCache.getRecipientIds(context, "13700000000"));
        assertTrue(threadId > 0);
    }

    @Test
    public void cachingAllThreadsRefreshesACachedOwnStoreConversation() {
        ContentValues thread = new ContentValues();
        thread.put("_id", 90000123L);
        thread.put("message_count", 1);
        thread.put("snippet", "first");
        Conversation.getDatabase(context, 1000).insert("threads", null, thread);
        Conversation conv = Conversation.getOrCreate(context, 90000123L, 1000, true);

        thread.put("message_count", 2);
        thread.put("snippet", "second");
        Conversation.getDatabase(context, 1000).update("threads", thread, "_id = 90000123", null);
        Conversation.cacheAllThreads(context);

        assertEquals(2, conv.getMessageCount());
        assertEquals("second", conv.getSubject());
    }

    @Test
    public void aThreadOfTheProviderIsNotMadeWithoutOne() {
        // no SMS provider runs here: the public box cannot make a thread
        assertNull(Conversation.getConversation(context, ContactList.fromCsv("13800138000", true, false), 0, true));
    }
}
