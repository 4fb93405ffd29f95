/*
 * Ends a recording at its time limit. When the timer from RecordTimerStarter expires and the
 * ImSessionManager's dbChanged flag is still false, it stops and releases the recorder, sends the
 * recorded file as an attachment, sets the flag and posts a time-limit notice; ticks do nothing.
 */
package ect.emessager.esms.ui.im;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.ComposeMessageActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class RecordCountDownTimer extends CountDownTimer {

    private final RecordTimerStarter owner;

    RecordCountDownTimer(RecordTimerStarter recordtimerstarter, long long1,
	    long long2) {
	super(long1, long2);
        owner = recordtimerstarter;
    }

    public void onFinish() {
    	
    	// Setting dbChanged after sending keeps a later expiry from sending the same recording
    	// twice.
    	if(!owner.owner.isDbChanged()) {
    		SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG, Locale.CHINA);
    		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    		
    		
    		if(null != owner.owner.recorder){
    			try {
    				// If stop throws IllegalStateException, release still runs in finally and the
    				// file is still sent.
    				owner.owner.recorder.stop();
    				ComposeMessageActivity.onRecordStopped();
    			} catch (IllegalStateException e) {
    				e.printStackTrace();
    			} finally {
    				owner.owner.recorder.release();
    			}
    			
    			if(null != owner.owner.recordPath){
    				
    				owner.owner.sendAttachment(owner.owner.recordContext, owner.owner.recordPath, owner.owner.recordOptions, 
    						owner.owner.sendCallback, owner.owner.uploadCallback);
    				owner.owner.setDbChanged(true);
    				Message msg = ImSessionManager.uiHandler.obtainMessage();
    				Bundle bundle = new Bundle();
    				bundle.putString("error", owner.owner.recordContext.getString(
    						R.string.record_time_limit_notification));
    				msg.setData(bundle);
    				msg.obj = owner.owner.recordContext;
    				msg.sendToTarget();
    			}
    		}
    	}
    }

    public void onTick(long l) {
    }
}
