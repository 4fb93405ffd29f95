package ect.emessager.esms.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import security.Setting.backup.BackupListener;
import security.Setting.backup.BackupManager;

/**
 * Runs a BackupManager restore and stops itself when onDone is called.
 */
public class RestoreDataServer extends Service implements BackupListener {

    public RestoreDataServer() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here and cleared in onDestroy, so only a live instance receives onDone.
        BackupManager.setListener(this);
        System.out.println("sssssssssss: onCreate RestoreDataServer");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system passes when it restarts a sticky service, stops the
        // service without a restore.
        if (intent == null) {
            stopSelf();
        } else {
            BackupManager.getInstance().restore(this);
            System.out.println("sssssssssss: RestoreDataServer onStartCommand");
        }
        return START_STICKY;
    }

    @Override
    public void onDone() {
        System.out.println("sssssssssss: RestoreDataServer onFinishedMove");
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BackupManager.setListener(null);
        System.out.println("sssssssssss: RestoreDataServer onDestroy");
    }

}
