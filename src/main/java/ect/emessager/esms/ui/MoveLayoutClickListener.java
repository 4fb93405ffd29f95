package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

/**
 * Moves on to the second main page.
 */
class MoveLayoutClickListener implements View.OnClickListener {
    final MainNewAccounts owner;

    MoveLayoutClickListener(MainNewAccounts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, MainNewAccountsNext.class));
    }
}
