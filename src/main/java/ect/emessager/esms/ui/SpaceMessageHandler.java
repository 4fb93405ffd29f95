/*
 * Handler for the ESpace page stack, where message 1 puts the home page back into the page
 * container. Other codes only have their pending copies cleared.
 */
package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import ect.emessager.esms.disposal.Logger;

class SpaceMessageHandler extends Handler {
    final ESpace space;

    SpaceMessageHandler(ESpace space) {
        super();
        this.space = space;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Logger.debug("wx", "多线程触发了");
                if (this.space.pageStack.empty()) {
                    break;
                }
                // With one page, that page is popped, its view is swapped for homePage, and
                // homePage is pushed as the only entry.
                if (this.space.pageStack.size() == 1) {
                    this.space.pageContainer.removeView((View) this.space.pageStack.pop());
                    this.space.pageContainer.addView(this.space.homePage);
                    this.space.pageStack.push(this.space.homePage);
                } else {
                    // With several pages, webPage is removed from both the view and the stack, and
                    // homePage is added hidden and inserted at the bottom.
                    this.space.homePage.setVisibility(View.GONE);
                    this.space.pageContainer.removeView(this.space.webPage);
                    this.space.pageContainer.addView(this.space.homePage);
                    this.space.pageStack.removeElement(this.space.webPage);
                    this.space.pageStack.add(0, this.space.homePage);
                }
                break;
        }
        // Drops any queued messages with the same code, so repeated requests run only once.
        removeMessages(msg.what);
        super.handleMessage(msg);
    }
}
