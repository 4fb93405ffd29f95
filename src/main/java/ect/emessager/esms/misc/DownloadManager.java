package ect.emessager.esms.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.NotificationInd;
import com.google.android.mms.pdu.PduPersister;

import ect.emessager.esms.R;

/** Whether MMS are fetched at once (pref pref_key_mms_auto_retrieval, and while roaming only if allowed). */
public class DownloadManager {
	static final Object lock = new Object();
	private static DownloadManager instance;
	final Context context;
	boolean autoRetrieval;
	private final PrefChangeListener prefChangeListener;

	private DownloadManager(Context context) {
		this.context = context;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefChangeListener = new PrefChangeListener(this);
		prefs.registerOnSharedPreferenceChangeListener(prefChangeListener);
		autoRetrieval = loadRetrievalSettings(prefs);
	}

	public static void init(Context context) {
		instance = new DownloadManager(context);
		instance.autoRetrieval = loadRetrievalSettings(PreferenceManager.getDefaultSharedPreferences(context));
	}

	static boolean loadRetrievalSettings(SharedPreferences prefs) {
		boolean auto = prefs.getBoolean("pref_key_mms_auto_retrieval", true);
		TelephonyManager tm = instance == null ? null
				: (TelephonyManager) instance.context.getSystemService(Context.TELEPHONY_SERVICE);
		boolean roaming = tm != null && tm.isNetworkRoaming();
		return auto && (!roaming || prefs.getBoolean("pref_key_mms_retrieval_during_roaming", false));
	}

	/** The failure text of the MMS notification at uri, naming its subject. */
	String getErrorText(Uri uri) throws MmsException {
		NotificationInd ind = (NotificationInd) PduPersister.getPduPersister(context).load(uri);
		EncodedStringValue subject = ind.getSubject();
		return context.getString(R.string.message_download_failed_title) + ": "
				+ (subject != null ? subject.getString() : context.getString(R.string.no_subject_view));
	}
}
