/*
 * Finishes the popup activity on click, however many messages remain queued in the view flipper.
 */
package ect.emessager.esms.ui;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final Popup popup;

    PopupCloseClickListener(Popup paramPopup) {
        this.popup = paramPopup;
    }

    @Override
    public void onClick(View paramView) {
        this.popup.finish();
    }
}
