package ect.emessager.esms.ui;

import android.os.Bundle;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;

/**
 * This Activity provides the main features introduction and it's a Setting
 * activity
 *
 */
public class MainFeatures extends SettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_features);
    }
    
    @Override
    protected void onResume() {
        // The title is set before super.onResume so the base class shows it while resuming.
        super.setTitleResource(R.string.main_features);
        super.onResume();
    }
}
