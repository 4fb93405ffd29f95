package ect.emessager.esms.ui;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;

/**
 * A sign result reaching the home screen: any code but 1 shows the server's message, as onResume
 * does.
 */
class SignResultRunnable implements Runnable {
    final EctFunctionList owner;
    final int result;
    final String title;

    SignResultRunnable(EctFunctionList owner, int result, String title) {
        this.owner = owner;
        this.result = result;
        this.title = title;
    }

    @Override
    public void run() {
        if (result != 1 && !owner.isFinishing()) {
            new AlertDialogBuilder(owner).setTitle(owner.getString(R.string.show_action))
                    .setMessage(title == null ? "" : title)
                    .setPositiveButton(R.string.ok, new SignOkListener(owner))
                    .setNegativeButton(R.string.cancel, new SignCancelListener(owner))
                    .setOnCancelListener(new SignDismissListener(owner)).show();
        }
    }
}
