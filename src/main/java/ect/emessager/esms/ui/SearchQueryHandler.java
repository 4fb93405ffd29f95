/*
 * Receives the result of an asynchronous message search and shows it in the search activity.
 * onQueryComplete sets a pluralized count as the title and hands the cursor to the activity's
 * lifecycle management. It installs a SearchResultAdapter with the column indexes looked up here
 * and focuses the list. When the search found anything, it also saves the query to recent
 * suggestions.
 */
package ect.emessager.esms.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.SearchRecentSuggestions;
import android.widget.ListAdapter;
import android.widget.ListView;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;

class SearchQueryHandler extends AsyncQueryHandler {
    final SearchActivity activity;
    private final String query;
    private final ListView listView;

    SearchQueryHandler(SearchActivity activity, ContentResolver contentResolver, String query, ListView listView) {
        super(contentResolver);
        this.activity = activity;
        this.query = query;
        this.listView = listView;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // With a null cursor, the title and list are left unchanged.
        if (cursor == null) {
            return;
        }

        // Indexes are looked up once by name and passed to the adapter, so binding a row needs no
        // name lookups. getColumnIndex returns -1 for a missing column.
        int threadIdIndex = cursor.getColumnIndex("thread_id");
        int addressIndex = cursor.getColumnIndex("address");
        int bodyIndex = cursor.getColumnIndex("body");
        int idIndex = cursor.getColumnIndex("_id");

        int count = cursor.getCount();
        Resources res = activity.getResources();
        // The count picks the plural form and fills the format together with the query; for
        // example, 3 hits give the three-result wording containing the query.
        String searchResultsString =
                res.getQuantityString(
                        R.plurals.search_results_title,
                        count,
                        new Object[] {count, query});
        activity.setTitle(searchResultsString);

        // The activity then deactivates, requeries and closes the cursor along with its own
        // lifecycle.
        activity.startManagingCursor(cursor);
        // autoRequery is false, so the adapter does not requery by itself when the content
        // changes.
        ListAdapter listAdapter = new SearchResultAdapter(this, activity, 
                cursor,
                false, addressIndex, bodyIndex, query, threadIdIndex, idIndex);
        activity.setListAdapter(listAdapter);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();

        // Only searches with at least one hit are saved to history.
        if (count > 0) {
            MmsApp app = (MmsApp) activity.getApplication();
            SearchRecentSuggestions searchSuggestions = app.getSearchSuggestions();
            // The app may return no suggestions provider, and the save is skipped in that case.
            if (searchSuggestions != null) {
                searchSuggestions.saveRecentQuery(query, activity.getString(R.string.search_history, count, query));
            }
        }
    }
}
