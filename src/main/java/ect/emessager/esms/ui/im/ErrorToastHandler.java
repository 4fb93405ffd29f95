/*
 * Shows the "error" text of each message as a short toast, using the Context that senders put in
 * msg.obj.
 */
package ect.emessager.esms.ui.im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ErrorToastHandler extends Handler {

	public void handleMessage(Message msg) {
		Context context = (Context)msg.obj;
		Toast.makeText(context, 
				msg.getData().get("error").toString(), 
				Toast.LENGTH_SHORT).show();
		super.handleMessage(msg);
	}

}
