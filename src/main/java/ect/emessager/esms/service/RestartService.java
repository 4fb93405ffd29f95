package ect.emessager.esms.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * On each start command, opens this app's launch activity and then stops itself.
 */
public class RestartService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Context context ;
    Handler handler = new RestartHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int flag = 0;
        // The body runs exactly once, because flag is set to 1 inside it.
        while(flag == 0){
                // 重新拉起应用的启动界面
                Intent intent2 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                flag = 1;
                // After the launch, an empty message is sent to RestartHandler.
                Message message = handler.obtainMessage();
                handler.sendMessage(message);
                this.stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
