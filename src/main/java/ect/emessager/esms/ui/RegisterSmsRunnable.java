package ect.emessager.esms.ui;

import android.content.Intent;

import ect.emessager.esms.ui.im.IMConnectionService;

/**
 * A user name without a password: asks the IM service to register it.
 */
class RegisterSmsRunnable implements Runnable {
    final EctFunctionList owner;

    RegisterSmsRunnable(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner, IMConnectionService.class);
        intent.putExtra("type", "register");
        owner.startService(intent);
    }
}
