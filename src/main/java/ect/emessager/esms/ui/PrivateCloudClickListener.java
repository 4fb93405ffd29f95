package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import security.Setting.TheApplicationSetting.InformationBackUp;

/**
 * Opens the backup to the private cloud.
 */
class PrivateCloudClickListener implements View.OnClickListener {
    final MainNewAccounts owner;

    PrivateCloudClickListener(MainNewAccounts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, InformationBackUp.class));
    }
}
