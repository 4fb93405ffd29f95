/*
 * Back-button handler for TitleBar. It runs the callback when one is set and stops there.
 * Otherwise it finishes the activity stored in TitleBar.context and plays the backward transition.
 */
package ect.emessager.esms.ui;

import android.app.Activity;
import android.view.View;

import ect.emessager.esms.misc.ActivityTransition;

class TitleBarBackListener implements View.OnClickListener {
    final TitleBar titleBar;

    TitleBarBackListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        if (titleBar.callback != null) {
            titleBar.callback.execute();
            return;
        }
        else {
            ((Activity) TitleBar.context).finish();
            ActivityTransition.applyTransition(TitleBar.context, ActivityTransition.BACKWARD);
        }
    }
}
