package ect.emessager.esms.ui;

import android.view.View;
import android.widget.Toast;

import ect.emessager.esms.R;

/**
 * A download report of the update service, on the UI thread: code 0 with a percentage shows the
 * progress, 1 ends it with the package downloaded, and a negative code is a failure, which ends
 * the progress and says so.
 */
class ProgressRunnable implements Runnable {
    final PreferenceActivity_CheckUpdate owner;
    final int code;
    final int percent;

    ProgressRunnable(PreferenceActivity_CheckUpdate owner, int code, int percent) {
        this.owner = owner;
        this.code = code;
        this.percent = percent;
    }

    @Override
    public void run() {
        boolean running = code == 0 && percent < 100;
        owner.progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
        owner.cancelUpdateButton.setVisibility(running ? View.VISIBLE : View.GONE);
        owner.progressBar.setProgress(code == 0 ? percent : 0);
        owner.checkUpdateText.setEnabled(!running);
        owner.viewMoreText.setEnabled(!running);
        owner.checkUpdateText.setText(owner.getString(running ? R.string.curdownloader_2 : R.string.pref_key_check_update));
        if (code < 0) {
            Toast.makeText(owner, R.string.network_state_not_fine, Toast.LENGTH_SHORT).show();
        }
    }
}
