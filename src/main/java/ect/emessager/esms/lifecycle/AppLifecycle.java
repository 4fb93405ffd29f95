package ect.emessager.esms.lifecycle;

import android.content.Context;

import ect.emessager.esms.misc.DateUtils2;
import ect.emessager.esms.ui.im.AppPrefs;

/**
 * Marks the app's start and end: the time is kept as the end of the current period of use, which
 * StatisticsUploader sends with its start time.
 */
public class AppLifecycle {

	public static void update(Context context) {
		AppPrefs.setSck2Value(context, DateUtils2.currentTimestamp());
	}
}
