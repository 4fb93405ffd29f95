/*
 * Runs the send step: with delayed sending enabled in AppPrefs it prepares the send timer and
 * starts its thread, otherwise it sends at once.
 */
package ect.emessager.esms.ui;

import ect.emessager.esms.ui.im.AppPrefs;

class EncryptionCheckRunnable implements Runnable {
    final ComposeMessageActivity owner;

    EncryptionCheckRunnable(ComposeMessageActivity callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        if (AppPrefs.isSmsSendDelayEnabled(owner)) {
            owner.prepareSendTimer();
            owner.sendTimerThread.start();
        } else {
            owner.sendNow();
        }
    }
}
