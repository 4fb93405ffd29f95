package ect.emessager.esms.ui;

import android.view.View;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.AppPrefs;

/**
 * The home screen's broadcast button shows the notice the server sent with the bind code.
 */
class BroadcastClickListener implements View.OnClickListener {
    final EctFunctionList owner;

    BroadcastClickListener(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String notice = AppPrefs.getBindCode(owner);
        new AlertDialogBuilder(owner).setTitle(owner.getString(R.string.show_action))
                .setMessage(notice == null ? "" : notice.replace("\\n", "\n"))
                .setPositiveButton(R.string.ok, null).show();
    }
}
