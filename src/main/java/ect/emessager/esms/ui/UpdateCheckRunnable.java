package ect.emessager.esms.ui;

import android.view.View;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;

/**
 * Follows a download that was running when the screen opened: waits until it ends, then gives the
 * check entries back.
 */
class UpdateCheckRunnable implements Runnable {
    final PreferenceActivity_CheckUpdate owner;

    UpdateCheckRunnable(PreferenceActivity_CheckUpdate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (IMManager.getInstance().isDownloading() && !owner.isFinishing()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
        }
        owner.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                owner.checkUpdateText.setEnabled(true);
                owner.viewMoreText.setEnabled(true);
                owner.viewMoreText.setVisibility(View.VISIBLE);
                owner.checkUpdateText.setText(owner.getString(R.string.pref_key_check_update));
                owner.progressBar.setVisibility(View.GONE);
                owner.cancelUpdateButton.setVisibility(View.GONE);
            }
        });
    }
}
