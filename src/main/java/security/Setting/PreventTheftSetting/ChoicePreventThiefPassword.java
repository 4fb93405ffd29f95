/*
 * Lets the user choose between two password options shown as radio buttons; the second option is
 * usable only when a feature record allows it. onCreate binds the views, enables or greys the
 * second option from the feature lookup, and attaches one click listener plus a separate
 * checked-change listener to each radio. onResume resets the stored choice to the first option
 * when no password is saved under ESEC1004 or when ESEC1051 is false, then checks both radios from
 * the stored flags. openPasswordDialog and saveRadioState are package-visible, so listener classes
 * in this package that are given the activity can call them.
 */
package security.Setting.PreventTheftSetting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import com.ect.common.BaseDialog;

import security.Setting.EncryptionSetting.PreventThiefPassword;
import security.Setting.SettingActivity;
import security.Setting.util.SecurePrefs;

public class ChoicePreventThiefPassword extends SettingActivity {
    RelativeLayout passwordLayout;
    RelativeLayout selfPasswordLayout;
    RelativeLayout selfPasswordButtonLayout;
    RadioButton passwordRadio;
    RadioButton selfPasswordRadio;
    Context context = this;
    private TextView selfPasswordButton;
    private TextView selfPasswordText;
    private BaseDialog loadingDialog = null;

    /**
     * One instance handles clicks on both radios and all three rows. It is built during field
     * initialization, before onCreate has bound any view, so every view field is still null while
     * it is constructed.
     */
    View.OnClickListener clickListener = new ChoicePasswordClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_prevent_thief_password);
        bindViews();
        setListeners();
        checkPasswordSet();
    }

    private void checkPasswordSet()
    {
        if (selfPasswordRadio.isChecked())
        {
            String password = SecurePrefs.getStringPreference(context, "ESEC1004", "");
            if (password.equals(""))
            {
            }
        }
        
    }
    
    private void bindViews()
    {
    	passwordRadio = (RadioButton) findViewById(R.id.ckb_prevent_thief_password);
    	selfPasswordRadio = (RadioButton) findViewById(R.id.ckb_self_prevent_thief_password);
        passwordLayout = (RelativeLayout) findViewById(R.id.rel_prevent_thief_password);
        selfPasswordLayout = (RelativeLayout) findViewById(R.id.rel_self_prevent_thief_password);
        selfPasswordButtonLayout = (RelativeLayout) findViewById(R.id.rel_self_prevent_thief_password_btn);
        selfPasswordButton = (TextView) findViewById(R.id.btn_self_prevent_thief_password);
        selfPasswordText = (TextView) findViewById(R.id.txt_self_prevent_thief_password);
        // Only disposeType 3 enables the option. A null record, or any other disposeType including
        // 1, greys it out.
        FeatureInfo selfPassword = FeatureManager.getFeature(this, 3009);
        if (selfPassword != null && selfPassword.disposeType == 1)
        {
            disableSelfPassword();
        }
        else if (selfPassword != null && selfPassword.disposeType == 3)
        {
            enableSelfPassword();
        }
        else
        {
            disableSelfPassword();
        }
    }
    
    private void enableSelfPassword()
    {
        selfPasswordRadio.setEnabled(true);
        selfPasswordLayout.setEnabled(true);
        selfPasswordButton.setTextColor(Color.BLACK);
        selfPasswordText.setTextColor(Color.BLACK);
    }
    
    /**
     * Disables the radio and turns both the button text and the description text gray.
     */
    private void disableSelfPassword()
    {
        selfPasswordRadio.setEnabled(false);
        selfPasswordButton.setTextColor(Color.GRAY);
        selfPasswordText.setTextColor(Color.GRAY);
    }
    
    private void setListeners()
    {
        passwordRadio.setOnClickListener(clickListener);
        selfPasswordRadio.setOnClickListener(clickListener);
        passwordLayout.setOnClickListener(clickListener);
        selfPasswordLayout.setOnClickListener(clickListener);
        selfPasswordButtonLayout.setOnClickListener(clickListener);
        passwordRadio.setOnCheckedChangeListener(new ChoicePasswordCheckListener(this));
        selfPasswordRadio.setOnCheckedChangeListener(new ChoicePasswordSwitchListener(this));
    }

    final void openPasswordDialog(int operate)
    {
        // Opens the password screen with a fixed key name, the given operate code and the
        // set-password title string.
        PreventThiefPassword.start(context, "control_password", operate, getString(R.string.set_prevent_password));
    }
    
    final void saveRadioState(RadioButton button, String name)
    {
        // The button is checked first, so the value stored under name is always true.
        button.setChecked(true);
        SecurePrefs.sendBooleanPreference(context, name, button.isChecked());
    }

    @Override
    protected void onResume() {
        super.setTitleResource(R.string.private_control_password);
        super.onResume();
        String selfPassword = SecurePrefs.getStringPreference(context, "ESEC1004", "");
        // For example, with ESEC1004 empty, ESEC1052 becomes true and ESEC1051 becomes false. The
        // first radio then shows checked and the second unchecked, whatever was stored before.
        if (selfPassword.equals("") || !SecurePrefs.getBooleanPreference(context, "ESEC1051", false))
        {
            SecurePrefs.sendBooleanPreference(context, "ESEC1052", true);
            SecurePrefs.sendBooleanPreference(context, "ESEC1051", false);
        }
        // These run after onCreate attached the checked-change listeners, so any call that changes
        // a radio's state also fires its listener.
        passwordRadio.setChecked(SecurePrefs.getBooleanPreference(context, "ESEC1052", true));
        selfPasswordRadio.setChecked(SecurePrefs.getBooleanPreference(context, "ESEC1051", false));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back finishes the activity and plays the close transition, then still passes the event
    	// on to the superclass.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
		    finish();
		    ActivityTransition.apply(this, ActivityTransition.CLOSE);
		}
    	return super.onKeyDown(keyCode, event);
	}
}
