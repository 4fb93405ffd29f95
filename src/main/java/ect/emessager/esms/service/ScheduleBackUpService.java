package ect.emessager.esms.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import ect.emessager.esms.misc.DateUtils2;

import java.util.Date;
import java.util.Timer;

/**
 * Shares one static Timer across instances. Backup tasks are scheduled only when a client binds.
 */
public class ScheduleBackUpService extends Service {
	private static Timer timer = null;
	Handler handler = new BackUpHandler(this);
	String backupPath;
	boolean ready = true;
	boolean busy = false;
	boolean paused = false;
	boolean finished = false;
	boolean bound = false;


	public ScheduleBackUpService() {
	}

	/*
	 * 创建时初始化定时器
	 */
	@Override
	public void onCreate() {
		Log.i("backup", "onCreate ScheduleBackUpService");
		timer = getTimer();
		super.onCreate();
	}

	/**
	 * Synchronized so that concurrent callers share a single Timer.
	 */
	private static synchronized Timer getTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		return timer;
	}

	@Override
	public void onDestroy() {
		Log.i("backup", "onDestroy ScheduleBackUpService");
		// A cancelled Timer cannot accept new tasks, so it is dropped here and onCreate builds a
		// new one.
		timer.cancel();
		timer = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("backup", "onBind ScheduleBackUpService");
		bound = true;
		//每10秒执行一次
		timer.schedule(new BackUpTimerTask(this), 10000, 10000);
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("backup", "onStartCommand ScheduleBackUpService");
		return super.onStartCommand(intent, flags, startId);
	}

	final String getFormattedDate() {

		final Date date = new Date();
		return DateUtils2.formatTimeOfDay(date);

	}
}
