package com.ect.common;

import java.util.regex.Pattern;

/**
 * The message tag codec. A message is its text followed by fields, each written as MARK, a one-letter
 * tag and its value: "hello\n*#:H0\n*#:B2" is the text "hello" with H = "0" and B = "2". Tags: A
 * cipher marker ("1" = 256-bit key), B self-destruct index, E encoding key, F row id, H receipt, J
 * and K times in ms, R reference.
 */
public class StringUtil {
    public static final String MARK = "\n*#:";
    /** Starts a message of the older cipher form, whose cipher text follows it. */
    public static final String LEGACY_PREFIX = "*#:";
    private static final String MARK_PATTERN = Pattern.quote(MARK);

    public String getField(String text, String tag) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(MARK_PATTERN, -1);
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].startsWith(tag)) {
                return parts[i].substring(tag.length());
            }
        }
        return null;
    }

    /** Sets the tag to the value, in place when the text has it, else as a new field at the end. */
    public String addField(String text, String tag, String value) {
        String[] parts = normalize(text).split(MARK_PATTERN, -1);
        StringBuilder out = new StringBuilder(parts[0]);
        boolean set = false;
        for (int i = 1; i < parts.length; i++) {
            boolean match = !set && parts[i].startsWith(tag);
            out.append(MARK).append(match ? tag + value : parts[i]);
            set |= match;
        }
        return set ? out.toString() : out.append(MARK).append(tag).append(value).toString();
    }

    /** The text before the first field. */
    public static String extractPayload(String text) {
        if (text == null) {
            return null;
        }
        int at = text.indexOf(MARK);
        return at < 0 ? text : text.substring(0, at);
    }

    public static String normalize(String text) {
        return text == null ? "" : text;
    }

    /** Cipher text sent with a time and a marker field such as "A2" (tag A, value "2"). */
    public static String addHeader(String text, long time, String marker) {
        StringUtil util = new StringUtil();
        return util.addField(util.addField(text, "K", String.valueOf(time)), marker.substring(0, 1),
                marker.substring(1));
    }

    public static boolean isCipherText(String text) {
        return new StringUtil().getField(text, "A") != null;
    }

    public static boolean isLegacyCipher(String text) {
        return text != null && text.startsWith(LEGACY_PREFIX);
    }

    public static String stripLegacyPrefix(String text) {
        return isLegacyCipher(text) ? text.substring(LEGACY_PREFIX.length()) : text;
    }

    public static boolean isValidString(String text) {
        return text != null && text.trim().length() > 0;
    }

    /** A command: the text with the one-letter command as a field of no value. */
    public static String encode(String text, String command) {
        return new StringUtil().addField(text, command, "");
    }

    public String getTagValue(String text, String tag) {
        return getField(text, tag);
    }

    public String extractField(String text, String tag) {
        return getField(text, tag);
    }

    public String getParam(String text, String tag) {
        return getField(text, tag);
    }

    public String processKey(String text, String tag) {
        return getField(text, tag);
    }

    public String setTagValue(String text, String tag, String value) {
        return addField(text, tag, value);
    }

    public String encode(String text) {
        return normalize(text);
    }

    public static String getPlainText(String text) {
        return extractPayload(text);
    }

    public static String getContent(String text) {
        return extractPayload(text);
    }

    public static String unwrapCipherText(String text) {
        return extractPayload(text);
    }

    public static String extractCipherText(String text) {
        return extractPayload(text);
    }

    public static String toDisplayText(String text) {
        return extractPayload(text);
    }

    public static String decode(String text) {
        return extractPayload(text);
    }

}
