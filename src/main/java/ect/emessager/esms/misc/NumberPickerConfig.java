package ect.emessager.esms.misc;

import android.content.Context;
import android.preference.PreferenceManager;

/** One number setting picked in a dialog (such as the message limit per thread), with its range. */
public class NumberPickerConfig {
	private final String key;
	private final int defaultValue;
	private final int minValue;
	private final int maxValue;

	public NumberPickerConfig(String key, int defaultValue, int minValue, int maxValue) {
		this.key = key;
		this.defaultValue = defaultValue;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getValue(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	/** Stores the picked limit; messages past it are deleted oldest first. */
	public void delete(Context context, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}
}
