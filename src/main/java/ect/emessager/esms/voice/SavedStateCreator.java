/*
 * Parcelable creator used as SavedState.CREATOR, rebuilding a state from a Parcel and allocating
 * typed arrays.
 */
package ect.emessager.esms.voice;

import android.os.Parcel;
import android.os.Parcelable;

/*
* 从Parcel创建SavedState
*/
class SavedStateCreator implements Parcelable.Creator<SavedState>{
     public SavedState createFromParcel(Parcel in) {
         return new SavedState(in);
     }

     public SavedState[] newArray(int size) {
         return new SavedState[size];
     }
 }
