/*
 * Dialog click handler with an empty body, for a button that needs no action of its own.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
	final ComposeMessageActivity activity;

	NoOpClickListener(ComposeMessageActivity activity) {
	    this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
