package security.Setting.Activity;

import android.content.Context;

/** Told when the phone lock ends. */
public interface LockCallback {
	void onLockFinished(Context context);
}
