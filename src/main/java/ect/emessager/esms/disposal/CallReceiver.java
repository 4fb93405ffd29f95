package ect.emessager.esms.disposal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast raises the shared counter before the action is checked, so incoming and
		// outgoing calls both count.
		CallMonitor.setCallCount(CallMonitor.getCallCount()+1);
		TelephonyManager tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		CallMonitor my=new CallMonitor(tm, context);
		// Any action other than a new outgoing call is handled as incoming. Each such broadcast
		// creates and registers another listener in place of the last one.
		if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")){
			
			Logger.debug("call", "拨出");
			
			// CallStateListener reads this flag and clears it when the phone returns to idle.
			CallMonitor.setOutgoingCallActive(true);
			
			Logger.debug("call", "dial："+ intent.getStringExtra(intent.EXTRA_PHONE_NUMBER));
			
		}else{
			Logger.debug("call", "来电");
			TelephonyManager tmManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			
			CallMonitor phoneListener=new CallMonitor(tmManager, context);
			phoneListener.startListening();
		}
	}	
}
