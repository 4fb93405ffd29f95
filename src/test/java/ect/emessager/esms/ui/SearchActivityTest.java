package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmsApp.class)
public class SearchActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MessageProviders.install();
    }

    @Test
    public void searchFindsTheMessageWithTheWord() throws Exception {
        MessageProviders.receive("13800000005", "Lunch at the harbour");
        MessageProviders.receive("13800000006", "Dinner tonight");
        Intent intent = new Intent(Intent.ACTION_SEARCH).setClass(context, SearchActivity.class)
                .putExtra(SearchManager.QUERY, "harbour");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ListAdapter results = null;
        for (int i = 0; i < 100 && (results = search.getListAdapter()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(results);
        assertEquals(1, results.getCount());
        assertEquals(context.getResources().getQuantityString(R.plurals.search_results_title, 1, 1, "harbour"),
                search.getTitle().toString());
    }

    @Test
    public void aQueryOfOnlySpacesStillLaysOutTheSnippet() throws Exception {
        SearchActivity.TextViewSnippet snippet = new SearchActivity.TextViewSnippet(context, null);
        snippet.setSnippet("Lunch at the harbour", "   ".trim());
        Thread layout = new Thread(() -> snippet.layout(0, 0, 480, 40));
        layout.setDaemon(true);
        layout.start();
        layout.join(5000);
        assertFalse(layout.isAlive());
        assertEquals("Lunch at the harbour", snippet.getText().toString());
    }
}
