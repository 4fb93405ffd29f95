package com.ixvafen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records whether the finger is currently moving over the list of Contacts.
 */
 class ListTouchListener implements View.OnTouchListener{
	final ContactControl owner;
	ListTouchListener (ContactControl ctx) { owner=ctx; }
	public boolean onTouch(View v, MotionEvent event) {
		if (v != null) {
			// Any action other than a move, including down and up, clears isMoving.
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				owner.isMoving = true;
				break;
			default:
				owner.isMoving = false;
			}
		}
		// Returning false lets the list still scroll and receive clicks.
		return false;
	}
}
