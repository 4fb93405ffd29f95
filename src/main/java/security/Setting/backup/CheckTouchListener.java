package security.Setting.backup;

import android.view.MotionEvent;
import android.view.View;

/** A touch on a row's box marks the change as the user's own. */
class CheckTouchListener implements View.OnTouchListener {
	final BlacklistAdapter owner;

	CheckTouchListener(BlacklistAdapter owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		owner.clicked = true;
		return false;
	}
}
