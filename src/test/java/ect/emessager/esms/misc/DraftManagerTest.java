package ect.emessager.esms.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ect.emessager.esms.conversation.BlackListQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraftManagerTest {

    @Test
    public void draftsOfTheOwnStoresAreFoundAndChangesAreTold() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues draft = new ContentValues();
        draft.put("thread_id", 90000007L);
        draft.put("type", 3);
        BlackListQuery.getDatabase(context, 1000).insert("sms", null, draft);
        DraftManager.init(context);
        final List<String> told = new ArrayList<String>();
        DraftManager.getInstance().addListener(new ResultCallback() {
            public void onResult(long threadId, boolean hasDraft) {
                told.add(threadId + "=" + hasDraft);
            }
        });

        DraftManager.getInstance().retry();
        assertTrue(DraftManager.getInstance().hasDraft(90000007L));
        BlackListQuery.getDatabase(context, 1000).delete("sms", "thread_id = 90000007", null);
        DraftManager.getInstance().retry();
        DraftManager.getInstance().retry();

        assertFalse(DraftManager.getInstance().hasDraft(90000007L));
        assertEquals(1, Collections.frequency(told, "90000007=false"));
        assertEquals("90000007=false", told.get(told.size() - 1));
    }
}
