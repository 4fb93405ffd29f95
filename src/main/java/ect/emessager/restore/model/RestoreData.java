/*
 * Holds the thread, SMS and canonical-address record lists of a restore. Each getter returns the
 * same list object its setter stored, and each field stays null until its setter is called.
 */
package ect.emessager.restore.model;

import java.util.LinkedList;

public class RestoreData {

	private LinkedList<ThreadRecord> threads;
	
	private LinkedList<SmsRecord> smss;
	
	private LinkedList<CanonicalAddressRecord> canonicalAddressess;

	public LinkedList<ThreadRecord> getThreads() {
		return threads;
	}

	public void setThreads(LinkedList<ThreadRecord> threads) {
		this.threads = threads;
	}

	public LinkedList<SmsRecord> getSmss() {
		return smss;
	}

	public void setSmss(LinkedList<SmsRecord> smss) {
		this.smss = smss;
	}

	public LinkedList<CanonicalAddressRecord> getCanonicalAddressess() {
		return canonicalAddressess;
	}

	public void setCanonicalAddressess(
			LinkedList<CanonicalAddressRecord> canonicalAddressess) {
		this.canonicalAddressess = canonicalAddressess;
	}
	
}
