package security.Setting.Service;

import android.os.Handler;

/** The lock watcher's handler on the main thread; no message is sent to it yet. */
class StartUpHandler extends Handler {
	final BootStrapStartUpService owner;

	StartUpHandler(BootStrapStartUpService owner) {
		this.owner = owner;
	}
}
