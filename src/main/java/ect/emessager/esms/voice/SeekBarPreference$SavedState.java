/*
 * Parcelable instance state for SeekBarPreference that carries the seek value alongside the
 * superclass state.
 */
package ect.emessager.esms.voice;

import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;

/**
 * 保存实例类
 */
class SavedState extends Preference.BaseSavedState {
	int value;

	public SavedState(Parcel source) {
		super(source);
		value = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Super state is written before the int, the order in which the Parcel constructor reads
		// them back.
		super.writeToParcel(dest, flags);
		dest.writeInt(value);
	}

	public SavedState(Parcelable superState) {
		super(superState);
	}

	public static final Parcelable.Creator<SavedState> CREATOR =
		new SavedStateCreator();
}
