/*
 * Tracks phone-call state through static flags that every instance shares. CallReceiver raises
 * callCount and sets the outgoing flag. CallStateListener sets and clears the incoming flags as
 * the call state moves. startListening keeps one listener registered at a time through the static
 * activeListener. Because the flags are static, a flag set through one CallMonitor is seen by all
 * others.
 */
package ect.emessager.esms.disposal;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallMonitor {

	/**
	 * Raised by one for each broadcast CallReceiver gets; only setCallCount changes it otherwise.
	 */
	public static int callCount=0;
	final private int idleState = 0;
	final private int activeState = 1;
	private static int callState=0;

    private static long callStartTime = 0;
	
	private static boolean outgoingCallActive = false; // 拨出
	private static boolean callNumCountActive = false; // 通话次数
	public static int getCallCount() {
		return callCount;
	}
	public static void setCallCount(int callCount) {
		CallMonitor.callCount = callCount;
	}
	private static boolean callDurationActive = false; // 通话时长判据（入站）
    final boolean isCallDurationActive() {
        return callDurationActive;
    }
    void setCallDurationActive(final boolean state) {
        callDurationActive = state;
    }
    final boolean isCallNumCountActive() {
        return callNumCountActive;
    }
    final void setCallNumCountActive(final boolean state) {
        callNumCountActive = state;
    }
    public static boolean isOutgoingCallActive() {
        return outgoingCallActive;
    }
    public static void setOutgoingCallActive(final boolean state) {
        CallMonitor.outgoingCallActive = state;
    }
	private TelephonyManager telephonyManager;
	private Context context;
	private static PhoneStateListener activeListener;
    
    
	/**
	 * The Object argument is cast straight to TelephonyManager, so any other type throws
	 * ClassCastException here.
	 */
	public CallMonitor(Object telephonyManager,Context context){
		this.telephonyManager=(TelephonyManager)telephonyManager;
		this.context=context;
	}

	
	/**
	 * Each call registers a new listener for call-state changes, replacing the one registered
	 * before it.
	 */
	public void startListening(){
		// Because activeListener is static, the old listener may belong to another CallMonitor; it
		// is detached with LISTEN_NONE through this instance's TelephonyManager.
		if(activeListener!=null){
			telephonyManager.listen(activeListener, PhoneStateListener.LISTEN_NONE);
		}
		CallStateListener listener=new CallStateListener(this);
		telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		activeListener=listener;
	}
	
	public void queryCallState(final int state) {
	}
}
