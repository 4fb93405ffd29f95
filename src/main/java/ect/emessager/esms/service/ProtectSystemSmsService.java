package ect.emessager.esms.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ect.common.LogLineListener;

import ect.emessager.esms.ui.ChooseLockGeneric;

import java.util.List;

/**
 * Receives log lines through LogcatHelper and reacts to them in handleAction.
 */
public class ProtectSystemSmsService extends Service implements LogLineListener {
    private int maxTaskCount = 15;
    private String topActivity;
    private String lastActivity;
    private String conversationListClass = "com.android.mms.ui.ConversationList";
    private String lockClass = "ect.emessager.esms.ui.ConfirmLockPattern";
    private List<ActivityManager.RunningTaskInfo> runningTasks;
    private boolean tasksChecked;
    public static ActivityManager activityManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initTasks();

    }

    private void initTasks() {
        topActivity = new String();
        tasksChecked = false;
        topActivity = new String();
        lastActivity = new String();
        activityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Needs at least one running task. Element 0 is the most recent one.
        runningTasks = activityManager.getRunningTasks(maxTaskCount);
        topActivity = runningTasks.get(0).baseActivity.getClassName();
        lastActivity = topActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Log reading starts here. onCreate only records the current top activity.
        LogcatHelper.start(this);
    }

    // 检测到卸载本应用的操作时，打开锁定界面
    @Override
    public void handleAction(String action) {
        // A line must contain both the DELETE action and this package's name.
        if (action.contains("android.intent.action.DELETE")
                && action.contains(this.getPackageName())) {
            Intent in = new Intent();
            // These flags let a service start the lock screen as a separate task that is kept out
            // of recent apps.
            in.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            in.setClass(this.getApplicationContext(), ChooseLockGeneric.class);
            in.putExtra("StartEctSms",
                    (CharSequence) "UninstallEctSms");
            startActivity(in);
        }
    }

}
