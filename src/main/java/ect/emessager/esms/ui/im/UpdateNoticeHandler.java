/*
 * Turns SoftUpdater notices into the update dialog. It registers the owner as UpdateShowActivity's
 * listener and keeps msg.what as updateState. Unless silent, it calls the callback and opens the
 * dialog with is_new 0 and the bundle under "data".
 */
package ect.emessager.esms.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.UpdateShowActivity;

class UpdateNoticeHandler extends Handler {

    private final SoftUpdater owner;

    UpdateNoticeHandler(SoftUpdater softupdater) {
        owner = softupdater;
    }

    public void handleMessage(Message msg) {
    	
    	UpdateShowActivity.setUpdateListener(owner);
        // Stored even when silent, so a later onCheckResult download uses it as the update type.
        owner.updateState = msg.what;
        if (!owner.silent) {
        	if(SoftUpdater.callback != null) {
        		SoftUpdater.callback.onFinished();
        	}

        	if(owner.context != null) {
        		Intent intent = new Intent();
        		Bundle data = msg.getData();
        		if (null != data) {
        			intent.putExtra("data", data);
        		}
        		intent.setClass(owner.context, UpdateShowActivity.class);
        		intent.putExtra("is_new", 0);
        		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		// A what 1 notice comes from compareVersionAndNotify and adds the saved readme
        		// after a blank line.
        		intent.putExtra("message", owner.updateState == 1 ? 
        				owner.context.getString(R.string.new_soft_update) + "\n\n" + AppPrefs.getMmumValue(owner.context) 
        				: owner.context.getString(R.string.new_soft_update));
        		owner.context.startActivity(intent);
        		super.handleMessage(msg);
        	}
        }
    }   
}
