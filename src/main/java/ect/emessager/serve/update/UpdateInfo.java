package ect.emessager.serve.update;

import android.content.Context;

import com.google.gson.Gson;

import ect.emessager.serve.PrefsStore;

import java.io.File;

/**
 * A new version of this app that the update server announced, kept per version code in the
 * serve preferences: its name, package URL, readme, where its package lies once downloaded, and
 * when the user was last told of it.
 */
public class UpdateInfo {
	private static final String KEY = "update_";
	public int versionCode;
	public String versionName;
	public String apkUrl;
	public String readme;
	public String filePath;
	public boolean downloaded;
	public long lastNoticeTime;

	/** The stored record of that version, null when none is stored. */
	public UpdateInfo findByVersionCode(Context context, int versionCode) {
		String json = PrefsStore.getPreferences(context).getString(KEY + versionCode, null);
		return json == null ? null : new Gson().fromJson(json, UpdateInfo.class);
	}

	/** The version code in a version name such as "2.1.35.4": its third number. */
	public int parseVersionCode(String versionName) {
		return Integer.parseInt(versionName.split("\\.")[2]);
	}

	/** Stores the version; a record stored before keeps when the user was last told. */
	public void save(Context context, int versionCode, String versionName, String apkUrl, String readme,
			String filePath) {
		UpdateInfo info = findByVersionCode(context, versionCode);
		if (info == null) {
			info = new UpdateInfo();
		}
		info.versionCode = versionCode;
		info.versionName = versionName;
		info.apkUrl = apkUrl;
		info.readme = readme;
		info.filePath = filePath;
		info.downloaded = filePath != null && filePath.length() > 0 && new File(filePath).exists();
		PrefsStore.getPreferences(context).edit().putString(KEY + versionCode, new Gson().toJson(info)).commit();
	}
}
