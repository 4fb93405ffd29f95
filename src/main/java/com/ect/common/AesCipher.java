package com.ect.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * Passphrase AES for message text. The key is the first bits/8 bytes of SHA-256 of the passphrase,
 * so one passphrase gives one key everywhere. Text is sealed with AES/GCM, whose tag makes a wrong
 * key throw; the nonce is taken from the key and the text, so the same key and text give the same
 * cipher text. The result is Base64 without line breaks, which an SMS can carry.
 */
public class AesCipher {
    private static final int NONCE_BYTES = 12;
    private final String algorithm;
    private final int bits;

    /** rng named the random generator that once made the key; the key is now derived directly. */
    public AesCipher(String algorithm, String rng, int bits) {
        this.algorithm = algorithm;
        this.bits = bits;
    }

    public String encrypt(String password, String text) throws Exception {
        byte[] key = key(password);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(key);
        byte[] nonce = Arrays.copyOf(digest.digest(plain), NONCE_BYTES);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, nonce).doFinal(plain);
        byte[] out = Arrays.copyOf(nonce, NONCE_BYTES + sealed.length);
        System.arraycopy(sealed, 0, out, NONCE_BYTES, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Throws when the text is not cipher text or the password is not the one it was sealed with. */
    public String decrypt(String password, String text) throws Exception {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        if (in.length <= NONCE_BYTES) {
            throw new IllegalArgumentException("not cipher text");
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key(password), Arrays.copyOf(in, NONCE_BYTES))
                .doFinal(in, NONCE_BYTES, in.length - NONCE_BYTES);
        return new String(plain, StandardCharsets.UTF_8);
    }

    public String encryptWithKey(String password, String text) throws Exception {
        return encrypt(password, text);
    }

    public String decryptWithUserKey(String password, String text) throws Exception {
        return decrypt(password, text);
    }

    /** The older form: AES/ECB with PKCS5 padding and no nonce, in Base64. */
    public String decryptLegacy(String password, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(password), algorithm));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private byte[] key(String password) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return Arrays.copyOf(hash, bits / 8);
    }

    private Cipher cipher(int mode, byte[] key, byte[] nonce) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm + "/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, algorithm), new GCMParameterSpec(128, nonce));
        return cipher;
    }
}
