/*
 * A started service that asks SmsBackupChecker whether a backup can be restored. If one can, it
 * posts the backup's last-modified value to RestoreHandler, which opens the restore prompt and
 * stops the service.
 */
package security.Setting.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import security.Setting.util.SmsBackupChecker;

/**
 * 从sd卡上检测是否有备份短信数据，如果有，进行提示用户是否回复数据
 */
public class RestoreDataFromSD extends Service {
	Context context = null;
	Handler handler = new RestoreHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// When the system restarts the service with a null intent, the service stops at once and
		// asks not to be restarted.
		if (intent == null) {
		    this.stopSelf();
		    return START_NOT_STICKY;
		}
		SmsBackupChecker smsBackupChecker = SmsBackupChecker.getInstance(context);
		if (smsBackupChecker.canRestoreBackup()) {
			Message msg = handler.obtainMessage();
			msg.obj = smsBackupChecker.getLastModified();
			handler.sendMessage(msg);
		}
		// If no backup can be restored, no message is posted and the service keeps running with
		// the default start mode.
		return super.onStartCommand(intent, flags, startId);
	}
}
