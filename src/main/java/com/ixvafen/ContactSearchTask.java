/*
 * Runs a contact search for a keyword off the main thread and swaps the result into
 * ContactControl.contactList. It first posts a progress dialog, then branches on tabMode. Tab 10
 * queries the phone filter URI, tab 14 queries email rows, and any other tab filters the current
 * list in memory. Provider rows become maps with the keys the list adapter and click listener
 * read. A task posted to mainHandler then installs the new adapter and dismisses the dialog.
 * Setting searchCancelled stops the provider loops early, keeping the rows already read.
 */
package com.ixvafen;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import ect.emessager.esms.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ContactSearchTask implements Runnable {
    final ContactControl activity;
    private final String keyword;

    ContactSearchTask(ContactControl parent, String keyword) {
        this.activity = parent;
        this.keyword = keyword;
    }

    public void run() {
        // The dialog is shown later on the main thread, so the query below may start before it
        // appears. Its cancel listener sets searchCancelled.
        activity.mainHandler.post(new ShowSearchProgressTask(this));
        // Filled completely before it is assigned to contactList, so the adapter sees only the
        // finished list.
        List<Map<String,Object>> contact_list = new ArrayList<Map<String,Object>>();
        if (ContactControl.tabMode == 10) {
            ContentResolver resolver = activity.getContentResolver();
            String[] projection = { Phone.DISPLAY_NAME, Phone.NUMBER,
                    Phone.CONTACT_ID, Phone.PHOTO_ID, Phone.TYPE,
                    Phone.IS_SUPER_PRIMARY };
            String[] email_projection = { Email.DISPLAY_NAME, Email.DATA1,
                    Email.CONTACT_ID, Email.PHOTO_ID, Email.TYPE,
                    Phone.IS_SUPER_PRIMARY };

            String where_clause = Phone.DISPLAY_NAME + " like "
                    + "'%" + this.keyword + "%'" + " or "
                    + Phone.SORT_KEY_PRIMARY + " like " + "'%" + this.keyword + "%'";

            // 关键字作为参数传入，避免拼接进SQL
            String emali_where_clause = Phone.DISPLAY_NAME + " like ?" + " or "
                    + Email.SORT_KEY_PRIMARY + " like ?" + " or "
                    + Email.DATA + " like ?";
            String likeKeyword = "%" + this.keyword + "%";
            String[] emailArgs = { likeKeyword, likeKeyword, likeKeyword };

            try {
                // The keyword is URL-encoded onto Phone.CONTENT_FILTER_URI, so the provider does
                // the matching. The query passes no projection, selection or sort order.
                Uri uri = Uri.withAppendedPath(Phone.CONTENT_FILTER_URI,
                        Uri.encode(this.keyword));
                Cursor cursor = resolver.query(uri, null, null, null, null);
                // Email rows are matched with the three bound LIKE arguments and the cursor is
                // closed after the phone loop.
                Cursor emailCursor = resolver.query(Email.CONTENT_URI,
                        null, emali_where_clause, emailArgs, null);
                while (cursor.moveToNext()) {
                    // Checked before each row: a cancel keeps the rows already built and still
                    // publishes them.
                    if (ContactControl.searchCancelled)
                        break;
                    Map<String,Object> map = new HashMap<String,Object>();

                    // 获取联系人的姓名,头像和联系人Id
                    int displayNameColumn = cursor
                            .getColumnIndex(Phone.DISPLAY_NAME);
                    int photoIdColumn = cursor
                            .getColumnIndex(Phone.PHOTO_ID);
                    // The photo id is stored as a string. "phone_id" holds the data row id that
                    // the selection sets use, and "userid" holds the contact id as a string.
                    map.put("username", cursor.getString(displayNameColumn));
                    map.put("userphoto", cursor.getString(photoIdColumn));
					map.put("phone_id", cursor.getLong(cursor.getColumnIndex(Phone._ID)));
                    int userIdColumn = cursor.getColumnIndex(Phone.CONTACT_ID);
                    map.put("userid", Integer.toString(cursor
                            .getInt(userIdColumn)));

                    Map<String,Object> map_phone = new HashMap<String,Object>();
                    map_phone.putAll(map);

                    String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));

                    // 获取phone number的类型
                    int type = cursor.getInt(cursor.getColumnIndex(Phone.TYPE));
                    int isDefaultNum = cursor.getInt(cursor
                            .getColumnIndexOrThrow(Phone.IS_SUPER_PRIMARY));
                    String type_msg = new String();
                    // Any type other than home, mobile or work shows the "other" label.
                    switch (type) {
                    case Phone.TYPE_HOME:
                        type_msg = activity.getString(R.string.contact_type_home);
                        break;
                    case Phone.TYPE_MOBILE:
                        type_msg = activity.getString(R.string.contact_type_mobile);
                        break;
                    case Phone.TYPE_WORK:
                        type_msg = activity.getString(R.string.contact_type_work);
                        break;
                    default:
                        type_msg = activity.getString(R.string.contact_type_other);
                        break;
                    }
                    String msg_show = new String();

                    // The shown text is the default-number label (only for a super-primary row),
                    // then the type label, then the raw number, run together with no separator.
                    if (isDefaultNum == 1) {
                        msg_show += activity.getResources().getString(
                                R.string.default_number_describe);
                    }
                    msg_show += type_msg;
                    msg_show += number;

                    map_phone.remove("shownum");
                    map_phone.remove("usernum");
                    map_phone.put("shownum", msg_show);
                    map_phone.put("usernum", number);
                    map_phone.put("islocal", false);
                    map_phone.put("status", 3);
                    // Each row starts unselected. "isselected" is the string flag
                    // ContactItemClickListener toggles, and "usernum" is the raw number it adds to
                    // pendingNumbers.
                    map_phone.put("isselected", "false");
                    map_phone.put("stale", true);

                    contact_list.add(map_phone);

                }
                if (cursor != null) {
                    cursor.close();
                }
                if (emailCursor != null) {
                    emailCursor.close();
                }

            } catch (Exception e) {
                // Any query or column error ends the search here, with contactList unchanged and
                // no UI update posted.
                return;
            }
            // 更新UI界面
            ContactControl.contactList = contact_list;

            // The lock is on the newly assigned list. The update itself runs later on the main
            // thread.
            synchronized (ContactControl.contactList) {
                activity.mainHandler.post(new UpdateContactListTask(this));
            }
        } else if (ContactControl.tabMode == 14) {

            ContentResolver resolver = activity.getContentResolver();
            String[] projection = { Email.DISPLAY_NAME, Email.DATA,
                    Email.CONTACT_ID, Email.PHOTO_ID, Email.TYPE,
                    Phone.IS_SUPER_PRIMARY };

            // 关键字作为参数传入，避免拼接进SQL
            String where_clause = Phone.DISPLAY_NAME + " like ?"
                    + " or " + Email.SORT_KEY_PRIMARY + " like ?"
                    + " or " + Email.DATA + " like ?";
            // Example: keyword "an" gives "%an%" for all three placeholders, matching a name, sort
            // key or address that contains it.
            String likeKeyword = "%" + this.keyword + "%";
            String[] whereArgs = { likeKeyword, likeKeyword, likeKeyword };

            Cursor cursor = resolver.query(Email.CONTENT_URI, null, where_clause,
                    whereArgs, null);

            // Same row mapping as the phone branch, except the address from Email.DATA goes into
            // "usernum" and no "phone_id" is stored.
            while (cursor.moveToNext()) {
                if (ContactControl.searchCancelled)
                    break;
                Map<String,Object> map = new HashMap<String,Object>();

                // 获取联系人的姓名,头像和联系人Id
                int displayNameColumn = cursor.getColumnIndex(Phone.DISPLAY_NAME);
                int photoIdColumn = cursor.getColumnIndex(Email.PHOTO_ID);
                map.put("username", cursor.getString(displayNameColumn));
                map.put("userphoto", cursor.getString(photoIdColumn));

                int userIdColumn = cursor.getColumnIndex(Email.CONTACT_ID);
                map.put("userid", Integer.toString(cursor.getInt(userIdColumn)));

                Map<String,Object> map_phone = new HashMap<String,Object>();
                map_phone.putAll(map);

                String number = cursor.getString(cursor
                        .getColumnIndex(Email.DATA));

                // 获取phone number的类型
                int type = cursor.getInt(cursor.getColumnIndex(Email.TYPE));
                int isDefaultNum = cursor.getInt(cursor
                        .getColumnIndexOrThrow(Phone.IS_SUPER_PRIMARY));
                String type_msg = new String();
                switch (type) {
                case Email.TYPE_HOME:
                    type_msg = activity.getString(R.string.contact_type_home);
                    break;
                case Email.TYPE_WORK:
                    type_msg = activity.getString(R.string.contact_type_work);
                    break;
                case Email.TYPE_MOBILE:
                    type_msg = activity.getString(R.string.contact_type_mobile);
                    break;
                default:
                    type_msg = activity.getString(R.string.contact_type_other);
                    break;
                }
                String msg_show = new String();

                if (isDefaultNum == 1) {
                    msg_show += activity.getResources().getString(
                            R.string.default_number_describe);
                }
                msg_show += type_msg;
                msg_show += number;

                map_phone.remove("shownum");
                map_phone.remove("usernum");
                map_phone.put("shownum", msg_show);
                map_phone.put("usernum", number);
                map_phone.put("islocal", false);
                map_phone.put("status", 3);
                map_phone.put("isselected", "false");
                map_phone.put("stale", true);

                contact_list.add(map_phone);

            }
            if (cursor != null) {
                cursor.close();
            }
            // Published only after the loop, as in the phone branch, and handed to
            // UpdateEmailListTask.
            ContactControl.contactList = contact_list;

            synchronized (ContactControl.contactList) {
                activity.mainHandler.post(new UpdateEmailListTask(this));
            }
        } else {
            // 在当前列表中按姓名或号码过滤
            List<Map<String,Object>> source = ContactControl.contactList;
            // A map matches if its upper-cased username or its raw usernum contains the keyword as
            // given. Example: keyword "AN" matches username "Ann", while "an" does not, because
            // only the name is upper-cased.
            synchronized (ContactControl.contactList) {
                List<Map<String,Object>> filtered = new ArrayList<Map<String,Object>>();
                for (Map<String,Object> map : source) {
                    String username = ((String) map.get("username")).toUpperCase();
                    String usernum = (String) map.get("usernum");
                    if (username.indexOf(this.keyword) < 0 && usernum.indexOf(this.keyword) < 0) {
                        continue;
                    }
                    filtered.add(map);
                }
                // The filtered list replaces contactList, so a later search in this branch narrows
                // this result rather than the full list.
                ContactControl.contactList = filtered;
                activity.mainHandler.post(new FilterContactListTask(this));
            }
        }
    }
}
