/*
 * Click handler for WXEntryActivity's send button: it reads contentEdit at click time, shares it
 * via ShareHelper.shareText with false as the third argument, and finishes only on a true result,
 * leaving the screen open after a failure.
 */
package ect.emessager.esms.wxapi;

import android.view.View;

import ect.emessager.esms.misc.ShareHelper;

class SendClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    SendClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean shareResult = new ShareHelper().shareText(activity.appContext, activity.contentEdit
                .getText().toString(), false);
        if (shareResult) {
            activity.finish();
        }
    }
}
