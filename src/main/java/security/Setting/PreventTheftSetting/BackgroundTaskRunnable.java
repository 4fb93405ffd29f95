/*
 * Calls LockNotifier.runRemoteTask with the RemoteOperate context, reached through the handler;
 * RemoteOperateHandler starts it on a fresh thread for each message it handles.
 */
package security.Setting.PreventTheftSetting;

import security.Setting.util.LockNotifier;

class BackgroundTaskRunnable implements Runnable {
    final RemoteOperateHandler handler;

    BackgroundTaskRunnable(RemoteOperateHandler remoteOperateHandler) {
        this.handler = remoteOperateHandler;
    }

    @Override
    public void run() {
        LockNotifier.runRemoteTask(this.handler.operate.context);
    }
}
