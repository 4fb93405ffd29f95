package ect.emessager.esms.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Conversation;

/**
 * Rows of the conversation list. Mode 0 reads public-box threads, mode 1 the cached secure-box
 * conversations. Changed content is reported to the selection listener instead of re-querying.
 */
public class ConversationAdapter extends CursorAdapter implements AbsListView.RecyclerListener {
    private final LayoutInflater inflater;
    private ItemSelectionListener selectionListener;

    public ConversationAdapter(Context context, Cursor cursor) {
        super(context, cursor, false);
        inflater = LayoutInflater.from(context);
    }

    public void setSelectionListener(ItemSelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.conversation_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Conversation conv = ConversationList.getMessageMode() == 0 ? Conversation.getFromCursor(context, cursor)
                : Conversation.getFromCursorCached(context, cursor);
        if (conv != null) {
            ((ConversationListItem) view).bind(new ConversationHeader(context, conv));
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view instanceof ConversationListItem) {
            ((ConversationListItem) view).unbind();
        }
    }

    @Override
    protected void onContentChanged() {
        if (getCursor() != null && !getCursor().isClosed() && selectionListener != null) {
            selectionListener.onItemSelected(this);
        }
    }
}
