package ect.emessager.esms.ui;

import android.view.View;

/**
 * The home screen's exit button asks for confirmation.
 */
class ExitClickListener implements View.OnClickListener {
    final EctFunctionList owner;

    ExitClickListener(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showExitDialog(owner);
    }
}
