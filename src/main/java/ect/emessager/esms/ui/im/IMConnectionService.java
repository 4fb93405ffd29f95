package ect.emessager.esms.ui.im;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import ect.emessager.esms.disposal.DeviceInfo;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.disposal.StatisticsUploader;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.ui.im.listeners.ResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import security.Setting.pref.SettingStore;

/**
 * The IM background service. The intent's "type" picks the work: login, TwoMinAutoLogin (login in
 * two minutes), logout, register (the account of this phone's IMSI), softupdate (download the new
 * APK with progress to the result listener, then offer to install it), messageplayer (the
 * notification sound of a system message) and updateStatisticImsi. With no type (start), it logs in
 * with the stored account when auto-login is on. Stopping the service logs out.
 */
public class IMConnectionService extends Service {
	static final long AUTO_LOGIN_DELAY = 2 * 60 * 1000L;

	private static ResultListener resultListener;

	private final Handler handler = new Handler();

	public static void start(Context context) {
		context.startService(new Intent(context, IMConnectionService.class));
	}

	public static void setResultListener(ResultListener listener) {
		resultListener = listener;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		final String type = intent == null ? null : intent.getStringExtra("type");
		if (type == null) {
			if (AppPrefs.isAutoLogin(this)) {
				inBackground("login", intent);
			}
		} else if (type.equals("TwoMinAutoLogin")) {
			handler.postDelayed(new Runnable() {
				public void run() {
					if (NetworkUtil.isNetworkAvailable(IMConnectionService.this)) {
						inBackground("login", intent);
					}
				}
			}, AUTO_LOGIN_DELAY);
		} else if (type.equals("messageplayer")) {
			Ringtone ringtone = RingtoneManager.getRingtone(this,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			if (ringtone != null) {
				ringtone.play();
			}
		} else if (type.equals("updateStatisticImsi")) {
			new StatisticsUploader().scheduleRegisterUpdate(this, intent.getStringExtra("imsi"),
					intent.getStringExtra("phone"));
		} else {
			inBackground(type, intent);
		}
		return START_STICKY;
	}

	private void inBackground(final String type, final Intent intent) {
		new Thread(new Runnable() {
			public void run() {
				if (type.equals("login")) {
					login(IMConnectionService.this);
				} else if (type.equals("logout")) {
					IMManager.getInstance().logout(IMConnectionService.this, false);
				} else if (type.equals("register")) {
					register(IMConnectionService.this);
				} else if (type.equals("softupdate")) {
					download(intent.getStringExtra("apkUrl"), intent.getStringExtra("newVersionPath"));
				}
			}
		}).start();
	}

	static void login(Context context) {
		IMManager im = IMManager.getInstance();
		if (im.isLoggedIn() || im.isLoginCancelled() || !im.isRegistered()) {
			return;
		}
		im.setLoggingIn(true);
		try {
			im.connectAndLogin(context);
			SettingStore.putBoolean(context, SettingStore.KEY_IM_LOGGED_IN, im.isLoggedIn());
		} finally {
			im.setLoggingIn(false);
		}
	}

	/** Asks the IM server for the account of this phone's IMSI, keeps it and logs in with it. */
	static void register(Context context) {
		IMManager im = IMManager.getInstance();
		im.setCurrentRegister(true);
		try {
			String imsi = DeviceInfo.getImsi(context);
			String[] user = im.queryPhoneByImsiRetry(context, imsi, AppPrefs.getAppActionUrl(context));
			if (user == null || user[0] == null || user[1] == null) {
				Logger.info("register", "no account for this IMSI");
				im.setCanRegister(true);
				return;
			}
			AppPrefs.saveRegisterUserInfo(context, user[0], user[1], imsi);
			im.loadSettings(context);
		} finally {
			im.setCurrentRegister(false);
		}
		new StatisticsUploader().updateClientInfoImsi(context, DeviceInfo.getImsi(context), im.getUsername());
		login(context);
	}

	private void download(String apkUrl, String version) {
		IMManager im = IMManager.getInstance();
		im.setDownloading(true);
		File apk = new File(Environment.getExternalStorageDirectory(), AppConfig.appDir + "/update/" + version + ".apk");
		int percent = 0;
		try {
			apk.getParentFile().mkdirs();
			URLConnection connection = new java.net.URL(apkUrl).openConnection();
			long size = connection.getContentLengthLong();
			long done = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					if (size > 0 && (int) (done * 100 / size) > percent) {
						percent = (int) (done * 100 / size);
						report(0, percent, apk.getPath());
					}
				}
			}
			report(1, 100, apk.getPath());
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		} catch (Exception e) {
			Logger.info("softupdate", "download failed " + e);
			report(-1, percent, "");
		} finally {
			im.setDownloading(false);
			im.setSoftUpdating(false);
			if (resultListener != null) {
				resultListener.onCheckCompleted();
			}
		}
	}

	private static void report(int code, int percent, String path) {
		if (resultListener != null) {
			resultListener.onError(code, percent, path);
		}
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		final IMManager im = IMManager.getInstance();
		if (im.isLoggedIn()) {
			new Thread(new Runnable() {
				public void run() {
					im.logout(IMConnectionService.this, false);
				}
			}).start();
		}
		super.onDestroy();
	}
}
