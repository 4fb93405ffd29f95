/*
 * Reopens the app's splash screen whenever the restart service's handler receives any message,
 * whatever its what value.
 */
package ect.emessager.esms.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class RestartHandler extends Handler {
    final RestartService service;
    
    RestartHandler(RestartService hander)
    {
        service = hander;
    }
	
	 public void handleMessage(Message msg) { 
		Intent it =  new Intent();    
		// NEW_TASK is needed because the activity is started from a service, not from an activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClassName("ect.emessager.esms", "ect.emessager.esms.ui.SplashScreen");
	    service.startActivity(it);
		super.handleMessage(msg); 
	}
}
