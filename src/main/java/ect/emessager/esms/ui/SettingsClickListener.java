package ect.emessager.esms.ui;

import android.app.Activity;
import android.view.View;

import ect.emessager.esms.R;
import security.Setting.SettingAll;

/**
 * The settings button opens the main settings; their result (request 1) may ask the home screen
 * to exit.
 */
class SettingsClickListener implements View.OnClickListener {
    final Activity owner;

    SettingsClickListener(EctFunctionList owner) {
        this.owner = owner;
    }

    SettingsClickListener(MainNewAccounts owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SettingAll.startSetting(owner, 1, owner.getString(R.string.main_settings));
    }
}
