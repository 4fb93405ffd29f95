package ect.emessager.esms.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.ixvafen.SmsRecordHelper;

/**
 * Watches contact phone numbers with SmsContentObserver and the SMS provider with SmsRecordHelper.
 * Both observers also cover descendant URIs.
 */
public class ListenerMessageLog extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SmsRecordHelper smsrecord;
		SmsContentObserver smscontentobserver;
		ContentResolver dumpSmsObserver;
		ContentResolver dumpContactObserver;
		Uri mContactUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

		// Every call to onStartCommand creates and registers a new pair of observers.
		smscontentobserver = new SmsContentObserver(new Handler(), this);
		smsrecord = new SmsRecordHelper(new Handler(), this);

		dumpContactObserver = getContentResolver();
		dumpSmsObserver = getContentResolver();

		dumpContactObserver.registerContentObserver(mContactUri, true,
				smscontentobserver);

		dumpSmsObserver.registerContentObserver(Uri.parse("content://sms/"), true, smsrecord);
		return super.onStartCommand(intent, flags, startId);
	}

}
