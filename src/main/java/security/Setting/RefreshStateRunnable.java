/*
 * Sets the account buttons on SettingAll from the IMManager state: registered and logged in,
 * registered but logged out, or unregistered. settingType 1, 2 or 3 chooses which logout and login
 * button pair to update. Any other value updates no pair, but the register button and status
 * button changes still apply.
 */
package security.Setting;

import android.view.View;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;

class RefreshStateRunnable implements Runnable{

	final SettingAll settings;
	
	RefreshStateRunnable(SettingAll settings){
		this.settings=settings;
	}
	@Override
	public void run() {
		// Both branches hide the register button; nothing here makes it visible.
		if (!IMManager.getInstance().isUnregistered()) {
        	settings.registerButton.setVisibility(View.GONE);
        	if(IMManager.getInstance().isLoggedIn()){
        		// 1 uses logoutButton and loginButton, 2 the Main pair, 3 the Secure pair. Only
        		// this logged-in path passes checkStatusButton to showLoggedIn.
        		switch(settings.settingType){
        			case 1 :
        				settings.showLoggedIn(settings.logoutButton,settings.loginButton,settings.checkStatusButton);
        				break;
        			case 2 :
        				settings.showLoggedIn(settings.logoutMainButton,settings.loginMainButton,settings.checkStatusButton);
        				break;
        			case 3 :
        				settings.showLoggedIn(settings.logoutSecureButton,settings.loginSecureButton,settings.checkStatusButton);
        				break;
        		}
        	}
        	else{ 
        		switch(settings.settingType){
        			case 1 :
        				settings.showRegisterSuccess(settings.logoutButton,settings.loginButton);
        				break;
        			case 2 :
        				settings.showRegisterSuccess(settings.logoutMainButton,settings.loginMainButton);
        				break;
        			case 3 :
        				settings.showRegisterSuccess(settings.logoutSecureButton,settings.loginSecureButton);
        				break;
        		}
                // Registered but not logged in: the status button is disabled and grayed out.
                settings.checkStatusButton.setEnabled(false);
                settings.checkStatusButton.setTextColor(settings.getResources().getColor(R.color.gray_selected_color));
        	}
        }
        else{
        	switch(settings.settingType){
    			case 1 :
    				settings.showUnregistered(settings.logoutButton,settings.loginButton);
    				break;
    			case 2 :
    				settings.showUnregistered(settings.logoutMainButton,settings.loginMainButton);
    				break;
    			case 3 :
    				settings.showUnregistered(settings.logoutSecureButton,settings.loginSecureButton);
    				break;
        	}
        	settings.registerButton.setVisibility(View.GONE);
            // Disabled the same way as in the logged-out branch. Only the logged-in branch passes
            // checkStatusButton to showLoggedIn instead of disabling it.
            settings.checkStatusButton.setEnabled(false);
            settings.checkStatusButton.setTextColor(settings.getResources().getColor(R.color.gray_selected_color));
        }
	}

}
