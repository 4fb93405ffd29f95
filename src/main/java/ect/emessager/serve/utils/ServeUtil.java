package ect.emessager.serve.utils;

import android.content.Context;

import ect.emessager.serve.PrefsStore;

/**
 * Start-up of the serve module: loads the server settings it needs from the serve preferences.
 */
public class ServeUtil {
	/** Serve setting that holds the key of the server codec. */
	public static final String CODEC_KEY_SETTING = "codec_key";

	public static void init(Context context) {
		ResponseCodec.setKey(PrefsStore.getPreferences(context).getString(CODEC_KEY_SETTING, ResponseCodec.DEFAULT_KEY));
	}
}
