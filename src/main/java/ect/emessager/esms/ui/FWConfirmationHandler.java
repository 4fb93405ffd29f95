package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ect.emessager.esms.R;

/**
 * Reports a saved security question and closes the screen.
 */
class FWConfirmationHandler extends Handler {
    static final int SAVED = 1;
    final FWConfirmationActivity owner;

    FWConfirmationHandler(FWConfirmationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SAVED) {
            Toast.makeText(owner, R.string.private_save_password, Toast.LENGTH_SHORT).show();
            owner.finish();
        }
    }
}
