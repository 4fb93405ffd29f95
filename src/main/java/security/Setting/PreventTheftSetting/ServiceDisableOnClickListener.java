package security.Setting.PreventTheftSetting;

import android.content.DialogInterface;

import security.Setting.util.LockNotifier;

class ServiceDisableOnClickListener implements DialogInterface.OnClickListener {
    final RemoteOperate operate;

    ServiceDisableOnClickListener(RemoteOperate remoteOperate) {
        this.operate = remoteOperate;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // lockNotifier is static and shared, so create it on demand. Disabling then works even if
        // nothing built it earlier.
        if (RemoteOperate.lockNotifier == null) {
            RemoteOperate.lockNotifier = new LockNotifier();
        }
        RemoteOperate.lockNotifier.setEnabled(false);
        arg0.dismiss();
    }
}
