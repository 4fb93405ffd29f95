/*
 * Binds a message cursor to MessageListItem views, turning rows into MessageItem models through
 * getMessageItem, which caches them in an access-ordered LRU map keyed by type and row id.
 * bindView also keeps itemsByAddress, an index from address to the views currently showing it, so
 * ContactQueryHandler can call refreshItemsForAddress when an avatar arrives and rebind just those
 * views. Data-set changes clear the item cache and, like content changes on an open cursor, are
 * passed on to the AdapterListener.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.Telephony;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;

import com.google.android.mms.MmsException;

import ect.emessager.esms.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import security.Setting.pref.SettingStore;

public class MessageListAdapter extends CursorAdapter {
    static final String[] PROJECTION = new String[] {
        "transport_type","_id","thread_id","address","body",
        "date",
         "read",
         "type",
         "status",
         "locked",
         "error_code",
         "sub",
         "sub_cs",
         "date",
         "read",
         "m_type",
         "msg_box",
         "d_rpt",
         "rr",
         "err_type",
         "locked",
    };


    Context context;
    protected LayoutInflater inflater;
    private final ListView listView;
    /**
     * Access order makes get refresh recency, and past 50 entries ItemLruCache evicts the least
     * recently used; the 10 given is only the initial table size.
     */
    private final LinkedHashMap<Long, MessageItem> messageCache;
    private int displayMode;
    private final ColumnIndices columnIndices;

    private Pattern highlightPattern;

    private boolean detailsVisible = false;
    private volatile boolean multiSelect = false;

    private AdapterListener listener;

    private ContactInfoCache contactCache;

    /**
     * Keyed by the address for incoming items and by the local number for outgoing ones; a
     * recycled view must leave its old set, as bindView does, or it would be rebound for the wrong
     * address.
     */
    private HashMap<String, HashSet<MessageListItem>> itemsByAddress =
            new HashMap<String, HashSet<MessageListItem>>();

    private Handler handler;

    /**
     * Incremented on every bind of an item whose state is 0, so a row bound twice counts twice;
     * nothing in this class resets it.
     */
    private int unreadCount = 0;


    public MessageListAdapter(Context context, Cursor c, ListView listView,
            boolean useTodayFormat, Pattern highlight, int displayMode) {
        super(context, c, true /* auto-requery */);

        this.context = context;
        this.highlightPattern = highlight;
        this.displayMode = displayMode;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.listView = listView;

        messageCache = new ItemLruCache(this, 10, 1.0f, true);
        columnIndices = new ColumnIndices();

        // Created last because the cache's constructor reads context to get the content resolver.
        contactCache = new ContactInfoCache(this);
    }

    public void setDetailsVisible(boolean isVisible) {
        detailsVisible = isVisible;
    }

    public void setMultiSelect(boolean isMultiSelect) {
        multiSelect = isMultiSelect;
    }

    private boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (view instanceof MessageListItem) {
            long msgId = cursor.getLong(columnIndices.id) ;
            Log.v("mColumnsMap.mColumnSrcId", "mColumnsMap.mColumnSrcId = " +columnIndices.sizeColumn);
            String type;


            // In SIM-management mode every row is treated as SMS; otherwise a null transport_type
            // also means SMS.
            if(ManageSimMessages.isActive){
              type = "sms" ;
                msgId = cursor.getLong(columnIndices.id) ;
            }else{

                type = cursor.getString(columnIndices.transportType)==null ? "sms" : cursor.getString(columnIndices.transportType);

            }




           // Null when the cursor is not on a row or the item failed to build; the view is then
           // left as it was.
           MessageItem msgItem = getMessageItem(type, msgId, cursor);
            if (msgItem != null) {
                MessageListItem listItem = (MessageListItem)view;
                // unbindView() is not called automatically, so we need to do it manually.
                MessageItem oldItem = listItem.getMessageItem();
                if (oldItem != null) {
                    // The old key is computed the same way as the new one below, so the view is
                    // found and removed from its previous set.
                    String addr = !Telephony.Sms.isOutgoingFolder(oldItem.box) ? oldItem.address :
                        MessageUtils.getLocalNumber();
                    if (addr != null) {
                        HashSet<MessageListItem> set = itemsByAddress.get(addr);
                        if (set != null) {
                            set.remove(listItem);
                        }
                    }
                }


                if (isMultiSelect() && !msgItem.isMms()) {
                    listItem.setSelectVisibility(View.VISIBLE);
                } else {
                    listItem.setSelectVisibility(View.GONE);
                }

                if (detailsVisible) {

                    MessageListItem.setDetailsItem(msgItem);
                }

                // With setting ESEC1081 on, the default, every item binds; with it off only items
                // with nonzero state or thread id 90000000 bind, and others keep the view's
                // earlier content.
                if (SettingStore.getBoolean(context,"ESEC1081",true)) {
                	 listItem.bind(contactCache, msgItem, displayMode);

                }else{
                    if(msgItem.getState()!= 0){
                    	 listItem.bind(contactCache, msgItem, displayMode);

                    }

                    else if(msgItem.getThreadId()==90000000L){

                    	 listItem.bind(contactCache, msgItem, displayMode);


                    }
                }

                listItem.setHandler(handler);

                // Add the view to a hash for faster address lookup.
                String addr = !Telephony.Sms.isOutgoingFolder(msgItem.box) ? msgItem.address :
                    MessageUtils.getLocalNumber();
                HashSet<MessageListItem> set = itemsByAddress.get(addr);
                if (set == null) {
                    set = new HashSet<MessageListItem>();
                    itemsByAddress.put(addr, set);
                }
                set.add(listItem);

                if(msgItem.getState()==0){
                    unreadCount++;
                }
            }
        }
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Rebinds each view registered under exactly this address string with its current MessageItem;
     * an unknown address does nothing.
     */
    public void refreshItemsForAddress(String address) {
        HashSet<MessageListItem> set = itemsByAddress.get(address);
        if (set != null) {
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                MessageListItem listItem = (MessageListItem) iterator.next();
                listItem.bind(contactCache, listItem.getMessageItem(), displayMode);
            }
        }
    }



    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every data change drops all cached items, so later binds build fresh MessageItems; the
        // listener is told afterwards.
        messageCache.clear();
        if (listener != null) {
            listener.onDataSetChanged(this);
        }
    }



    @Override
    protected void onContentChanged() {
        // The base method is not called, so no automatic requery happens here; the listener hears
        // only while the cursor is open.
        if (getCursor() != null && !getCursor().isClosed()) {
            if (listener != null) {
                listener.onContentChanged(this);
            }
        }
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.message_list_item, parent, false);
        return view;
    }


    public MessageItem getMessageItem(String type, long msgId,
            Cursor cursor) {
        // A cache hit is returned even with a null or unready cursor; on a miss the item is built
        // from the current row and stored under its row id, the same id column bindView passes as
        // msgId.
        MessageItem item = messageCache.get(cacheKey(type, msgId));
        if (item == null && cursor != null && isCursorReady(cursor)) {
            try {
                item = new MessageItem(context, type, cursor, columnIndices,
                        highlightPattern);
                messageCache.put(cacheKey(item.type, item.rowId), item);
            } catch (MmsException e) {
                Log.e("MessageListAdapter", e.getMessage());
            }
        }
        return item;
    }

    // Note that CursorAdapter also has a local member (mDataValid) for this check.  We do our
    // own check here to avoid a crash when receiving a delete operation after we're already
    // closed (because we run on UI thread, we don't need to worry about further race
    // conditions)
    private boolean isCursorReady(Cursor cursor) {
        return !cursor.isClosed()
                && !cursor.isBeforeFirst()
                && !cursor.isAfterLast();
    }

    /**
     * Rebuilds msgList from every row, always constructing new items instead of reusing cached
     * ones, and leaves the cursor past its last row. An empty cursor runs the loop body once,
     * where isAfterLast skips it. Rows throwing MmsException are logged and left out; past 50 rows
     * only the last 50 stay cached.
     */
    public void loadItems(ArrayList<MessageItem> msgList, Cursor cursor){
        msgList.clear();

	        cursor.moveToFirst();
		    do{
	    	    try {
	    	    	if(!cursor.isAfterLast()){
	    	    		String type2 = ManageSimMessages.isActive ? "sms"
	    	    				: cursor.getString(columnIndices.transportType)==null ? "sms" : cursor.getString(columnIndices.transportType);
						MessageItem item = new MessageItem(context, type2, cursor,
						        columnIndices, highlightPattern);

						messageCache.put(cacheKey(item.type, item.rowId), item);
						msgList.add(item);
	    	    	}

				} catch (MmsException e) {
					Log.e("MessageListAdapter", e.getMessage());
				}
		    }while(cursor.moveToNext());

    }

    // MMS rows are keyed negatively so they don't collide with SMS ids
    private static long cacheKey(String type, long msgId) {
        // For example row 7 gives key 7 as SMS and -7 as MMS; a null type is keyed as SMS.
        return (type != null && type.equals("mms")) ? -msgId : msgId;
    }
}
