package ect.emessager.esms.misc;

import android.content.Context;

import ect.emessager.esms.service.SensorRece;
import ect.emessager.esms.service.ShakeCallback;

/** Starts shake-to-send (when pref shake_send is on) with the given callback. */
public class SensorStarter {

	public SensorStarter(Context context, ShakeCallback callback) {
		SensorRece.start(context, callback);
	}
}
