/*
 * Opens a dialog for editing the contact's phone key when ComposeMessageActivity reports
 * encryption support; otherwise it only shows a toast. The dialog is built from
 * DecryptDialogHelper's layout, with only the first input row shown and the current key prefilled.
 * Input is capped at 32 characters, and NumberInputFilter rejects multibyte text. OK passes the
 * helper to SetKeyClickListener, and Cancel goes to NoopClickListener.
 */
package com.ixvafen;

import android.text.InputFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.ComposeMessageActivity;
import security.Setting.util.DecryptDialogHelper;
import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;

class EditNumberClickListener implements View.OnClickListener {
    final ContactListItem item;

    EditNumberClickListener(final ContactListItem listItem) {
        item = listItem;
    }

    @Override
    public void onClick(final View v) {
        if (!ComposeMessageActivity.isEncryptionSupported(item.mContext)) {
            final Toast toast = new Toast(item.mContext);
            Toast.makeText(item.mContext,
                    item.getResources().getString(R.string.current_version_can_not_use),
                    Toast.LENGTH_LONG).show();
        } else {
            final DecryptDialogHelper helper = DecryptDialogHelper
                    .getInstance();
            final LinearLayout dialogLayout = helper
                    .createLayout(item.mContext);

            helper.getInputContainer()
                    .setBackgroundResource(
                            R.drawable.edt_send_command);

            // 限制长度并过滤多字节字符
            helper.getInputEdit().setFilters(
                    new InputFilter[] {
                            new InputFilter.LengthFilter(32),
                            new NumberInputFilter(this) });

            helper.getTipView().setVisibility(View.GONE);
            helper.setSecondRowVisibility(View.GONE);
            helper.setFirstRowVisibility(View.VISIBLE);

            // The current key is prefilled so the user edits it rather than typing it again.
            helper.getInputEdit()
                    .setText(
                            item.contactInfo
                                    .getContactPhoneKey());

            final BaseDialog dlg = new AlertDialogBuilder(item.mContext)
                    .setView(dialogLayout)
                    .setPositiveButton(item.getResources().getString(R.string.ok),
                            new SetKeyClickListener(this, helper))
                    .setNegativeButton(item.getResources().getString(R.string.cancel),
                            new NoopClickListener(this)).create();

            dlg.setTitle(R.string.show_action);

            dlg.show();
        }
    }
}
