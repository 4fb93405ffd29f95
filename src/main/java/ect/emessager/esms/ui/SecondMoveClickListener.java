package ect.emessager.esms.ui;

import android.view.View;

/**
 * Moves back to the first main page.
 */
class SecondMoveClickListener implements View.OnClickListener {
    final MainNewAccountsNext owner;

    SecondMoveClickListener(MainNewAccountsNext owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
