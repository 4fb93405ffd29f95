/*
 * Backs a ListView with a list of maps, one ContactListItem per map. getCount reads the live items
 * list, so rows added to or removed from that same list appear after notifyDataSetChanged;
 * itemCount is set only in the constructors. getView builds a ContactEntry from each map, tags it
 * with ContactControl.tabMode, binds it using listType, and then posts an AvatarLoadRunnable
 * through Contact.post for the avatar.
 */
package com.ixvafen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.disposal.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactSimpleAdapter extends SimpleAdapter {
    private final static ArrayList<Map<String, Object>> cachedItems = new ArrayList<Map<String, Object>>();

    final Context context;
    int itemCount;
    private ArrayList<Map<String, Object>> items;
    private final LayoutInflater inflater;
    private int listType;

    public ContactSimpleAdapter(final Context ctx, final int type,
            final List<? extends Map<String, ?>> data, final int resource,
            final String[] from, final int[] to) {
        super(ctx, data, resource, from, to);
        context = ctx;
        listType = type;
        itemCount = 0;
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        items = (ArrayList<Map<String, Object>>) data;
        inflater = LayoutInflater.from(ctx);
        if (data == null)
            itemCount = 0;
        else
            itemCount = data.size();
    }

    /**
     * Same as the constructor above but with no type, so listType keeps its default of 0.
     */
    public ContactSimpleAdapter(final Context ctx,
            final List<? extends Map<String, ?>> data, final int resource,
            final String[] from, final int[] to) {
        super(ctx, data, resource, from, to);
        itemCount = 0;
        context = ctx;
        items = (ArrayList<Map<String, Object>>) data;
        inflater = LayoutInflater.from(ctx);
        if (data == null)
            itemCount = 0;
        else
            itemCount = data.size();
    }

    @Override
    public int getCount() {
        Logger.log("Secure Data Count", "size = " + items.size());
        return items.size();
    }

    /**
     * Returns the position itself rather than the map; callers that need the row data must read
     * the list.
     */
    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup) {
        ContactListItem ci = null;
        if (convertView == null) {
            ci = (ContactListItem) inflater.inflate(
                    R.layout.contact_list_item, viewGroup, false);
        } else
            ci = (ContactListItem) convertView;

        final Map<String, Object> map = items.get(position);
        final ContactEntry ce = new ContactEntry(context, map);
        ce.setContactType(ContactControl.tabMode);

        try {
            ci.bindContact(context, ce, listType);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // The row's phone contact, position and view are handed to Contact.post, so the avatar is
        // applied through AvatarLoadRunnable rather than within getView.
        Contact phoneInfo = ce.getPhoneInfo();

        AvatarLoadRunnable task = new AvatarLoadRunnable(this, position, phoneInfo, ci);
        Contact.post(task);

        return ci;
    }
}
