/*
 * Receives the results of contact queries started by ContactInfo and moves each ContactInfo,
 * carried as the cookie, to its next step according to the token.
 */
package ect.emessager.esms.ui;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

class ContactQueryHandler extends AsyncQueryHandler {
    final ContactInfoCache owner;

    ContactQueryHandler(ContactInfoCache owner, ContentResolver cr) {
        super(cr);
        this.owner = owner;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor c) {
        super.onQueryComplete(token, cookie, c);
        ContactInfo info = (ContactInfo) cookie;

        // Tokens other than these four fall through with no action.
        switch (token) {
            // Phone (101) and e-mail (102) lookups share one step because their projections place
            // the id and lookup key at the same columns.
            case 101: {
                info.loadContactLookup(c, 0, 1);
                break;
            }

            case 102: {
                info.loadContactLookup(c, 0, 1);
                break;
            }

            case 201:
                info.queryAvatarUri(c);
                break;

            case 301:
                // The avatar is known to be applied so refresh the list.
               if (info.loadAvatar(c)){
                    owner.adapter.refreshItemsForAddress(info.address);

                }

                break;
        }
    }
}
