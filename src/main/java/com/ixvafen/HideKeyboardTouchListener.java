/*
 * Hides the soft keyboard whenever the watched view is touched, if any view in the owner has
 * focus.
 */
package com.ixvafen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    final ContactControl owner;
    HideKeyboardTouchListener (ContactControl ctx) { owner=ctx; }

	public boolean onTouch(View arg0, MotionEvent arg1) {
		InputMethodManager imm = (InputMethodManager)owner.getSystemService(
				Context.INPUT_METHOD_SERVICE);
        View vv = owner.getCurrentFocus();
        if (vv != null) {
        	imm.hideSoftInputFromWindow(vv.getWindowToken(),
        			InputMethodManager.HIDE_NOT_ALWAYS);
        }
		// Returns false so the touch still reaches the view's normal handling, such as scrolling
		// or clicks.
		return false;
	}
}
