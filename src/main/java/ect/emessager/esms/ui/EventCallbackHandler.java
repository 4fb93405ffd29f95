package ect.emessager.esms.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

/**
 * UI events of the home screen: 1 the portal page has loaded (it then replaces the bundled page
 * on the web face), 5 the start progress has run, 6 the end progress has run.
 */
class EventCallbackHandler extends Handler {
    static final int PAGE_LOADED = 1;
    static final int START_PROGRESS_DONE = 5;
    static final int END_PROGRESS_DONE = 6;
    final EctFunctionList owner;

    EventCallbackHandler(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PAGE_LOADED:
                if (owner.pageWebView != null && owner.pageWebView.getParent() == null) {
                    owner.secondView.addView(owner.pageWebView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
            case START_PROGRESS_DONE:
                owner.startProgressBar.setVisibility(View.GONE);
                owner.startProgressLayout.setVisibility(View.GONE);
                owner.startProgressing = false;
                break;
            case END_PROGRESS_DONE:
                owner.endProgressBar.setVisibility(View.GONE);
                owner.endProgressLayout.setVisibility(View.GONE);
                owner.endProgressing = false;
                break;
        }
    }
}
