package com.ixvafen.BlackList;

import android.view.View;

/**
 * The back button of the black list closes it.
 */
class ApplicationSettingDialog implements View.OnClickListener {
    final BlackListActivity activity;

    ApplicationSettingDialog(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
