package ect.emessager.esms.disposal;

import android.content.Context;
import android.preference.PreferenceManager;

import ect.emessager.esms.ui.im.AppPrefs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Downloads the SMS-port XML of the maker's server into the app's files as smsport.xml. */
public class SmsPortHelper {

	/** An unreachable server leaves the old file and the downloaded flag as they were. */
	public void download(Context context, String url) {
		try {
			InputStream in = AppPrefs.openUrlStream(url);
			try {
				FileOutputStream out = context.openFileOutput("smsport.xml", Context.MODE_PRIVATE);
				try {
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("sms_port_xml_downloaded", true)
					.commit();
		} catch (IOException e) {
			Logger.debug("network", "sms port xml: " + e);
		}
	}
}
