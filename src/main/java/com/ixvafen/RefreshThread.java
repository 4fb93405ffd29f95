/*
 * Runs its Runnable like a plain Thread and also keeps the listener that started it.
 */
package com.ixvafen;

class RefreshThread extends Thread {

	final TransferSecureClickListener parent;
	
	RefreshThread(TransferSecureClickListener parent, Runnable target) {
		super(target);
		this.parent = parent;
	}

}
