/*
 * Handles one custom broadcast action in two modes. If the ACTION_SEND extra is non-empty, it
 * reads a fixed set of values from the "ect_pp_messger_esms" preferences and rebroadcasts them
 * under that action, or sends nothing when ESEC1003 is empty. Otherwise it writes one preference,
 * with the type, key and value taken from the extras.
 */
package security.Setting.Recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 修改配置信息
 **/
public class ModifyPreferences extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& "android.security.Setting.Recevier.MODIFYPREFERENCES"
						.equals(intent.getAction())) {
			//如果ACTION_SEND已经设置，则传递此广播到其它程序去执行
			if (intent.getStringExtra("ACTION_SEND")!=null && !"".equals(intent.getStringExtra("ACTION_SEND"))){
				String action = intent.getStringExtra("ACTION_SEND");
				// When a key is missing, the default passed to each getter below is what gets
				// sent. For example, ESEC1020 is sent as true.
				SharedPreferences sPrefs = context.getSharedPreferences("ect_pp_messger_esms", Context.MODE_PRIVATE);
				if (!"".equals(sPrefs.getString("ESEC1003", ""))){
					final Intent intentInner = new Intent();
					intentInner.putExtra("ESEC1003", sPrefs.getString("ESEC1003", ""));
					intentInner.putExtra("ESEC1032", sPrefs.getBoolean("ESEC1032", false));
					intentInner.putExtra("ESEC1019", sPrefs.getBoolean("ESEC1019", false));
					intentInner.putExtra("ESEC1020", sPrefs.getBoolean("ESEC1020", true));
					intentInner.putExtra("ESEC1021", sPrefs.getBoolean("ESEC1021", true));
					intentInner.putExtra("ESEC1022", sPrefs.getBoolean("ESEC1022", true));
					intentInner.putExtra("ESEC1023", sPrefs.getBoolean("ESEC1023", true));
					intentInner.putExtra("ESEC1027", sPrefs.getBoolean("ESEC1027", true));
					intentInner.putExtra("ESEC1035", sPrefs.getBoolean("ESEC1035", false));
					intentInner.putExtra("ESEC_1002", sPrefs.getString("ESEC_1002", ""));
					intentInner.putExtra("ESEC1004", sPrefs.getString("ESEC1004", ""));
					intentInner.putExtra("ESEC1031", sPrefs.getString("ESEC1031", ""));
					intentInner.putExtra("ESEC1051", sPrefs.getBoolean("ESEC1051", false));
					intentInner.putExtra("ESEC1052", sPrefs.getBoolean("ESEC1052", true));
					intentInner.putExtra("ESEC1047", sPrefs.getBoolean("ESEC1047", false));
					intentInner.putExtra("ESEC1048", sPrefs.getString("ESEC1048", ""));
					intentInner.putExtra("ESEC1049", sPrefs.getString("ESEC1049", ""));
					intentInner.setAction(action);
					// The reply's own ACTION_SEND names this package's FETCHRESOURCE action, so
					// its receiver gets an action to answer on.
					intentInner.putExtra("ACTION_SEND", "android.esms.Setting.Recevier.FETCHRESOURCE");
					context.sendBroadcast(intentInner);
				}
			}
			else{
				if ("".equals(intent.getStringExtra("ACTION_SEND")) ||intent.getStringExtra("ACTION_SEND")==null){
					SharedPreferences.Editor editor = context.getSharedPreferences("ect_pp_messger_esms", Context.MODE_PRIVATE).edit();
					String typeName = intent.getStringExtra("type");
					if (typeName != null){
						if ("boolean".equals(typeName)){
							// For a boolean, a missing "value" falls back to the "default" extra
							// and then to false, so default=true with no value stores true. An int
							// falls back the same way, ending at 0. A string has no fallback, so a
							// missing value stores null.
							editor.putBoolean(intent.getStringExtra("key"), intent.getBooleanExtra("value",intent.getBooleanExtra("default", false)));
						}
						else if ("string".equals(typeName)){
							editor.putString(intent.getStringExtra("key"), intent.getStringExtra("value"));
						}
						else if ("int".equals(typeName)){
							editor.putInt(intent.getStringExtra("key"), intent.getIntExtra("value",intent.getIntExtra("default", 0)));
						}
						// commit writes synchronously and runs whenever type is non-null. If type
						// matches none of boolean, string or int, nothing is written.
						editor.commit();
					}
				}
			}
		}
	}
}
