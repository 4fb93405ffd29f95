/*
 * Shares the full-screen text through WXEntryActivity.shareMessage when the message is plain. The
 * dialog closes only if sharing returns true; encrypted text is refused with a toast instead.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.wxapi.WXEntryActivity;

class ConfirmMessageListener implements View.OnClickListener {
    final FullScreenEditorClickListener owner;

    ConfirmMessageListener(FullScreenEditorClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    // 确认信息
    public void onClick(View v) {
        int encryptMode = owner.activity.encryptState;
        if (encryptMode == 0) {
            String str = ((EditText) view
                    .findViewById(R.id.full_reply_text)).getText()
                    .toString();
            boolean flag = WXEntryActivity.shareMessage(
                    ComposeMessageActivity.instance, str);
            // A false result leaves the dialog open with its text intact.
            if (flag) {
                owner.activity.fullInputDialog.dismiss();
            }
        } else {
            // A non-zero encryptState means the field holds ciphertext, so sharing is blocked.
            Toast.makeText(
                            ComposeMessageActivity.instance,
                            R.string.share_toast2,
                            Toast.LENGTH_LONG).show();
        }
    }

    private final View view;
}
