/*
 * Fills each search-result row with the sender's name and number and a body snippet that
 * highlights the search text. It also attaches a click listener that opens the conversation at
 * that message. Column indexes come from SearchQueryHandler, so bindView reads by position.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.R;

class SearchResultAdapter extends CursorAdapter {
    final SearchQueryHandler handler;
    private final int addressIndex;
    private final int bodyIndex;
    private final String highlight;
    private final int threadIdIndex;
    private final int idIndex;

    SearchResultAdapter(SearchQueryHandler handler, Context context, Cursor cursor, boolean autoRequery, int addressIndex, int bodyIndex, String highlight, int threadIdIndex, int idIndex) {
        super(context, cursor, autoRequery);
        this.handler = handler;
        this.addressIndex = addressIndex;
        this.bodyIndex = bodyIndex;
        this.highlight = highlight;
        this.threadIdIndex = threadIdIndex;
        this.idIndex = idIndex;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView title = (TextView) view.findViewById(R.id.title);
        // The subtitle view in search_item must be a SearchActivity.TextViewSnippet, or the cast
        // fails.
        SearchActivity.TextViewSnippet snippet = (SearchActivity.TextViewSnippet) view.findViewById(R.id.subtitle);

        String address = cursor.getString(addressIndex);
        // A null address skips the contact lookup, and the title is left empty.
        Contact contact = address != null ? Contact.getContact(address, false) : null;
        title.setText(contact != null ? contact.getNameAndNumber() : "");

        // The raw query string is the term that gets highlighted.
        snippet.setSnippet(cursor.getString(bodyIndex), highlight);

        long threadId = cursor.getLong(threadIdIndex);
        long messageId = cursor.getLong(idIndex);
        // Each bind creates a new listener with this row's thread and message ids. A recycled view
        // would otherwise keep the ids of the row it showed before.
        view.setOnClickListener(new SearchResultClickListener(this, threadId, highlight, messageId));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is not attached to the parent; the list adds it.
        return inflater.inflate(R.layout.search_item, parent, false);
    }
}
