/*
 * Share button of the full-reply dialog: plain text is passed to WXEntryActivity.shareMessage,
 * while encrypted text is not shared and a toast is shown instead.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.wxapi.WXEntryActivity;

class FullReplyShareClickListener implements View.OnClickListener {
    final ComposeMessageActivity owner;
    private final View root;

    FullReplyShareClickListener(ComposeMessageActivity callback, View landView) {
        this.owner = callback;
        this.root = landView;
    }

    @Override
    public void onClick(View v) {
        // Only state 0 shares, so ciphertext is never handed to the share call from here.
        if(owner.encryptState == 0)
        {
            String contentText = ((EditText)root.findViewById(R.id.full_reply_text)).getText().toString();
            // The dialog closes only when shareMessage returns true; on false it stays open with
            // the text intact.
            if(WXEntryActivity.shareMessage(ComposeMessageActivity.instance, contentText))
                owner.fullInputDialog.dismiss();
        }
        else
        {
            Toast.makeText(ComposeMessageActivity.instance, R.string.share_toast2, Toast.LENGTH_LONG).show();
        }
    }
}
