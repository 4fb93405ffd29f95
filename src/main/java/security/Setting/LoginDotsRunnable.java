/*
 * Polls IMManager once a second while a login is in progress and sends an animated logging-in text
 * to SettingAll.loginHandler. When the login succeeds or stops, it sends one message to
 * logoutHandler and exits the loop.
 */
package security.Setting;

import android.os.Message;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;

class LoginDotsRunnable implements Runnable{

	final SettingAll settings;
	
	LoginDotsRunnable(SettingAll settings){
		this.settings=settings;
	}
	@Override
	public void run() {
		int dotNum = 1;
        // Ten suffixes holding zero to nine dots; dotNum runs from 1 to 10 and selects the suffix
        // at dotNum-1.
        String dotStr[] = {"  ", " . ", " . . ", " . . . ", " . . . . ", " . . . . . "," . . . . . . ",
        		" . . . . . . . "," . . . . . . . . "," . . . . . . . . . "} ;
        while(IMManager.getInstance().isLoggingIn()){
        	try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt only prints a stack trace; the loop keeps polling.
				e.printStackTrace();
			}
        	// Checked after the sleep, so one more second passes before the end of a login is
        	// noticed.
        	if(IMManager.getInstance().isLoggedIn() || !IMManager.getInstance().isLoggingIn()){
        		settings.logoutHandler.obtainMessage().sendToTarget();
        		break;
        	}else{
        		Message msg = settings.loginHandler.obtainMessage();
                msg.obj = settings.context.getString(R.string.im_having_in_hard_login_text)+dotStr[dotNum-1] ;
                msg.sendToTarget();
                ++dotNum;  
                // Wraps after the tenth suffix: dotNum 10 sends nine dots, becomes 11, and resets
                // to 1, which sends no dots.
                if(dotNum>10)
                    dotNum = 1;
        	}
        }
	}

}
