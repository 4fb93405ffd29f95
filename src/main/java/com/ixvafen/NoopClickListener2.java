/*
 * View click listener with an empty onClick, so clicks on its view do nothing.
 */
package com.ixvafen;

import android.view.View;

class NoopClickListener2 implements android.view.View.OnClickListener {
	final ContactView contactView;

	NoopClickListener2(ContactView view) {
		this.contactView = view;
	}

	public void onClick(View v) {
	}
}
