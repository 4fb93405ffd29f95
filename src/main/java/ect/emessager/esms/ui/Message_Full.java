package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

/**
 * Opened from the "message store full" notification: says so and offers the message list, where
 * old messages can be deleted.
 */
public class Message_Full extends Activity implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialogBuilder(this).setTitle(getString(R.string.messageFullTitle))
                .setMessage(getString(R.string.messageFull)).setPositiveButton(R.string.ok, this)
                .setNegativeButton(R.string.cancel, null).show().setOnDismissListener(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        startActivity(new Intent(this, ConversationList.class));
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
