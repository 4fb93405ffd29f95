package ect.emessager.main.store.ui;

import android.view.KeyEvent;
import android.view.View;

/** Enter in the code field verifies the code. */
class ActiveCodeKeyListener implements View.OnKeyListener {
	final InputActiveCodeActivity owner;

	ActiveCodeKeyListener(InputActiveCodeActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			ActiveCodeButtonListener.verify(owner);
			return true;
		}
		return false;
	}
}
