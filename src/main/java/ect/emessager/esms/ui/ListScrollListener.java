package ect.emessager.esms.ui;

import android.widget.AbsListView;

/**
 * Redraws the rows when a scroll comes to rest, so contact names and photos loaded meanwhile show.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final ConversationList conversationList;

    ListScrollListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && conversationList.adapter != null) {
            conversationList.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
