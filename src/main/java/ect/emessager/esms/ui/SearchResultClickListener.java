/*
 * Opens ComposeMessageActivity for one search hit. It passes the thread id, the search text and
 * the hit's message id as the extras thread_id, highlight and select_id.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

class SearchResultClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final long threadId;
    private final String highlight;
    private final long selectId;

    SearchResultClickListener(SearchResultAdapter adapter, long threadId, String highlight, long selectId) {
        this.adapter = adapter;
        this.threadId = threadId;
        this.highlight = highlight;
        this.selectId = selectId;
    }

    @Override
    public void onClick(View view) {
        // The activity is reached through the adapter's query handler, which holds the search
        // activity.
        Intent intent = new Intent(adapter.handler.activity, ComposeMessageActivity.class);
        intent.putExtra("thread_id", threadId);
        intent.putExtra("highlight", highlight);
        intent.putExtra("select_id", selectId);
        adapter.handler.activity.startActivity(intent);
    }
}
