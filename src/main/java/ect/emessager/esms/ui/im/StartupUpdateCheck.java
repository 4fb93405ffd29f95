/*
 * Runs after scheduleCheck's delay. With a network it starts a mode-0 automatic check; on CMWAP,
 * or when IMManager disallows checks, it only sets the matching pending flag.
 */
package ect.emessager.esms.ui.im;

import ect.emessager.esms.network.NetworkUtil;

class StartupUpdateCheck implements Runnable {

    private final SoftUpdater owner;

    StartupUpdateCheck(SoftUpdater softupdater) {
        owner = softupdater;
    }

    public void run() {
    	if (NetworkUtil.isNetworkAvailable(owner.context)) {
			if (!NetworkUtil.isCmwap(owner.context)) {// 不是CMWAP联网
				if (IMManager.getInstance().isUpdateCheckAllowed()) {
					owner.startCheck(0, false, owner.context);
				} else {
					IMManager.getInstance().setUpdateCheckPending(true);
				}
			} else {
				IMManager.getInstance().setCmwapUpdatePending(true);
			}
		}
    }
}
