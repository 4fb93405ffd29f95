package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

/**
 * The home screen's new-message button opens an empty compose screen.
 */
class NewMessageClickListener implements View.OnClickListener {
    final EctFunctionList owner;

    NewMessageClickListener(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, ComposeMessageActivity.class));
    }
}
