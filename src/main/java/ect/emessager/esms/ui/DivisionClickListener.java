package ect.emessager.esms.ui;

import android.view.View;

/**
 * The page-number button flips between the grid face and the web face.
 */
class DivisionClickListener implements View.OnClickListener {
    final EctFunctionList owner;

    DivisionClickListener(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleFlip();
    }
}
