package com.ixvafen;

import android.os.CountDownTimer;

/**
 * Runs while the contacts load. A load result cancels it; if none comes in time, the list shows
 * what has loaded so far.
 */
class ContactLoadTimer extends CountDownTimer {
    final ContactControl control;

    ContactLoadTimer(ContactControl control) {
        super(3000, 1000);
        this.control = control;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        control.mainHandler.post(control.delayedTask);
    }
}
