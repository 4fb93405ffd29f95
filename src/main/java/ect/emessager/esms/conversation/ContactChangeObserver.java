/*
 * ContentObserver that Contact.init registers on the SMS provider; on a change it only writes a
 * debug line, and only when the Mms:app tag allows verbose logging.
 */
package ect.emessager.esms.conversation;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

class ContactChangeObserver extends ContentObserver
{
    ContactChangeObserver(final Handler handler) {
        super(handler);
    }
    
    public void onChange(final boolean selfChange) {
        if (Log.isLoggable("Mms:app", 2)) {
            Contact.logDebug("contact changed, invalidate cache");
        }
    }
}
