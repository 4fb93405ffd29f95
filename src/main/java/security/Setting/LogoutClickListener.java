/*
 * Dialog listener that stops IMConnectionService with a logout intent and hides all three logout
 * buttons on the SettingAll screen. It then calls showRegisterSuccess for each logout and login
 * button pair, and finally dismisses the dialog.
 */
package security.Setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import ect.emessager.esms.ui.im.IMConnectionService;

class LogoutClickListener implements android.content.DialogInterface.OnClickListener{

	final SettingAll settings;
	
	LogoutClickListener(SettingAll settings){
		this.settings=settings;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        Intent logoutIntent = new Intent(settings.context, IMConnectionService.class);	
        logoutIntent.putExtra("type", "logout");
        settings.context.stopService(logoutIntent);	
        // The three logout buttons are hidden before showRegisterSuccess runs; each call gets a
        // logout button together with its login partner.
        settings.logoutSecureButton.setVisibility(View.GONE);
        settings.logoutMainButton.setVisibility(View.GONE);
        settings.logoutButton.setVisibility(View.GONE);
        settings.showRegisterSuccess(settings.logoutButton,settings.loginButton);
        settings.showRegisterSuccess(settings.logoutMainButton ,settings.loginMainButton);
        settings.showRegisterSuccess(settings.logoutSecureButton ,settings.loginSecureButton);
        dialog.dismiss();
	}

}
