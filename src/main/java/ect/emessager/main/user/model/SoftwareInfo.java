package ect.emessager.main.user.model;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/** This software as the servers know it: platform "android", package name and version name. */
public class SoftwareInfo {
	private String splatype;
	private String stype;
	private String sver;

	public SoftwareInfo(Context context) {
		splatype = "android";
		stype = context.getPackageName();
		try {
			sver = context.getPackageManager().getPackageInfo(stype, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			sver = "";
		}
	}

	public String getSplatype() {
		return splatype;
	}

	public String getStype() {
		return stype;
	}

	/** The same three values as a JSON object. */
	public static JSONObject getSoftware(Context context) {
		SoftwareInfo info = new SoftwareInfo(context);
		JSONObject software = new JSONObject();
		try {
			software.put("splatype", info.splatype).put("stype", info.stype).put("sver", info.sver);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return software;
	}
}
