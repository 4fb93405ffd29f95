package ect.emessager.esms.misc;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/** Files of IM attachments on external storage: free space, kinds, temp files, downloads. */
public class FileUtils {

	/** Free bytes on external storage, 0 when it is not mounted. */
	public static long getSdAvailableSize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0L;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}

	/** Free megabytes on external storage, 0 when it is not mounted. */
	public static long getAvailableSpace() {
		return getSdAvailableSize() / (1024L * 1024L);
	}

	public static File createTempFile(String suffix, String directory) throws IOException {
		return File.createTempFile("ect", suffix, new File(directory));
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	/** "image", "audio", "video" or "other", from the MIME type that a received file's notice gives. */
	public static String getFileType(String mimeType) {
		return getMimeCategory(mimeType);
	}

	/** "image", "audio", "video" or "other", from a MIME type such as "image/png". */
	public static String getMimeCategory(String mimeType) {
		String top = mimeType == null ? "" : mimeType.split("/")[0].toLowerCase(Locale.US);
		return top.equals("image") || top.equals("audio") || top.equals("video") ? top : "other";
	}

	/**
	 * Saves url as directory/fileName. 0 when done, -1 when the server or network fails, -2 when
	 * the file cannot be written, -3 when fewer than size bytes arrived (size "" or unparsable
	 * skips that check).
	 */
	public int download(String url, String directory, String fileName, String size, int mode) {
		File dir = new File(directory);
		if (!dir.exists() && !dir.mkdirs()) {
			return -2;
		}
		long written = 0;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return -1;
				}
				InputStream in = connection.getInputStream();
				OutputStream out;
				try {
					out = new FileOutputStream(new File(dir, fileName));
				} catch (IOException e) {
					return -2;
				}
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						written += n;
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return -1;
		}
		try {
			return written < Long.parseLong(size) ? -3 : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
