/*
 * Settings screen for when a password is asked. It offers two radios, first time versus each time,
 * plus sleep and home-key checkboxes. Every row and control shares one SecureModeClickListener,
 * and each radio also has its own checked-change listener. saveRadioState and saveCheckBoxState
 * write through SettingStore, and onResume reads the four flags back so the views reflect storage
 * each time the screen returns.
 */
package security.Setting.PreventTheftSetting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import ect.emessager.esms.R;

import security.Setting.SettingActivity;
import security.Setting.pref.SettingStore;

/**
 * 开机密码及安全设置
 */
public class EnterSecureMode extends SettingActivity {

    RelativeLayout firstPasswordLayout;
    RelativeLayout eachTimePasswordLayout;
    RadioButton firstPasswordRadio;
    RadioButton eachTimePasswordRadio;
    CheckBox sleepCheckBox;
    CheckBox homeKeyboardCheckBox;
    RelativeLayout homeKeyboardLayout;
    RelativeLayout sleepLayout;
    Context context = this;

    View.OnClickListener clickListener = new SecureModeClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entersecuremode);
        bindViews();
        setListeners();
    }

    private void bindViews()
    {
        firstPasswordLayout = (RelativeLayout) findViewById(R.id.rel_enter_first_password);
        eachTimePasswordLayout = (RelativeLayout) findViewById(R.id.rel_enter_password_each_time);
        firstPasswordRadio = (RadioButton) findViewById(R.id.rdb_enter_first_password);
        eachTimePasswordRadio = (RadioButton) findViewById(R.id.rdb_enter_password_each_time);
        sleepCheckBox = (CheckBox) findViewById(R.id.cbk_sleep_then);
        homeKeyboardCheckBox = (CheckBox) findViewById(R.id.cbk_home_keyboard);
        homeKeyboardLayout = (RelativeLayout) findViewById(R.id.rel_home_keyboard);
        sleepLayout = (RelativeLayout) findViewById(R.id.rel_sleep_then);
    }
    
    private void setListeners()
    {
        firstPasswordLayout.setOnClickListener(clickListener);
        eachTimePasswordLayout.setOnClickListener(clickListener);
        firstPasswordRadio.setOnClickListener(clickListener);
        eachTimePasswordRadio.setOnClickListener(clickListener);
        sleepCheckBox.setOnClickListener(clickListener);
        homeKeyboardCheckBox.setOnClickListener(clickListener);
        sleepLayout.setOnClickListener(clickListener);
        homeKeyboardLayout.setOnClickListener(clickListener);
        // These listeners also fire from the setChecked calls in onResume whenever a stored value
        // differs from the radio's current state.
        firstPasswordRadio.setOnCheckedChangeListener(new SecureModeFirstCheckListener(this));
        eachTimePasswordRadio.setOnCheckedChangeListener(new SecureModeSecondCheckListener(this));
    }
    
    /**
     * Inverts the current state and then stores it. For example, an unchecked box becomes checked
     * and true is saved under name. Calling it twice for one click leaves the box where it
     * started.
     */
    void saveCheckBoxState(CheckBox ckb, String name)
    {
        ckb.setChecked(!ckb.isChecked());
        SettingStore.putBoolean(context, name, ckb.isChecked());
    }

    /**
     * Always stores true under name and does not touch any other key.
     */
    void saveRadioState(RadioButton rdb, String name)
    {
        rdb.setChecked(true);
        SettingStore.putBoolean(context, name, rdb.isChecked());
    }

    @Override
    protected void onResume() {
        super.setTitleResource(R.string.main_entery_secure_setting);
        super.onResume();
        // With nothing stored, first-time password is on and each-time password is off.
        firstPasswordRadio.setChecked(SettingStore.getBoolean(context, "ESEC1036", true));
        eachTimePasswordRadio.setChecked(SettingStore.getBoolean(context, "ESEC1037", false));
        // With nothing stored, both checkboxes default to off.
        sleepCheckBox.setChecked(SettingStore.getBoolean(context, "ESEC1041", false));
        homeKeyboardCheckBox.setChecked(SettingStore.getBoolean(context, "ESEC1040", false));
    }

}
