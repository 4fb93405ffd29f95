/*
 * Turns call-state callbacks into flag changes on the shared CallMonitor state. Ringing marks an
 * incoming call, and off-hook with no number marks an answered one. The return to idle reports
 * each raised flag through queryCallState and clears it, so the next call starts with all flags
 * down.
 */
package ect.emessager.esms.disposal;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener{

	final CallMonitor monitor;
	
	CallStateListener(final CallMonitor monitor){
		super();
		this.monitor=monitor;
	}
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
	    super.onCallStateChanged(state, incomingNumber);
		switch(state){
			case TelephonyManager.CALL_STATE_IDLE:
				if (monitor.isCallDurationActive()) {
					Logger.debug("call", "空闲  queryCallDuration");
					monitor.queryCallState(1);
					monitor.setCallDurationActive(false);
				}
				if (monitor.isCallNumCountActive()) {
					Logger.debug("call", "空闲  queryCallNumCount");
					monitor.queryCallState(0);
					monitor.setCallNumCountActive(false);
				}

				if (CallMonitor.isOutgoingCallActive()) {
					Logger.debug("call", "空闲  queryCallNumCount");
					monitor.queryCallState(0);
					CallMonitor.setOutgoingCallActive(false);
				}
	            break;
	            
			case TelephonyManager.CALL_STATE_RINGING://标示电话正在来（呼入状态）
				
                monitor.setCallNumCountActive(true);
                
				Logger.debug("call", "振铃  ");
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// A non-empty number is only logged; a null or empty number sets the duration
				// flag.
				if (incomingNumber != null && incomingNumber.length() > 0) {
					Logger.debug("call", "摘机拨出");
				} else {

					monitor.setCallDurationActive(true); // 摘机接入
					Logger.debug("call", "摘机接入");
				}
				break;
		}
	}
}
