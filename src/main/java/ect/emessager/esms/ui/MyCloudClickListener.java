package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import security.Setting.TheApplicationSetting.InformationBackUp;

/**
 * Opens the backup to the private cloud.
 */
class MyCloudClickListener implements View.OnClickListener {
    final MainNewAccountsNext owner;

    MyCloudClickListener(MainNewAccountsNext owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, InformationBackUp.class));
    }
}
