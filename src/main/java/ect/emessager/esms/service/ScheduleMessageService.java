package ect.emessager.esms.service;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;

import ect.emessager.esms.conversation.ScheduleMessageDb;

/**
 * Each onStart starts a new ScheduleMessageThread. listQuery lists scheduled rows with the newest
 * createDay first.
 */
public class ScheduleMessageService extends Service {
    ScheduleMessageDb dbHelper;
    SQLiteDatabase database = null ;
    Handler handler = new Handler();
    static String listQuery = "select * from scheduleMessage order by createDay desc";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        System.out.print("MainThread:   "+Thread.currentThread().getId());
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Starting the service again while a thread is still running starts another thread.
        ScheduleMessageThread scheduleMessageThread = new ScheduleMessageThread(ScheduleMessageService.this);
        scheduleMessageThread.start();

    }
}
