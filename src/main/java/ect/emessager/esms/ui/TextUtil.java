package ect.emessager.esms.ui;

import android.content.Context;
import android.database.Cursor;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ect.common.AlertDialogBuilder;
import com.google.android.mms.pdu.CharacterSets;
import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.PduPersister;

import ect.emessager.esms.R;
import ect.emessager.esms.model.SendProgress;

/**
 * Text helpers of the message screens: time stamps, text columns stored with a charset, numbers,
 * and the text of an MMS slideshow.
 */
public class TextUtil {

    /**
     * Today shows the time, this year the day and month, earlier years the date; the full form
     * adds the date and time to every case.
     */
    public static String formatTimeStamp(Context context, long when, boolean fullFormat) {
        int flags = DateUtils.FORMAT_NO_NOON_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_CAP_AMPM;
        if (fullFormat) {
            flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR;
        } else if (DateUtils.isToday(when)) {
            flags |= DateUtils.FORMAT_SHOW_TIME;
        } else if (new java.util.Date(when).getYear() == new java.util.Date().getYear()) {
            flags |= DateUtils.FORMAT_SHOW_DATE;
        } else {
            flags |= DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE;
        }
        return DateUtils.formatDateTime(context, when, flags);
    }

    public static String formatDate(Context context, long when) {
        return formatTimeStamp(context, when, false);
    }

    /** A text column whose raw bytes are stored with the charset of another column. */
    public static String getStringWithCharset(Cursor cursor, int textColumn, int charsetColumn) {
        String raw = cursor.getString(textColumn);
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        int charset = cursor.getInt(charsetColumn);
        if (charset == CharacterSets.ANY_CHARSET) {
            return raw;
        }
        return new EncodedStringValue(charset, PduPersister.getBytes(raw)).getString();
    }

    /** Phone numbers lose their separators; e-mail addresses stay as they are. */
    public static String normalizeNumber(String number) {
        if (number == null || Telephony.Mms.isEmailAddress(number)) {
            return number;
        }
        return PhoneNumberUtils.stripSeparators(number);
    }

    /** Shows the text of every slide of an MMS. */
    public static void viewAttachment(Context context, android.net.Uri uri, SendProgress slideshow) {
        if (slideshow == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < MessageUtils.getSlideCount(slideshow); i++) {
            if (slideshow.get(i).hasText()) {
                text.append(slideshow.get(i).getText().getText()).append('\n');
            }
        }
        new AlertDialogBuilder(context).setTitle(R.string.view_slideshow).setMessage(text.toString())
                .setPositiveButton(R.string.ok, null).show();
    }
}
