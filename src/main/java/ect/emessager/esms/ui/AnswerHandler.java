package ect.emessager.esms.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import ect.emessager.esms.R;

/**
 * Reports a saved answer or security question and closes the screen.
 */
class AnswerHandler extends Handler {
    static final int SAVED = 1;
    final Activity owner;

    AnswerHandler(Activity owner) {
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
