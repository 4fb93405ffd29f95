package ect.emessager.serve.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * File, storage and download helpers of the serve module. Free space is given in MB.
 */
public class FileUtils {

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}

	/** The MIME type that the file name suggests, or application/octet-stream. */
	public static String getFileType(File file) {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return type == null ? "application/octet-stream" : type;
	}

	/** The extension with its dot, such as ".txt"; empty when the name has none. */
	public static String getExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot);
	}

	/** A new empty file in dir, named after the current time, with the extension ext. */
	public static File createFile(String ext, String dir) throws IOException {
		File file = new File(dir, System.currentTimeMillis() + ext);
		file.createNewFile();
		return file;
	}

	public static long getInternalFreeMb() {
		return freeMb(Environment.getDataDirectory());
	}

	/** 0 when no external storage is mounted. */
	public static long getExternalFreeMb() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return 0;
		}
		return freeMb(Environment.getExternalStorageDirectory());
	}

	public static long getAvailableInternalMemory() {
		return getInternalFreeMb();
	}

	public static long getAvailableExternalMemory() {
		return getExternalFreeMb();
	}

	private static long freeMb(File dir) {
		StatFs stat = new StatFs(dir.getPath());
		return stat.getAvailableBytes() / (1024L * 1024L);
	}

	/**
	 * Downloads url into dir/name. Returns 1 when done, -1 when the file can't be had from the
	 * server (no connection, an answer other than 200, a broken transfer), -2 when it can't be
	 * saved there or its length isn't size. A failed download leaves no file. storageType (0
	 * internal, 1 external) only says where dir is.
	 */
	public int download(String url, String dir, String name, String size, int storageType) {
		File file = new File(dir, name);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			InputStream in = connection.getInputStream();
			OutputStream out;
			try {
				file.getParentFile().mkdirs();
				out = new FileOutputStream(file);
			} catch (IOException e) {
				in.close();
				return -2;
			}
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			file.delete();
			return -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		if (file.length() != Long.parseLong(size)) {
			file.delete();
			return -2;
		}
		return 1;
	}
}
