package ect.emessager.esms.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ect.common.BaseDialog;

/**
 * Confirm button of the private-page password dialog: the same check as its click listener.
 */
class ItemPasswordConfirmListener implements DialogInterface.OnClickListener {
    final EctFunctionGridItem item;
    private final EditText input;
    private final String expected;
    private final Context context;

    ItemPasswordConfirmListener(EctFunctionGridItem item, EditText input, String expected, Context context) {
        this.item = item;
        this.input = input;
        this.expected = expected;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ItemPasswordCheckListener(item, input, expected, context, (BaseDialog) dialog).onClick(null);
    }
}
