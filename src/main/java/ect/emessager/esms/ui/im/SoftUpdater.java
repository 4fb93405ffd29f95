/*
 * Runs the software update flow. scheduleCheck posts StartupUpdateCheck after 2 s, and startCheck
 * starts UpdateCheckThread, which fills apkUrl and newVersionPath and calls checkAutoUpdate or
 * compareVersionAndNotify. Results go to noticeHandler for the update dialog, to resultHandler for
 * the no-update screen, or to startDownloadService. UpdateShowActivity reports the user's choices
 * back through onCheckResult and onDismiss.
 */
package ect.emessager.esms.ui.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import ect.emessager.esms.disposal.DeviceInfo;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.misc.FileUtils;
import ect.emessager.esms.misc.ShortcutHelper;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.ui.UpdateListener;
import ect.emessager.esms.ui.UpdateShowActivity;
import ect.emessager.serve.update.UpdateInfo;

import java.io.File;

/**
 * 软件升级类
 */
public class SoftUpdater implements UpdateListener {
	/**
	 * Set by UpdateNoticeHandler to the last notice's what, and -1 before any notice. It is passed
	 * as the update type when the user starts a download.
	 */
	int updateState = -1;

	/**
	 * Empty until UpdateCheckThread fills it; while empty, startDownloadService falls back to the
	 * stored preference.
	 */
	String apkUrl = "";

	String newVersionPath = "";

	/**
	 * When true, notices still update updateState but show no dialog and skip the callback.
	 */
	boolean silent = false;

	Context context;

	public SoftUpdater() {

	}

	public SoftUpdater(Context context) {
		this.context = context;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * Static, so every instance reports to the last callback set; scheduleCheck clears it.
	 */
	static UpdateCallback callback;

	public static void setCallback(UpdateCallback callback) {
		SoftUpdater.callback = callback;
	}

	public static UpdateCallback getCallback() {
		return callback;
	}

	// 程序打开一段时间后，检查更新
	public void scheduleCheck(Context context) {
		callback = null;
		this.context = context;
		// A Handler built without a Looper argument binds to the calling thread, so this method
		// must run on a thread with a Looper.
		Handler uiHandler = new Handler();
		// 延迟2秒进行下一步
		uiHandler.postDelayed(new StartupUpdateCheck(this), 2000);

	}

	/* 用于保存调用方 */
	public synchronized void startCheck(int mode, boolean manualCheck,
			Context context) {

		// Registered before the thread starts so that dialog choices reach this instance.
		UpdateShowActivity.setUpdateListener(this);
		this.context = context;
		Thread thread = new UpdateCheckThread(this, context, mode,
				manualCheck == true ? true : false);
		thread.start();
	}

	/**
	 * Field initializers build both handlers on the constructing thread's Looper, where their
	 * messages then run.
	 */
	private Handler resultHandler = new NewVersionHandler(this);

	public final int checkMode = 0;

	/**
	 * A downloaded version is only handled once 864000000 ms (10 days) have passed since
	 * lastNoticeTime. It is re-announced with its path if the file exists, otherwise passed to
	 * autoDownloadOrNotify, as is a version not yet downloaded.
	 */
	private void notifyIfDue(Context context, int versionCode, int updateType,
			boolean autoDownload) {
		UpdateInfo info = new UpdateInfo().findByVersionCode(context, versionCode);
		if (null == info) {
			return;
		}

		if (info.downloaded) {// 说明已下载
			long time = System.currentTimeMillis();
			if (time >= (info.lastNoticeTime + 864000000L)) {
				Logger.debug("softupdate", "check lastNoticeTime is more:notice ");
				if (FileUtils.fileExists(info.filePath)) {

					Message msg = this.noticeHandler.obtainMessage();
					msg.what = 0;
					Bundle data = new Bundle();
					data.putBoolean("isDown", info.downloaded);
					data.putString("path", info.filePath);
					data.putInt("vcode", versionCode);
					msg.setData(data);
					msg.sendToTarget();

				} else {

					autoDownloadOrNotify(versionCode, updateType, autoDownload, info.lastNoticeTime);

				}
			}

		} else {// 说明没有下载
			if (NetworkUtil.isWifi(context)) {// 当前网络状态为WIFI

				autoDownloadOrNotify(versionCode, updateType, autoDownload, info.lastNoticeTime);

			} else {
				
				autoDownloadOrNotify(versionCode, updateType, autoDownload, info.lastNoticeTime);
				
			}
		}
	}
    
	/**
	 * With auto download it marks updating and starts the service, using the check mode as
	 * updateType. Otherwise it sends a what 0 notice with isDown false, under the same 10-day
	 * gate.
	 */
	private void autoDownloadOrNotify(int versionCode,int updateType,boolean autoDownload,long lastNoticeTime){
		if (autoDownload) {
			IMManager.getInstance().setSoftUpdating(true);
			startDownloadService(updateType);
		} else {
			long time = System.currentTimeMillis();
			if (time >= (lastNoticeTime + 864000000L)) {
				Bundle data = new Bundle();
				data.putBoolean("isDown", false);
				data.putInt("vcode", versionCode);

				Message msg = this.noticeHandler.obtainMessage();
				msg.what = 0;
				msg.setData(data);
				msg.sendToTarget();
			}
		}
	}
	
	/**
	 * Acts only on a newer server code. On Wi-Fi, auto download needs KSC_6006 (default true) or
	 * KSC_6007 (default false); on mobile it needs KSC_6007; it never runs while an update is in
	 * progress, and other networks do nothing. A manual check without a newer code reports through
	 * resultHandler.
	 */
	protected void checkAutoUpdate(Context context, int versionCode,
			boolean manualCheck, int mode) {
		if (versionCode > DeviceInfo.getVersionCode(context)) {
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean isMobileAutoUpdate = sharedPrefs.getBoolean("KSC_6007", false);
			if (NetworkUtil.isWifi(context)) {
				boolean isWifiAutoUpdate = sharedPrefs.getBoolean("KSC_6006", true);
				Logger.debug("softupdate", "isWifiAutoUpdate:" + isWifiAutoUpdate
						+ " isMobileAutoUpdate:" + isMobileAutoUpdate
						+ " isCurrentSoftUpdate:" + IMManager.getInstance().isSoftUpdating());
				if ((isWifiAutoUpdate || isMobileAutoUpdate)
						&& !IMManager.getInstance().isSoftUpdating()) {
					notifyIfDue(context, versionCode, mode, true);
				} else {
					notifyIfDue(context, versionCode, mode, false);
				}
			} else {
				if (NetworkUtil.isMobile(this.context)) {
					if (isMobileAutoUpdate && !IMManager.getInstance().isSoftUpdating()) {
						notifyIfDue(context, versionCode, mode, true);
					} else {
						notifyIfDue(context, versionCode, mode, false);
					}
				}
			}
		} else {
			if (manualCheck) {
				resultHandler.obtainMessage().sendToTarget();
			}
		}
	}

	protected void compareVersionAndNotify(int mode) {
		String version = "";

		if (context != null) {
			version = AppPrefs.getMsvn3023Value(context);
		}

		if (!"".equals(version) && version.indexOf(".") > -1
				&& version.split("\\.").length >= 4) {
			String versionV = version.split("\\.")[3];
			String versionK = ShortcutHelper.getAppVersionName(context, context.getPackageName()).split("\\.")[3];
			if (Integer.parseInt(versionV) != Integer.parseInt(versionK)) {

				Bundle bundle = new Bundle();
				int versionCode = new UpdateInfo().parseVersionCode(version);

				bundle.putInt("vcode", versionCode);

				Message msg = this.noticeHandler.obtainMessage();
				msg.what = 1;
				msg.setData(bundle);
				msg.sendToTarget();

			} else {

				if (callback != null) {
					callback.onFinished();
				}

				resultHandler.obtainMessage().sendToTarget();

			}
		} else {
			if (callback != null) {
				callback.onFinished();
			}
		}
	}

	public Handler noticeHandler = new UpdateNoticeHandler(this);

	/**
	 * 启动服务进行下载更新
	 * 
	 * @param updateType
	 */
	public void startDownloadService(int updateType) {
		// Falls back to the values stored by an earlier check while this check's fields are empty.
		Intent it = new Intent(context, IMConnectionService.class);
		it.putExtra("type", "softupdate");
		it.putExtra("updateType", updateType);
		it.putExtra("apkUrl", apkUrl.equals("") ? AppPrefs.getMsvn3031Value(context) : apkUrl);
		it.putExtra("newVersionPath", newVersionPath.equals("") ? AppPrefs.getMsvn3023Value(context) : newVersionPath);
		context.startService(it);
	}

	public static void startDefaultUpdate(Context context) {
		Intent it = new Intent(context, IMConnectionService.class);
		it.putExtra("type", "softupdate");
		it.putExtra("updateType", 0);
		it.putExtra("apkUrl", AppPrefs.getMailUpdateUrl(context));
		it.putExtra("newVersionPath", "v2.0.10.6");
		context.startService(it);
	}

	// 检测更新提示框中点击更新后执行的代码
	@Override
	public void onCheckResult(boolean downFlag, String filePath) {
		// With a network, the callback gets onNetworkChanged and, unless an update is running, a
		// downloaded file is installed or a download starts with updateState. Offline, a
		// downloaded file is installed; otherwise UpdateShowActivity opens with is_new 2.
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onNetworkChanged();
			}
			if (!IMManager.getInstance().isSoftUpdating()) {
				if (downFlag) {// 安装
					installApk(context, filePath);

				} else {
					// 启动
					IMManager.getInstance().setSoftUpdating(true);
					startDownloadService(updateState);
				}
			}

		} else {
			if (!NetworkUtil.isNetworkAvailable(context) && downFlag) {// 安装
				installApk(context, filePath);

			} else {
				Intent notIntent = new Intent();
				notIntent.setClass(context, UpdateShowActivity.class);
				// 弹出友好提示对话框
				notIntent.putExtra("is_new", 2);
				context.startActivity(notIntent);
			}
		}
	}

	/**
	 * 软件安装
	 * 
	 * @param context
	 * @param filePath
	 */
	private void installApk(Context context, String filePath) {
		// Hands the file to the system installer through ACTION_VIEW with the package-archive
		// type, in a new task.
		Toast.makeText(context, "之前已在WIFI状态 下载过新版本在本地", Toast.LENGTH_LONG).show();
		File apkfile = new File(filePath);
		Uri uri = Uri.fromFile(apkfile);
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(installIntent);
	}

	/**
	 * Dismissing the dialog clears the Kiuc flag and calls onFinished.
	 */
	@Override
	public void onDismiss() {
		AppPrefs.setKiucFlag(context, false);
		if (callback != null) {
			callback.onFinished();
		}
	}

	@Override
	public void onIdle() {
	}

}
