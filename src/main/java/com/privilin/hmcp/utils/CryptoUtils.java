/*
 * Collects static cryptographic helpers built on the Java Cryptography Architecture and Android's
 * Base64. They cover AES with the provider's default transformation or with CBC and PKCS5 padding,
 * SHA-1, SHA-256 and MD5 hashing, HMAC-SHA1, key and IV generation, random strings and hex
 * conversion. Public entry points turn strings into bytes and call one of two private aes methods.
 * Those methods log and report any GeneralSecurityException to CountlyUtil and return null.
 * generateCToken chains hex decoding, AES encryption, SHA-1 and hex encoding into a token string.
 * One SecureRandom is shared by generateIV and getRandomString.
 */
package com.privilin.hmcp.utils;

import android.util.Base64;
import android.util.Log;

import com.privilin.hmcp.countly.CountlyUtil;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final String TAG = "AES";
    private static final String HMACSHA1 = "HmacSHA1";
    private static final String AES = "AES";
    private static final String AES_CBC = "AES/CBC/PKCS5Padding";
    private static final String RAW_BASE = "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4eXowMTIzNDU2Nzg5";
    /**
     * Alphabet for getRandomString, produced once at class load by Base64-decoding RAW_BASE.
     */
    final private static String BASE = new String(Base64.decode(RAW_BASE, Base64.DEFAULT));
    private static final int DEFAULT_AES_KEYSIZE = 128;
    private static final int DEFAULT_HMACSHA1_KEYSIZE = 160;
    private static final int DEFAULT_IVSIZE = 16;
    private static final String secretKey = "";
    /**
     * One instance shared by generateIV and getRandomString.
     */
    private static SecureRandom random = new SecureRandom();

    /**
     * Cipher.getInstance is given the bare name AES, so the mode and padding are the provider's
     * defaults and no IV is passed. The key must be 16, 24 or 32 bytes; otherwise init throws and
     * the method returns null.
     */
    private static byte[] aes(final byte[] input, final byte[] key, int mode) {

        byte[] result = null;

        try {
            SecretKeySpec sKeySpec = new SecretKeySpec(key, AES);

            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(mode, sKeySpec);
            result = cipher.doFinal(input);

        } catch (GeneralSecurityException e) {
            LogUtils.e(TAG, "aes : " + Log.getStackTraceString(e));
            CountlyUtil.recordErrorEvent("CryptoUtils::aes1::"+Log.getStackTraceString(e));
            return null;
        }

        return result;
    }

    public static String aesDecrypt(final byte[] input, final byte[] key) {

        byte[] fileByteDecryptRaw = aes(input, key, Cipher.DECRYPT_MODE);
        if (fileByteDecryptRaw == null) {
            return null;
        } else {
            // Bytes become a String using the platform default charset, which matches the
            // getBytes() calls on the encrypting side.
            return new String(fileByteDecryptRaw);
        }

    }

    public static byte[] aesEncrypt(final byte[] input, final byte[] key) {
        return aes(input, key, Cipher.ENCRYPT_MODE);
    }

    /**
     * Delegates to the CBC method, so iv must be 16 bytes.
     */
    public static byte[] aesEncrypt(final byte[] input, final byte[] key, final byte[] iv) {
        return aes(input, key, iv, Cipher.ENCRYPT_MODE);
    }

    /**
     * Integer.toHexString sign-extends bytes, so a negative byte gives eight digits: -85 yields
     * ffffffab, and substring(6) keeps ab. A byte from 0 to 15 gives one digit, so 5 becomes 05.
     * Bytes from 16 to 127 already give two digits. Each byte therefore contributes exactly two
     * lowercase digits.
     */
    public static String byteToHexString(final byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        String s;
        for (int i = 0; i < buffer.length; i++) {
            s = Integer.toHexString(buffer[i]);
            if (s.length() > 3) {
                sb.append(s.substring(6));
            } else if (s.length() < 2) {
                sb.append("0" + s);
            } else {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * Hashes salt and then input once, then rehashes the previous result iteration - 1 more times
     * without the salt. An iteration of 1 or less means a single hash. Returns null if the
     * algorithm is unavailable.
     */
    private static byte[] digest(final byte[] input,
                                 final String digest,
                                 final byte[] salt,
                                 final int iteration) {
        byte[] result = null;
        try {
            MessageDigest md = MessageDigest.getInstance(digest);

            if (salt != null) {
                md.update(salt);
            }

            result = md.digest(input);

            // reset before each round so the next digest covers only the previous result.
            for (int i = 1; i < iteration; i++) {
                md.reset();
                result = md.digest(result);
            }

        } catch (GeneralSecurityException ex) {
            CountlyUtil.recordErrorEvent("CryptoUtils::digest::"+Log.getStackTraceString(ex));
            LogUtils.e(TAG, "digest ：" + Log.getStackTraceString(ex));
        }
        return result;
    }

    public static byte[] generateAesKey() {
        return generateAesKey(DEFAULT_AES_KEYSIZE);
    }

    /**
     * Concatenates in the order uuid, openid, cbid, gameId, pcid, which is not the parameter
     * order. Changing the order changes every token.
     */
    public static String generateCToken(String cbid, String uuid,
                                        String openid, String gameId,
                                        String pcid, String cidKey) {
        try {
            String content = uuid + openid + cbid + gameId + pcid;
            // cidKey is hex, so 32 hex digits give a 16-byte AES key.
            byte[] cidKeyBytes = hexStringToByte(cidKey);
            byte[] cT = aesEncrypt(content.getBytes(), cidKeyBytes);
            // SHA-1 of the ciphertext is 20 bytes, so the token is 40 hex digits. If encryption
            // returned null, hashing throws and the catch below yields null.
            String encrypt = byteToHexString(sha1(cT));
            return encrypt;
        } catch (Exception e) {
            CountlyUtil.recordErrorEvent("CryptoUtils::generateCToken::"+Log.getStackTraceString(e));
            LogUtils.e(TAG, "generateCToken : " + Log.getStackTraceString(e));
        }
        return null;
    }
    public static byte[] generateHmacSha1Key() {

        byte[] result;

        try {

            KeyGenerator generator = KeyGenerator.getInstance(HMACSHA1);
            generator.init(DEFAULT_HMACSHA1_KEYSIZE);    // MacSHA1必须是160
            // 160 bits gives a 20-byte encoded key.
            result = generator.generateKey().getEncoded();
            
        } catch (GeneralSecurityException e) {
            LogUtils.e(TAG, "generateHmacSha1Key : " + Log.getStackTraceString(e));
            CountlyUtil.recordErrorEvent("CryptoUtils::generateHmacSha1Key::"+Log.getStackTraceString(e));
            return null;
        }
        return result;
    }

    /**
     * Get AES initial vector
     *
     * @return
     */
    public static byte[] generateIV() {

        // 16 bytes is the AES block size, which is the IV length CBC mode requires.
        byte iv[] = new byte[DEFAULT_IVSIZE];
        random.nextBytes(iv);
        return iv;

    }

    /**
     * Derives a deterministic IV by taking the first 16 of the 32 SHA-256 bytes of the key
     * string's default-charset bytes. A null key is hashed as empty input. The same ivKey always
     * yields the same IV, which is what lets aesDecrypt undo aesEncrypt.
     */
    private static byte[] generateIv(String key) {

        byte[] keyBytes = null;
        if (key != null) {
            keyBytes = key.getBytes();
        } else {
            keyBytes = "".getBytes();
        }
        byte[] iv = sha256(keyBytes);
        byte[] ivs = new byte[16];
        System.arraycopy(iv, 0, ivs, 0, 16);
        return ivs;
    }

    /**
     * Draws each character uniformly from BASE. A length of zero or less returns an empty string.
     */
    public static String getRandomString(int length) {

        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < length; i++) {
            buffer.append(BASE.charAt(random.nextInt(BASE.length())));
        }

        return buffer.toString();
    }

    /**
     * Reads two hex digits per byte, so 0aff becomes 0x0a, 0xff. An odd trailing digit is dropped.
     * A pair that fails to parse is logged and left as 0, and the remaining pairs are still
     * decoded.
     */
    public static byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            try {
                result[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) & 0xFF);
            } catch (Exception e) {
                LogUtils.e(TAG, "hexStringToByte : " + Log.getStackTraceString(e));
                CountlyUtil.recordErrorEvent("CryptoUtils::hexStringToByte::"+Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * HMAC-SHA1 of src with key
     *
     * @param src
     * @param key
     * @return
     */
    public static byte[] hmacSha1(final byte[] src, final byte[] key) {

        // Null is returned for any GeneralSecurityException raised while setting up or running the
        // Mac.
        byte[] result;

        try {
            // 使用HMAC-SHA1算法
            SecretKeySpec macKey = new SecretKeySpec(key, HMACSHA1);
            Mac mac =  Mac.getInstance(HMACSHA1);
            mac.init(macKey);
            result = mac.doFinal(src);

        } catch ( GeneralSecurityException e) {
            LogUtils.e(TAG, "hmacSha1 : " + Log.getStackTraceString(e));
            CountlyUtil.recordErrorEvent("CryptoUtils::hmacSha1::"+Log.getStackTraceString(e));
            return null;
        }
        return result;
    }

    public static boolean isMacValid(byte[] mac, byte[] src, byte[] key) {
        // Recomputes the MAC of src and compares it byte by byte with Arrays.equals.
        return Arrays.equals(mac, hmacSha1(src, key));
    }

    /**
     * Returns 32 lowercase hex digits. If MD5 is unavailable, src itself is returned unchanged.
     */
    public static final String md5(String src) {
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest
                    .getInstance("MD5");
            md5.update(src.getBytes());
            byte[] bytes = md5.digest();
            StringBuilder sb = new StringBuilder();
            int t;
            for (byte aByte : bytes) {
                // Adding 256 maps a signed byte to 0..255: -1 becomes 255 and prints ff. A byte of
                // 10 prints a and is padded to 0a.
                t = aByte;
                if (t < 0)
                    t += 256;
                String s = Integer.toHexString(t);
                while (s.length() < 2)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            CountlyUtil.recordErrorEvent("CryptoUtils::md5::"+Log.getStackTraceString(e));
            e.printStackTrace();
        }
        return src;
    }

    public static byte[] sha1(final byte[] input) {
        return digest(input, "SHA-1", null, 1);
    }

    /**
     * Unlike the other helpers, a missing algorithm throws instead of returning null.
     */
    private static byte[] sha256(final byte[] input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return digest.digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("SHA-256 algorithm not available", e);
        }
    }

    /**
     * The key string's bytes are used directly as the AES key, so it needs 16, 24 or 32 bytes. The
     * ciphertext is returned as unwrapped Base64.
     */
    public static String aesEncrypt(String content, String key) {
        return Base64.encodeToString(aesEncrypt(content.getBytes(), key.getBytes()), Base64.NO_WRAP);
    }

    public static byte[] generateAesKey(final int keySize) {
        byte[] result;
        try {
            KeyGenerator generator = KeyGenerator.getInstance(AES);
            generator.init(keySize);
            result = generator.generateKey().getEncoded();
        } catch (GeneralSecurityException e) {
            LogUtils.e(TAG, "generateAesKey : " + Log.getStackTraceString(e));
            CountlyUtil.recordErrorEvent("CryptoUtils::generateAesKey::"+Log.getStackTraceString(e));
            return null;
        }
        return result;
    }

    /**
     * CBC counterpart of aesEncrypt with an IV. Returns null when decryption fails, for example
     * with a wrong key or bad padding.
     */
    public static String aesDecrypt(final byte[] input, final byte[] key, final byte[] iv) {

        byte[] fileByteDecryptRaw = aes(input, key, iv, Cipher.DECRYPT_MODE);
        if (fileByteDecryptRaw == null) {
            return null;
        }
        return new String(fileByteDecryptRaw);
    }

    /**
     * Here key holds the plaintext bytes and value holds the key bytes. With useUserKeyAsIv true,
     * the CBC method runs with an IV derived from ivKey; otherwise the default-transformation
     * method runs with no IV. Null content or keySource returns null.
     */
    public static String aesEncrypt(String content, String keySource, boolean useUserKeyAsIv, String ivKey) {
        String s = null;
        if (content != null && keySource != null) {
            byte[] key = content.getBytes();
            byte[] value = keySource.getBytes();
            byte[] ret =
                    useUserKeyAsIv ? aes(key, value, generateIv(ivKey), Cipher.ENCRYPT_MODE) : aes(key, value, Cipher.ENCRYPT_MODE);
            s = ret == null ? null : Base64.encodeToString(ret, Base64.NO_WRAP);
        }
        return s;
    }

    /**
     * Mirror of the four-argument aesEncrypt: content is Base64-decoded first. Decryption only
     * succeeds with the same keySource, useUserKeyAsIv and ivKey that were used to encrypt.
     */
    public static String aesDecrypt(String content, String keySource, boolean useUserKeyAsIv, String ivKey) {
        String s = null;
        if (content != null && keySource != null) {
            byte[] key = Base64.decode(content, Base64.DEFAULT);
            byte[] value = keySource.getBytes();
            byte[] ret =
                    useUserKeyAsIv ? aes(key, value, generateIv(ivKey), Cipher.DECRYPT_MODE) : aes(key, value, Cipher.DECRYPT_MODE);
            s = ret == null ? null : new String(ret);
        }
        return s;
    }

    /**
     * Uses CBC with PKCS5 padding. The iv must be 16 bytes and the key 16, 24 or 32 bytes;
     * otherwise the error is reported and null returned.
     */
    private static byte[] aes(final byte[] input, final byte[] key, final byte[] iv, int mode) {

        byte[] result = null;

        try {
            SecretKeySpec sKeySpec = new SecretKeySpec(key, AES);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(AES_CBC);
            cipher.init(mode, sKeySpec, ivSpec);
            result = cipher.doFinal(input);

        } catch (GeneralSecurityException e) {
            LogUtils.e(TAG, "aes : " + Log.getStackTraceString(e));
            CountlyUtil.recordErrorEvent("CryptoUtils::aes2::"+Log.getStackTraceString(e));
            return null;
        }

        return result;
    }

    /**
     * Runs the same pipeline as the six-argument generateCToken on a content string the caller has
     * built: hex key, AES without IV, SHA-1, then hex. Returns null on any exception.
     */
    public static String generateCToken(String content, String cidKey) {
        try {
            byte[] cidKeyBytes = hexStringToByte(cidKey);
            byte[] cT = aesEncrypt(content.getBytes(), cidKeyBytes);
            String encrypt = byteToHexString(sha1(cT));
            return encrypt;
        } catch (Exception e) {
            CountlyUtil.recordErrorEvent("CryptoUtils::generateCToken::"+Log.getStackTraceString(e));
            LogUtils.e(TAG, "generateCToken : " + Log.getStackTraceString(e));
        }
        return null;
    }
}
