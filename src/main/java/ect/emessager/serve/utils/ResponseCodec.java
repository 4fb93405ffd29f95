package ect.emessager.serve.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES128 codec ("ead1") of the bodies exchanged with the servers and of the stored trade URL:
 * AES of the UTF-8 text, in Base64. The key is a setting (ServeUtil.init loads it); the first
 * commit does not hold the real one, so until a key is set it is the placeholder DEFAULT_KEY. A
 * key string of any length is turned into 128 bits by MD5.
 */
public class ResponseCodec {
	public static final String DEFAULT_KEY = "YOUR_SERVE_KEY";
	private static SecretKeySpec key = toKey(DEFAULT_KEY);

	static void setKey(String text) {
		key = toKey(text);
	}

	private static SecretKeySpec toKey(String text) {
		try {
			return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String encode(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Throws IllegalArgumentException for text that this codec did not make with this key. */
	public static String decode(String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
