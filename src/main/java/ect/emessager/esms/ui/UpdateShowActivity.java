package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

/**
 * The update dialog. Extra is_new: 0 a newer version (message; data holds isDown and path of an
 * already downloaded file) with "update" and "later", 1 already up to date, 2 no network. The
 * answer goes to the listener that SoftUpdater set.
 */
public class UpdateShowActivity extends Activity implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {
    private static UpdateListener updateListener;
    private int state;
    private boolean answered;

    public static void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getIntent().getIntExtra("is_new", 1);
        AlertDialogBuilder builder = new AlertDialogBuilder(this).setTitle(getString(R.string.soft_update));
        if (state == 0) {
            String message = getIntent().getStringExtra("message");
            builder.setMessage(message != null ? message : getString(R.string.new_soft_update))
                    .setPositiveButton(R.string.soft_update, this).setNegativeButton(R.string.cancel, this);
        } else {
            builder.setMessage(state == 2 ? R.string.im_not_connection_network_error : R.string.update_up_to_date)
                    .setPositiveButton(R.string.ok, this);
        }
        builder.show().setOnDismissListener(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        answered = true;
        if (updateListener != null) {
            if (state == 0 && which == DialogInterface.BUTTON_POSITIVE) {
                Bundle data = getIntent().getBundleExtra("data");
                updateListener.onCheckResult(data != null && data.getBoolean("isDown"),
                        data != null ? data.getString("path") : null);
            } else if (state == 0) {
                updateListener.onDismiss();
            } else {
                updateListener.onIdle();
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!answered && updateListener != null) {
            updateListener.onDismiss();
        }
        finish();
    }
}
