/*
 * Produces and checks SHA1-with-RSA signatures over a string's UTF-8 bytes, with keys and
 * signatures carried as Base64 text. sign takes a Base64 PKCS#8 private key and returns a Base64
 * signature. verify takes the matching Base64 X.509 public key and that signature text. Both
 * methods catch every exception, so a failure shows up only as a null signature or a false result.
 */
package ect.emessager.main.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSignatures {

    /**
     * 字符串签名
     * 
     * @param msg 需要数字签名的消息
     * @param key 私钥
     */
    public static String sign(String msg, String key) {
        // Stays null if any step below throws, so callers must treat a null return as a failed
        // signing.
        String sign = null;
        try {

            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64Util.decode(key));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey priK = keyFactory.generatePrivate(pkcs8KeySpec);
            Signature signet = Signature.getInstance("SHA1WithRSA");
            signet.initSign(priK);
            // Both methods hash the UTF-8 bytes, so a signature verifies only if the verifier
            // encodes the message the same way.
            signet.update(msg.getBytes("utf-8"));
            byte[] result = signet.sign();
            sign = Base64Util.encode(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;

    }

    /**
     * 检查数字签名的合法性
     * 
     * @param msg 消息
     * @param sign 签名
     * @param key 公钥
     * @return boolean true:合法，false:不合法
     */
    public static boolean verify(String msg, String sign, String key) {
        boolean verified = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] keyBytes = Base64Util.decode(key);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            PublicKey pubKey = keyFactory.generatePublic(keySpec);
            Signature signetcheck = Signature.getInstance("SHA1WithRSA");
            signetcheck.initVerify(pubKey);
            signetcheck.update(msg.getBytes("utf-8"));
            verified = signetcheck.verify(Base64Util.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verified;
    }

}
