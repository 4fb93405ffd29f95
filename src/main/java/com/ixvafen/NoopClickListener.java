/*
 * Dialog click handler whose onClick does nothing; it only keeps the EditNumberClickListener that
 * created it.
 */
package com.ixvafen;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener{

	final EditNumberClickListener parent;
	
	NoopClickListener(EditNumberClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
			
	}

}
