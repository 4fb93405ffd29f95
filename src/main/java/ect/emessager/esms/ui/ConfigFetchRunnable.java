package ect.emessager.esms.ui;

import ect.emessager.esms.disposal.ConfigFileStore;

/**
 * Fetches the server configuration (KSAR_3020 and the bind code) when none is stored yet.
 */
class ConfigFetchRunnable implements Runnable {
    final EctFunctionList owner;
    final String stored;

    ConfigFetchRunnable(EctFunctionList owner, String stored) {
        this.owner = owner;
        this.stored = stored;
    }

    @Override
    public void run() {
        new ConfigFileStore().checkConfig(owner);
    }
}
