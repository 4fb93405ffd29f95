/*
 * Click handler for the encrypt button of WXEntryActivity: it reads contentEdit's text at click
 * time, passes it to ShareHelper.shareEncryptedText with false and a fixed string, and finishes
 * the activity only when that call returns true.
 */
package ect.emessager.esms.wxapi;

import android.view.View;

import ect.emessager.esms.misc.ShareHelper;

class EncryptClickListener implements View.OnClickListener {

    final WXEntryActivity activity;

    EncryptClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean shareResult = new ShareHelper().shareEncryptedText(activity.appContext,
                activity.contentEdit.getText().toString(), false, "2011ect");
        if (shareResult) {
            activity.finish();
        }
    }
}
