/*
 * Back-button handler bound by TitleBarHelper.bindCancelClick: it finishes the Activity held in
 * TitleBarHelper's static context, then calls StoreWidgetHelper.show with that context and
 * StoreWidgetHelper.typeCode.
 */
package ect.emessager.main;

import android.app.Activity;
import android.view.View;

import ect.emessager.main.store.ui.widget.StoreWidgetHelper;

class TitleBarBackListener implements View.OnClickListener {
    final TitleBarHelper titleBar;

    TitleBarBackListener(TitleBarHelper titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        ((Activity) TitleBarHelper.context).finish();
        StoreWidgetHelper.show(TitleBarHelper.context, StoreWidgetHelper.typeCode);
    }
}
