/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key and iv
 * fields as UTF-8 bytes. encrypt returns Base64 text and decrypt expects Base64 text, so
 * decrypt(encrypt(s)) gives back s. Both methods catch any exception, log its message, and return
 * their input unchanged.
 */
package com.tencent.gamematrix.gmcg.sdk.utils;

import android.util.Base64;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description: AES 加解密工具类
 */
public class AesUtils {
    private static final String TAG = AesUtils.class.getSimpleName();

    public static String decrypt(String srcData) {
        try {
            // A new Cipher is built on each call because a Cipher holds state between init and
            // doFinal, so sharing one would mix concurrent calls.
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(CHARSET), "AES");
            IvParameterSpec iv = new IvParameterSpec(AesUtils.iv.getBytes(CHARSET));
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(Base64.decode(srcData, Base64.DEFAULT));
            return new String(original, CHARSET);
        } catch (Exception e) {
            CGLog.i(TAG, "decrypt error:" + e.getMessage());
            // On failure, such as input that is not valid Base64 or has bad padding, the caller
            // gets the original string back rather than an exception.
            return srcData;
        }
    }

    public static String encrypt(String srcData) {
        try {
            //两个参数，第一个为私钥字节数组， 第二个为加密方式 AES或者DES
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(CHARSET), "AES");
            IvParameterSpec iv = new IvParameterSpec(AesUtils.iv.getBytes(CHARSET));
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            byte[] encrypted = cipher.doFinal(srcData.getBytes(CHARSET));
            // Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            CGLog.i(TAG, "encrypt error:" + e.getMessage());
            return srcData;
        }
    }

    /**
     * These static fields are set when the class loads, before either method can run, so placing
     * them after the methods is harmless.
     */
    private static final String CHARSET = "UTF-8";
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";
    private static String iv = "fedcba9876543210";
    private static String key = "0123456789abcdef";
}
