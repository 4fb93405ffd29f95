/*
 * Moves LockNotifier.runRemoteTask off the handler's thread. Every message, whatever it contains,
 * starts one new thread.
 */
package security.Setting.PreventTheftSetting;

import android.os.Handler;
import android.os.Message;

class RemoteOperateHandler extends Handler {
    final RemoteOperate operate;

    RemoteOperateHandler(RemoteOperate remoteOperate) {
        this.operate = remoteOperate;
    }

    @Override
    public void handleMessage(Message msg) {
        new Thread(new BackgroundTaskRunnable(this)).start();
        super.handleMessage(msg);
    }
}
