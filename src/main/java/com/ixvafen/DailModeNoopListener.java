/*
 * Dialog item-click handler whose onClick does nothing; it only stores its parent listener.
 */
package com.ixvafen;

import android.content.DialogInterface;

class DailModeNoopListener implements DialogInterface.OnClickListener{
	
	final DailModeClickListener parent;

	DailModeNoopListener(DailModeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
