package ect.emessager.esms.misc;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Text codec for the IM account's encrypted-login suffix. */
public class StringCodec {

	/** The text as URL-safe Base64 without padding or line breaks. */
	public static String encodeSuffix(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
				Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	}
}
