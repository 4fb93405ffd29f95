/*
 * Service that listens to the accelerometer and fires the shake callback while this app's own
 * activity is on top. onCreate reads the shake preference and threshold and looks up the sensor,
 * onStartCommand registers ShakeListener, and onDestroy unregisters it. The listener reads the
 * threshold, last readings and times held here, and it calls isTopAppSelf before firing. The
 * static callback and threshold are shared by all instances and set through start and setDelicacy.
 */
package ect.emessager.esms.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import ect.emessager.esms.disposal.Logger;

import java.util.Arrays;
import java.util.List;

public class SensorRece extends Service {
	private Context context = null;
	private static List<String> selfPackages = Arrays
			.asList(new String[] { "ect.emessager.esms" });
	private static SensorManager sensorManager = null;
	private static Sensor accelerometer = null;
	/**
	 * Minimum computed shake speed that ShakeListener compares against; the preference default is
	 * 1000.
	 */
	static int shakeDelicacy;
	public static ShakeCallback shakeCallback;
	boolean shakeSendEnabled;
	/**
	 * Last accelerometer reading and times, which ShakeListener updates between events.
	 */
	float lastX = 0;
	float lastY = 0;
	float lastZ = 0;
	long lastShakeTime = 0;
	long lastSendTime = 0;
	private List<RunningTaskInfo> runningTasks = null;
	private ActivityManager activityManager = null;

	SensorEventListener sensorListener = new ShakeListener(this);

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = this;
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		shakeSendEnabled = settings.getBoolean("shake_send", true);
		// delicacy_set is stored as a string and must hold a decimal integer, or parseInt throws
		// and service creation fails.
		shakeDelicacy = Integer.parseInt(settings.getString("delicacy_set",
				"1000"));
		Logger.debug("ScreenObserverActivity", "createService");
		Logger.debug("ScreenObserverActivity", "is_shake_send： " + shakeSendEnabled);
		Logger.debug("ScreenObserverActivity", "delicacy_counts" + shakeDelicacy);
		sensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
	}

	/**
	 * Sets the static callback before requesting the service, so it is in place before
	 * ShakeListener can fire.
	 */
	public static void start(Context context, ShakeCallback callback) {
		shakeCallback = callback;
		SensorRece.startIfEnabled(context);
	}

	public static void startIfEnabled(Context context) {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Here an absent shake_send counts as off, so the service is started only after the
		// preference has been stored as true.
		if (prefs.getBoolean("shake_send", false)) {
			Intent i = new Intent();
			i.setClass(context, SensorRece.class);
			context.startService(i);
			Logger.debug("ScreenObserverActivity", "startService");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info("ScreenObserverActivity", "onStartCommand");
		int flag = startId;
		// Registration happens only when an intent is delivered; a null intent skips it and
		// returns startId unchanged.
		if (intent != null) {
			if (sensorManager == null) {
				stopSelf();
			}
			if (accelerometer != null) {
				sensorManager.registerListener(sensorListener, accelerometer,
						SensorManager.SENSOR_DELAY_NORMAL);
			}
			flag = super.onStartCommand(intent, flags, startId);
		}

		return flag;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (sensorManager != null)
			sensorManager.unregisterListener(sensorListener);
		Logger.warn("ScreenObserverActivity", "onDestroy");
	}

	final boolean isTopAppSelf() {

		if (activityManager == null)
			activityManager = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);

		// Only the top task is requested, and an empty list counts as not in front.
		runningTasks = activityManager.getRunningTasks(1);
		if (runningTasks.size() == 0)
			return false;

		Logger.debug("ScreenObserverActivity", "pakege:"
				+ runningTasks.get(0).topActivity.getPackageName());
		return selfPackages.contains(runningTasks.get(0).topActivity
				.getPackageName());
	}

	public static void setDelicacy(int delicacy) {
		shakeDelicacy = delicacy;
	}
}
