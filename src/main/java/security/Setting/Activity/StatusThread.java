package security.Setting.Activity;

/** Hands the lock screen's keep-in-front step to its handler. */
class StatusThread implements Runnable {
	final PhoneLocking owner;

	StatusThread(PhoneLocking owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.post(owner.lockRunnable);
	}
}
