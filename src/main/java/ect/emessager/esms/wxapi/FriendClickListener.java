/*
 * Click handler for WXEntryActivity's friend button that shares contentEdit's text through
 * ShareHelper.shareText with true as the third argument, but only when the int from wxApi.a()
 * reaches a minimum, and otherwise shows the to_frenid_error toast.
 */
package ect.emessager.esms.wxapi;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ShareHelper;

class FriendClickListener implements View.OnClickListener {
    final WXEntryActivity activity;

    FriendClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The bound is the same value as WXEntryActivity's minFriendSdkVersion field; for example
        // a returned 553779200 falls to the toast branch and nothing is shared.
        if (activity.wxApi.a() >= 553779201) {
            boolean shareResult = new ShareHelper().shareText(activity.appContext,
                    activity.contentEdit.getText().toString(), true);
            if (shareResult) {
                activity.finish();
            }
        } else {
            Toast.makeText(activity.appContext, R.string.to_frenid_error, Toast.LENGTH_LONG).show();
        }
    }
}
