/*
 * Turns accelerometer events into shake callbacks for SensorRece by throttling samples and
 * comparing a scaled rate of change with the configured threshold.
 */
package ect.emessager.esms.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class ShakeListener implements SensorEventListener {
    final SensorRece sensorService;
    
    ShakeListener(SensorRece shakeService)
    {
        sensorService = shakeService;
    }
	

	public void onSensorChanged(SensorEvent sensorEvent) {
		if (sensorService.shakeSendEnabled) {
			long now = System.currentTimeMillis();
			long timeInterval = now - sensorService.lastShakeTime;
			// Samples within 200 ms of the last processed one, and all events within 20 s of the
			// last fired shake, are ignored.
			if (timeInterval < 200||(now - sensorService.lastSendTime<20000)) {
				return;
			}
			sensorService.lastShakeTime = now;
			float x = sensorEvent.values[SensorManager.DATA_X];
			float y = sensorEvent.values[SensorManager.DATA_Y];
			float z = sensorEvent.values[SensorManager.DATA_Z];
			float deltaX = x - sensorService.lastX;
			float deltaY = y - sensorService.lastY;
			float deltaZ = z - sensorService.lastZ;
			sensorService.lastX = x;
			sensorService.lastY = y;
			sensorService.lastZ = z;
			// Change magnitude per millisecond times 10000: a delta of (3,4,0) over 250 ms gives
			// 5/250*10000 = 200, below the default 1000.
			double speed = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ
					* deltaZ))
					/ timeInterval * 10000;
			if (speed >= SensorRece.shakeDelicacy && sensorService.isTopAppSelf()) {
				// shakeCallback must have been set through SensorRece.start before a shake is
				// detected.
				SensorRece.shakeCallback.onShake();
				sensorService.lastSendTime=now;
			}
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
