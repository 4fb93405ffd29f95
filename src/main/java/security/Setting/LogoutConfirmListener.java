/*
 * Logs out when the user confirms. It clears EctFunctionList.setupDone, stores the current
 * timestamp through AppPrefs.setSck2Value and uploads client time statistics unless the SSK flag
 * is set. It then sends IM command 2, marks the IM login setting false, stops IMConnectionService
 * and calls backupOnExit.
 */
package security.Setting;

import android.content.DialogInterface;
import android.content.Intent;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.disposal.StatisticsUploader;
import ect.emessager.esms.misc.DateUtils2;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.IMConnectionService;
import ect.emessager.esms.ui.im.IMManager;

import security.Setting.pref.SettingStore;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener{

	final SettingAll settings;
	
	LogoutConfirmListener(SettingAll settings){
		this.settings=settings;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With setupDone cleared, ECTListActivity.onResume redirects on the next resume.
		EctFunctionList.setupDone = false;
        // Stored before the statistics branch, so the log line there reads the new value back
        // through getSck2Value.
        AppPrefs.setSck2Value(settings.context, DateUtils2.currentTimestamp());
		if(!AppPrefs.isSskFlag(settings.context)){
			StatisticsUploader si = new StatisticsUploader();
			Logger.info("statistic" , "sendClientTime L0 Set logout :endTime" +  AppPrefs.getSck2Value(settings.context));
			si.sendClientTimePackage(settings.context);
		}
        IMManager.getInstance().sendCommand(2, "", "");
        // The stored KEY_IM_LOGGED_IN flag is set to false before the service is stopped.
        SettingStore.putBoolean(settings.context,SettingStore.KEY_IM_LOGGED_IN, false);
		Intent imIntent = new Intent(settings.context, IMConnectionService.class);
        settings.context.stopService(imIntent);
		settings.backupOnExit();
	}

}
