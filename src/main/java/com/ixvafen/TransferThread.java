/*
 * Runs its Runnable like a plain Thread and also keeps the listener that started it.
 */
package com.ixvafen;

class TransferThread extends Thread {

	final TransferSecureClickListener parent;
	
	TransferThread(TransferSecureClickListener parent, Runnable target) {
		super(target);
		this.parent = parent;
	}

}
