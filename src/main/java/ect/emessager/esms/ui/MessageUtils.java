package ect.emessager.esms.ui;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import ect.emessager.esms.model.SendProgress;

/**
 * Helpers of the message screens: slide count, own number, recipient checks and the background
 * delete of a thread.
 */
public class MessageUtils {
    private static String localNumber;

    public static int getSlideCount(SendProgress slideshow) {
        return slideshow == null ? 0 : slideshow.size();
    }

    /** The number of this phone's SIM, or null when the SIM does not tell it. */
    public static String getLocalNumber() {
        return localNumber;
    }

    static void init(Context context) {
        try {
            localNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            localNumber = null;
        }
    }

    /** A mainland mobile number: 11 digits starting with 1, optionally after +86 or 86. */
    public static boolean isMobileNumber(String number) {
        if (number == null) {
            return false;
        }
        String digits = PhoneNumberUtils.stripSeparators(number);
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits.matches("1\\d{10}");
    }

    /** A recipient valid for China: a mobile number, or a fixed-line number with an area code. */
    public static boolean isValidChinaRecipient(String number) {
        return isMobileNumber(number)
                || (number != null && PhoneNumberUtils.stripSeparators(number).matches("0\\d{9,11}"));
    }

    /** Deletes on a background thread: the callback does the work. */
    public static void runThreadDelete(Context context, long threadId, int status, Runnable callback) {
        new Thread(callback).start();
    }
}
