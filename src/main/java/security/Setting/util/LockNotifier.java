package security.Setting.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.ect.common.StringUtil;

import ect.emessager.esms.R;

import java.io.File;
import java.util.Locale;

import security.Setting.Activity.PhoneLocking;
import security.Setting.Service.SettingsOperateService;
import security.Setting.pref.StoragePaths;

/**
 * The anti-theft engine. On the owner's second phone it sends the commands (EasyPreventTheft): the
 * control password alone locks the lost phone, the password with a command letter
 * (StringUtil.encode, EasyPreventTheft.choices) asks for another function: A alarm, B location,
 * C destroy, D unlock, E status. On the lost phone the SMS service checks the password and hands
 * each command to its handler, which carries it out and answers the sender by SMS. It also plays
 * the alarm, finds the phone and sends the password and SIM-change texts.
 */
public class LockNotifier {
	static final String CHANNEL_ID = "anti_theft";

	private static RemoteOperateListener listener;
	private static ToneGenerator tone;
	private static MediaPlayer player;

	/** A try-out alarm: short and at the current volume. */
	private boolean preview = false;

	public static void setListener(RemoteOperateListener remoteListener) {
		listener = remoteListener;
	}

	public void setPreview(boolean isPreview) {
		preview = isPreview;
	}

	/**
	 * Plays the alarm: the system alarm sound when it is chosen (ESEC1019), else the security
	 * alarm tone. A real alarm turns the alarm volume up and lasts a minute; with reply set, the
	 * message is texted to replyTo.
	 */
	public void start(Context context, String replyTo, boolean reply, String message) {
		stopAlarm();
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (!preview && audio != null) {
			audio.setStreamVolume(AudioManager.STREAM_ALARM, audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
		}
		if (!SecurePrefs.getBooleanPreference(context, "ESEC1019", false) || !playSystemAlarm(context)) {
			tone = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
			tone.startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, preview ? 5000 : 60000);
		}
		if (reply && replyTo != null && !"".equals(replyTo)) {
			sendMessage(context, replyTo, message);
		}
	}

	private boolean playSystemAlarm(Context context) {
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
			player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			player.setLooping(!preview);
			player.prepare();
			player.start();
			return true;
		} catch (Exception e) {
			player.release();
			player = null;
			return false;
		}
	}

	/** false stops the alarm. */
	public void setEnabled(boolean enabled) {
		if (!enabled) {
			stopAlarm();
		}
	}

	private static synchronized void stopAlarm() {
		if (tone != null) {
			tone.stopTone();
			tone.release();
			tone = null;
		}
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/** Finds the phone for the try-out: the listener gets the text, and the protection number too. */
	public static void runRemoteTask(Context context) {
		String text = locate(context);
		if (listener != null) {
			listener.onResult(text);
		}
		String phone = getSavedPhone(context, true);
		if (!"".equals(text) && !"".equals(phone)) {
			sendMessage(context, phone, text);
		}
	}

	/** The last known position as text, or "" when the phone knows none. */
	static String locate(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (RuntimeException e) {
				// provider missing or not allowed
			}
		}
		return best == null ? "" : context.getString(R.string.location_reply,
				String.format(Locale.US, "%.6f", best.getLatitude()), String.format(Locale.US, "%.6f", best.getLongitude()));
	}

	/** Sends a command; the control password alone is the lock, which the other commands need first. */
	public static void sendCommand(Context context, String phone, String password) {
		sendMessage(context, phone, password);
		if (StringUtil.extractPayload(password).equals(password)) {
			SecurePrefs.sendBooleanPreference(context, "ESEC1047", true);
		}
	}

	public static void sendMessage(Context context, String phone, String text) {
		SmsManager sms = SmsManager.getDefault();
		if (text.length() <= 70) {
			sms.sendTextMessage(phone, null, text, null, null);
		} else {
			sms.sendMultipartTextMessage(phone, null, sms.divideMessage(text), null, null);
		}
	}

	/**
	 * Compares the SIM card with the one seen before (ESEC1031). When it changed, or with force,
	 * and the SIM-change notice is on (ESEC1021), texts the new card's number and serial to the
	 * given number, else to the notice number (ESEC1017), else to the protection number. The first
	 * card seen is only stored; no card (an empty serial) is never stored.
	 */
	public static void sendStatus(Context context, boolean force, String number, String text) {
		String serial = getSimSerial(context);
		String known = SecurePrefs.getStringPreference(context, "ESEC1031", "");
		if (!"".equals(serial)) {
			SecurePrefs.sendStringPreference(context, "ESEC1031", serial);
		}
		if (!force && ("".equals(known) || known.equals(serial))) {
			return;
		}
		String to = !"".equals(number) ? number : !"".equals(getSavedPhone(context, false)) ? getSavedPhone(context, false)
				: getSavedPhone(context, true);
		if ("".equals(to) || !SecurePrefs.getBooleanPreference(context, "ESEC1021", false) && !force) {
			return;
		}
		sendMessage(context, to, "".equals(text) ? statusText(context, serial) : text);
	}

	private static String getSimSerial(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String serial = telephony.getSimSerialNumber();
			return serial == null ? "" : serial;
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static String statusText(Context context, String serial) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String number = "";
		try {
			number = telephony.getLine1Number();
		} catch (RuntimeException e) {
			// number not readable
		}
		return context.getString(R.string.sim_status_sms, number == null ? "" : number, serial);
	}

	/** The protection number (ESEC_1002), or with protection false the SIM-change notice number (ESEC1017). */
	public static String getSavedPhone(Context context, boolean protection) {
		return SecurePrefs.getStringPreference(context, protection ? "ESEC_1002" : "ESEC1017", "");
	}

	public static boolean checkNumber(String number) {
		return isValidPhoneNumber(number);
	}

	/** Digits, or digits after a plus sign. */
	public static boolean isValidPhoneNumber(String number) {
		return number != null && number.matches("\\+?\\d+");
	}

	/** While the phone is locked an ordinary message only shows who sent it and when. */
	public static void showLockedMessage(Service service, String body, String name, long time, String origin) {
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(service);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, service.getString(R.string.Prevent_theft_setting),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(service, CHANNEL_ID);
		}
		String sender = name == null || "".equals(name) ? origin : name;
		Notification notification = builder.setSmallIcon(android.R.drawable.sym_action_chat)
				.setContentTitle(service.getString(R.string.locked_message_title))
				.setContentText(service.getString(R.string.locked_message_text, sender, SecureDialogHelper.formatTime(time)))
				.build();
		manager.notify(origin == null ? 0 : origin.hashCode(), notification);
	}

	/** Remote alarm (command A). */
	public static void handleAlertCommand(Service service, boolean reply, String body, String origin) {
		new LockNotifier().start(service, origin, reply, service.getString(R.string.alarm_reply));
	}

	/** Remote lock (the control password alone). */
	public static void handleKeywordCommand(Service service, boolean reply, String password, String origin) {
		Intent intent = new Intent(service, SettingsOperateService.class);
		intent.putExtra("isCommand", true);
		service.startService(intent);
		answer(service, reply, origin, service.getString(R.string.lock_reply));
	}

	/** Remote unlock (command D). */
	public static void handleMailCommand(Service service, boolean reply, String origin, String target) {
		SecurePrefs.sendBooleanPreference(service, "ESEC1035", false);
		SecurePrefs.sendBooleanPreference(service, "ESEC1032", false);
		SecurePrefs.setBusy(false);
		PhoneLocking.unlock();
		answer(service, reply, origin, service.getString(R.string.unlock_reply));
	}

	/** Remote location (command B): the position is texted to the given number, else to the sender. */
	public static void handleForwardCommand(Service service, String origin, String target) {
		String text = locate(service);
		sendMessage(service, target == null || "".equals(target) ? origin : target,
				"".equals(text) ? service.getString(R.string.get_position_unsuccess) : text);
	}

	/** Destroys the app's data (command C): its databases, its files and its folder on the storage card. */
	public static void handleSessionCommand(Service service, boolean reply, String password, String origin) {
		answer(service, reply, origin, service.getString(R.string.destroy_reply));
		for (String name : service.databaseList()) {
			service.deleteDatabase(name);
		}
		deleteTree(service.getFilesDir(), false);
		deleteTree(new File(StoragePaths.ROOT_DIR), true);
	}

	/** Phone status (command E): the SIM card's number and serial. Ends a looper of its own thread. */
	public void handleGroupCommand(Service service, String origin, boolean reply, String password) {
		sendStatus(service, true, origin, "");
		Looper looper = Looper.myLooper();
		if (looper != null && looper != Looper.getMainLooper()) {
			looper.quitSafely();
		}
	}

	private static void answer(Context context, boolean reply, String origin, String text) {
		if (reply && origin != null && !"".equals(origin)) {
			sendMessage(context, origin, text);
		}
	}

	private static void deleteTree(File file, boolean self) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child, true);
			}
		}
		if (self) {
			file.delete();
		}
	}
}
