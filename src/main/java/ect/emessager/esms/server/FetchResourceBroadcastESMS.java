package ect.emessager.esms.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ect.emessager.esms.MmsApp;

/**
 * Copies settings from a FETCHRESOURCE broadcast into the "ect_pp_messger_esms" preferences. It
 * writes only while ESEC1003 is still empty there.
 */
public class FetchResourceBroadcastESMS extends BroadcastReceiver {
	private SharedPreferences prefs = null;
	@Override
	public synchronized void onReceive(Context context, Intent intent) {
		if (intent != null
				&& "android.esms.Setting.Recevier.FETCHRESOURCE".equals(intent
						.getAction())) {
			// Broadcasts whose ACTION_SEND extra is missing, or equal to this receiver's own
			// action, are ignored.
			if (intent.getStringExtra("ACTION_SEND") != null
					&& !"android.esms.Setting.Recevier.FETCHRESOURCE"
							.equals(intent.getStringExtra("ACTION_SEND"))) {
				prefs = MmsApp.getApp().getSharedPreferences("ect_pp_messger_esms", Context.MODE_PRIVATE);
				String esec1003 = prefs.getString("ESEC1003", "");
				// 本地尚无配置时才写入
				if ("".equals(esec1003)) {
					SharedPreferences.Editor e = prefs.edit();
					// If the extra is absent, putString with null removes the key, so the next
					// broadcast writes every value again.
					e.putString("ESEC1003", intent.getStringExtra("ESEC1003"));
					// Missing boolean extras fall back to the defaults given here, some true and
					// some false.
					e.putBoolean("ESEC1032",
							intent.getBooleanExtra("ESEC1032", false));
					e.putBoolean("ESEC1019",
							intent.getBooleanExtra("ESEC1019", false));
					e.putBoolean("ESEC1020",
							intent.getBooleanExtra("ESEC1020", true));
					e.putBoolean("ESEC1021",
							intent.getBooleanExtra("ESEC1021", true));
					e.putBoolean("ESEC1022",
							intent.getBooleanExtra("ESEC1022", true));
					e.putBoolean("ESEC1023",
							intent.getBooleanExtra("ESEC1023", true));
					e.putBoolean("ESEC1027",
							intent.getBooleanExtra("ESEC1027", true));
					e.putBoolean("ESEC1035",
							intent.getBooleanExtra("ESEC1035", false));
					e.putString("ESEC_1002",
							intent.getStringExtra("ESEC_1002"));
					e.putString("ESEC1004",
							intent.getStringExtra("ESEC1004"));
					e.putString("ESEC1031",
							intent.getStringExtra("ESEC1031"));
					e.putBoolean("ESEC1051",
							intent.getBooleanExtra("ESEC1051",false));



					e.putBoolean("ESEC1052",
							intent.getBooleanExtra("ESEC1052",true));

					e.putBoolean("ESEC1047",
							intent.getBooleanExtra("ESEC1047",false));

					e.putString("ESEC1048",
							intent.getStringExtra("ESEC1048"));
					e.putString("ESEC1049",
							intent.getStringExtra("ESEC1049"));

					// commit writes all values in one synchronous write on the broadcast thread.
					e.commit();
				}
			}
		}
	}

}
