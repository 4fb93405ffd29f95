package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

/**
 * The home screen's update button opens the update check.
 */
class UpdateClickListener implements View.OnClickListener {
    final EctFunctionList owner;

    UpdateClickListener(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, PreferenceActivity_CheckUpdate.class));
    }
}
