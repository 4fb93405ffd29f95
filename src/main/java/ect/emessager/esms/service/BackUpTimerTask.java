/*
 * Timer callback that passes the backup request to the service's handler as a what-1 message, so
 * BackUpHandler does the work on the handler's thread rather than on the timer thread.
 */
package ect.emessager.esms.service;

import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

class BackUpTimerTask extends TimerTask {
    final ScheduleBackUpService service;
    
    BackUpTimerTask(ScheduleBackUpService backupService)
    {
        service = backupService;
    }

	@Override
	public void run() {
		Log.i("sun", "backup start.............");
		Message message = service.handler.obtainMessage(1); 
		service.handler.sendMessage(message);
		
	}
}
