/*
 * Checks the password typed into a dialog against the expected one when the confirm button is
 * clicked. A mismatch adds to the wrong-password count and shows a long toast, and the dialog
 * stays open. A match resets that count, enables scrolling, moves the ScrollLayout to screen 1 and
 * marks the password as verified. It then dismisses the dialog and restores the grid on screen 0.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ect.common.BaseDialog;

import ect.emessager.esms.R;
import security.Setting.util.SecureDialogHelper;

class ItemPasswordCheckListener implements View.OnClickListener {
    private final Context context;
    private final BaseDialog dialog;
    final EctFunctionGridItem item;
    private final String expected;
    private final EditText input;

    ItemPasswordCheckListener(EctFunctionGridItem item, EditText input, String expected, Context context, BaseDialog dialog) {
        this.item = item;
        this.input = input;
        this.expected = expected;
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String inputDeviceSerial = this.input.getText().toString();
        // isSamePassword decides the match, given the item's context, the expected value and the
        // typed text.
        if ((inputDeviceSerial == null) || (!EctFunctionGridItem.isSamePassword(this.item.context, this.expected, inputDeviceSerial))) {
            SecureDialogHelper.countWrongPassword(this.context);
            new Toast(this.item.context);
            Toast.makeText(this.item.context, this.item.getResources().getString(R.string.wrong_secure_password), 1).show();
            return;
        }
        SecureDialogHelper.resetWrongCount(this.context);
        ((ScrollLayout) this.item.getParent().getParent().getParent()).setScrollEnabled(true);
        ((ScrollLayout) this.item.getParent().getParent().getParent()).scrollToScreen(1);
        PassWordEnterView.setPasswordVerified(true);
        this.dialog.dismiss();
        ((EctFunctionPage) ((ScrollLayout) this.item.getParent().getParent().getParent()).getChildAt(0))
                .setGridVisibility(0);
    }
}
