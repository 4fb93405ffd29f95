package security.Setting.util;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.R;
import security.Setting.model.PasswordMode;
import security.Setting.pref.SettingStore;

/**
 * Checks and notices around the secure password (ESEC1003). Wrong entries are counted under
 * ESEC1053, from the time of the first one under ESEC1054; MmsApp clears both a day later.
 */
public class SecureDialogHelper {

	/** True with a usable SIM card; otherwise says so. */
	public static boolean checkSimCard(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
			return true;
		}
		Toast.makeText(context, R.string.sim_card_missing, Toast.LENGTH_LONG).show();
		return false;
	}

	/**
	 * At the seventh wrong entry does what HandleMode stores for the secure password: the alarm SMS
	 * to the protection number (ESEC1045), the deletion of the secure messages (ESEC1046).
	 */
	public static void countWrongPassword(Context context) {
		if ("".equals(SettingStore.getString(context, "ESEC1054", ""))) {
			SettingStore.putString(context, "ESEC1054", String.valueOf(System.currentTimeMillis()));
		}
		int count = SettingStore.getInt(context, "ESEC1053", 0) + 1;
		SettingStore.putInt(context, "ESEC1053", count);
		String phone = LockNotifier.getSavedPhone(context, true);
		if (count == 7 && SettingStore.getBoolean(context, "ESEC1045", true) && !"".equals(phone)) {
			LockNotifier.sendMessage(context, phone, context.getString(R.string.wrong_password_alarm_sms));
		}
		if (count == 7 && SettingStore.getBoolean(context, "ESEC1046", false)) {
			SecureSmsStore.getDatabase(context).delete("sms", null, null);
			SecureSmsStore.getDatabase(context).delete("threads", null, null);
		}
	}

	public static void resetWrongCount(Context context) {
		SettingStore.putString(context, "ESEC1054", "");
		SettingStore.putInt(context, "ESEC1053", 0);
	}

	/** The length rule: 3 to 32 characters for VIP users, at least 3 for others. */
	public static String getRegisterTips(Context context) {
		return context.getString(SettingStore.isVip ? R.string.password_rule_vip : R.string.password_rule);
	}

	/** The longer password of a VIP user, or null for the default rule. */
	public static PasswordMode getRegisterState() {
		return SettingStore.isVip ? new PasswordMode(32) : null;
	}

	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
	}

	public static void showPasswordError(Context context) {
		Toast.makeText(context, R.string.wrong_password_retry, Toast.LENGTH_LONG).show();
	}

	/** Offers to send the secure password by SMS to the protection number (ESEC_1002). */
	public static void showRecoverPasswordDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.recover_password_title)
				.setMessage(R.string.recover_password_message)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> sendPassword(context))
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	static void sendPassword(Context context) {
		String number = SecurePrefs.getStringPreference(context, "ESEC_1002", "");
		if ("".equals(number)) {
			Toast.makeText(context, R.string.protection_number_missing, Toast.LENGTH_LONG).show();
			return;
		}
		String text = context.getString(R.string.recover_password_sms, SecurePrefs.getStringPreference(context, "ESEC1003", ""));
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
		Toast.makeText(context, R.string.recover_password_sent, Toast.LENGTH_LONG).show();
	}
}
