/*
 * Opens UpdateShowActivity with is_new 1 whenever SoftUpdater reports that no newer version
 * exists, either from a manual check or from matching build numbers.
 */
package ect.emessager.esms.ui.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import ect.emessager.esms.ui.UpdateShowActivity;

class NewVersionHandler extends Handler {

    private final SoftUpdater owner;

    NewVersionHandler(SoftUpdater softupdater) {
        owner = softupdater;
    }

    public void handleMessage(Message msg) {
    	if(owner.context != null) {
    		Intent intent = new Intent();
            intent.setClass(owner.context, UpdateShowActivity.class);
            intent.putExtra("is_new", 1);
            // Needed because the stored context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(intent);
    	}
    }
}
