package ect.emessager.serve.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.serve.http.HttpClient;

/**
 * Fetches a companion app's package through the system's download manager, over Wi-Fi only; the
 * finished download's notification opens the installer.
 */
public class AppDownloader {

	public void download(Context context, AppType type) {
		String url = type == AppType.E_MAIL ? AppPrefs.getMailUpdateUrl(context)
				: HttpClient.serverUrl(context, "/UpdateServer/Android/secure.apk");
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
				url.substring(url.lastIndexOf('/') + 1));
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
