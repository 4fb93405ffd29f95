/*
 * Checks the update server in the background. It posts device and channel details with retries,
 * reads the "|"-separated answer and fetches the readme beside the APK. It then saves the version,
 * URL and readme to AppPrefs, UpdateInfo and the owning SoftUpdater's fields. Mode 0 continues in
 * checkAutoUpdate and mode 1 in compareVersionAndNotify, both on this thread.
 */
package ect.emessager.esms.ui.im;

import android.content.Context;
import android.os.Looper;

import ect.emessager.esms.disposal.ConfigFileStore;
import ect.emessager.esms.disposal.DeviceInfo;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.httpclient.HttpHelper;
import ect.emessager.serve.update.UpdateInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class UpdateCheckThread extends Thread {

    private final int mode;
    private final boolean manualCheck;
    private final Context context;
    private final SoftUpdater owner;

    UpdateCheckThread(SoftUpdater softupdater, Context context, int mode,
	    boolean manualCheck) {
        owner = softupdater;
        this.context = context;
        this.mode = mode;
        this.manualCheck = manualCheck;
    }

    public void run() {
    	// A Looper is prepared so that Handlers or Toasts created on this thread do not throw; it
    	// is never looped and is quit at the end.
    	Looper.prepare();
        
        Logger.debug("softupdate", "enter checkUpdate thread");
        int currentVersionCode;
	try {
	    currentVersionCode = 0;
	    Logger.debug("softupdate", "Current versionCode is:" + currentVersionCode);

	    if (!AppPrefs.isKfdi32Flag(context)) {
		ConfigFileStore configFileStore = new ConfigFileStore();
		String readKSC_4030 = ConfigFileStore.read(context, "SDVE_3003");
		configFileStore.save(context, "SD", readKSC_4030);
		Logger.debug("softupdate", " saveSoftAutoDownURL: L2");
	    }

	    String versionInfo = context.getPackageName();
	    String deviceId = DeviceInfo.getImsi(context);
	    String systemInfo = DeviceInfo.getImei(context);
	    // imsiImei is the IMSI followed by the IMEI.
	    String imsiimeiout = deviceId + systemInfo;
	    // The channel array must hold at least three entries, which are used in order.
	    String baseInfo[] = ChannelInfo.getChannelInfo(context);
	    String channelDire = baseInfo[0];
	    String channelBusi = baseInfo[1];
	    String manufacturer = baseInfo[2];
	    String fromVerCode = String.valueOf(DeviceInfo.getVersionCode(context));
	    String fromVersionName = DeviceInfo.getVersionName(context);

	    String action = "getSoftUpdateUrl";
	    String result = null;
	    HttpHelper client = new HttpHelper();
	    List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
	    JSONObject json = new JSONObject();
		json.put("splatype", "android");
		json.put("stype", versionInfo);
		json.put("imsiImei", imsiimeiout);
		json.put("channelDire",channelDire);
		json.put("channelBusi", channelBusi);
		json.put("manufacturer", manufacturer);
		json.put("fromVerCode", fromVerCode);
		json.put("fromVersionName", fromVersionName);
		
		// Both the action name and the JSON are encrypted by AppPrefs.encrypt before being posted
		// as form fields.
		paramsList.add(new BasicNameValuePair("action", AppPrefs
				.encrypt(action)));

		paramsList.add(new BasicNameValuePair("info", AppPrefs
				.encrypt(json.toString())));
		Logger.debug("softupdate", json.toString());

	    Logger.debug("softupdate",
		    "getSoftAutoDownURL softupdate :"
			    + AppPrefs.getSoftUpdateUrl(owner.context));
	    try {
		boolean ConnFlag = false;
		// Makes up to three posts: at once, after 15 s, then after a further 30 s. The first
		// non-empty reply wins, while any exception stops retrying with ConnFlag false.
		for (int i = 1; i < 4; i++) {
		    try {
			if (2 == i) {
			    Thread.sleep(15000L);
			} else if (3 == i) {
			    Thread.sleep(30000L);
			}
			result = client.post(paramsList, AppPrefs
				.getSoftUpdateUrl(owner.context));
			if (!(result == null || result.length() <= 0)) {
			    ConnFlag = true;
			    break;
			}
		    } catch (Exception e) {
			e.printStackTrace();
			break;
		    }
		}
		String jsonStr = result;
		Logger.debug("softupdate", "jsonStr:" + jsonStr);
		if (ConnFlag) {
		    String[] results = jsonStr.split("\\|");
		    String version = results[1];
		    String[] versionStr = version.split("\\.");
		    int versionCode = Integer.valueOf(versionStr[2]);
		    owner.newVersionPath = version;// 保存下载文件夹名称
		    owner.apkUrl = results[2];// 保存下载地址
		    // The readme sits in the APK's directory: its URL is the APK URL up to the last "/"
		    // plus readme.txt.
		    String readmeLinkStr = owner.apkUrl.substring(0, owner.apkUrl.lastIndexOf("/") + 1);
		    String readmeStr = readmeLinkStr + "readme.txt";
		    BufferedReader in;
		    InputStream content = AppPrefs.openUrlStream(readmeStr);
		    in = new BufferedReader(new InputStreamReader(content));
		    StringBuffer sb = new StringBuffer();
		    String line = null;
		    try {
			while ((line = in.readLine()) != null) {
			    sb.append(line + "\n");
			}
		    } finally {
			in.close();
		    }
		    // Each readme line keeps a trailing newline; UpdateNoticeHandler shows this text for
		    // what 1.
		    AppPrefs.setMmumValue(owner.context, sb.toString());
		    AppPrefs.setMsvn3030Value(owner.context, versionStr[2]);
		    // compareVersionAndNotify and startDownloadService read these stored values back
		    // later.
		    AppPrefs.setMsvn3023Value(owner.context, owner.newVersionPath);
		    AppPrefs.setMsvn3031Value(owner.context, owner.apkUrl);
		    Logger.debug("softupdate", "1 save or update Upgrade Version");

			// This UpdateInfo row is what notifyIfDue later finds by version code.
			new UpdateInfo().save(context, versionCode, owner.newVersionPath,
					owner.apkUrl, sb.toString(), "");

		    Logger.debug("softupdate", "newVersionName:" + version);
		    Logger.debug("softupdate",
			    "newVersionCode:" + versionStr[2]);
		    Logger.debug("softupdate", "apkUrl:" + owner.apkUrl);
		    Logger.debug("softupdate", "readme:" + sb.toString());
		    // Any other mode only saves the results.
		    if (this.mode == 0) {
			owner.checkAutoUpdate(owner.context, versionCode,
				manualCheck, mode);
		    } else if (this.mode == 1) {
			owner.compareVersionAndNotify(mode);
		    }

		} else {// 重新拿下载地址
		    // Without a reply, the SDVE_3003 config value is copied to SD again and the thread
		    // ends.
		    ConfigFileStore configFileStore = new ConfigFileStore();
		    String readKSC_4030 = ConfigFileStore.read(context,
			    "SDVE_3003");
		    configFileStore.save(context, "SD", readKSC_4030);
		    return;
		}
	    } catch (Exception ee) {
		// Malformed replies or a failed readme fetch end the check here, with nothing dispatched.
		ee.printStackTrace();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	Looper.myLooper().quit();
    }

}
