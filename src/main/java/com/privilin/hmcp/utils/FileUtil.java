/*
 * Static file helpers. They hold the shared storage directory used by FileDownloadUtil and choose
 * it from external or internal app storage. They also read a whole file into a byte array and
 * compute MD5 digests as 32-digit lowercase hex strings.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
    /**
     * Null until set; FileDownloadUtil's constructor fills it from getStoragePath with a trailing
     * separator.
     */
    public static String S_DEFAULT_STORAGE_PATH;

    /**
     * 将文件转换成byte数组
     *
     * @param file 文件
     * @return 字节数据
     */
    public static byte[] fileToByteArray(File file) {
        LogUtils.d("FileUtil", "internalUploadX86->fileToByteArray");
        if (file == null) {
            LogUtils.d("FileUtil", "internalUploadX86->file is null");
            return null;
        }
        // try-with-resources closes the channel and stream on every path, including the early
        // return.
        try (FileInputStream fileInputStream = new FileInputStream(file);
             FileChannel channel = fileInputStream.getChannel()) {
            long fileSize = channel.size();
            // A ByteBuffer's capacity is an int, so larger files return null.
            if (fileSize > Integer.MAX_VALUE) {
                System.out.println("文件太大，无法转换为byte数组");
                return null;
            }
            ByteBuffer buffer = ByteBuffer.allocate((int) fileSize);
            buffer.clear();
            LogUtils.d("FileUtil", "internalUploadX86->fileSize=" + fileSize);
            // One read may fill only part of the buffer, so reading repeats until the buffer is
            // full or the file ends.
            while (buffer.hasRemaining() && channel.read(buffer) != -1) {
                // keep reading until the buffer is full or the end of the file is reached
            }
            buffer.flip();
            LogUtils.d("FileUtil", "internalUploadX86->buffer");
            // array() returns the full backing array of fileSize bytes. If the file shrank during
            // reading, the tail is left as zeros.
            return buffer.array();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty string for a null or missing file, or for any read or algorithm error.
     */
    public static String getFileMd5(File file) {

        MessageDigest digest = null;
        FileInputStream in = null;
        // The 10 MB buffer is allocated on every call, before the null check.
        byte buffer[] = new byte[1024 * 1024 * 10];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            if (file == null)
                return "";
            if (!file.exists())
                return "";
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0a gives 31
            // digits, and the padding restores 32.
            String md5 = new BigInteger(1, digest.digest()).toString(16);
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }

            return md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取存储位置
     *
     * @param context Context
     * @return internal、external
     */
    public static String getStoragePath(Context context) {
        // A null context returns null, which leaves callers' paths unset.
        if (context == null)
            return null;
        File externalFilesDir = context.getExternalFilesDir(null);
        // The external app directory is used only when media is mounted and the directory is
        // non-null; otherwise the internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && null != externalFilesDir)
            return externalFilesDir.getAbsolutePath();
        else
            return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 获取b[]的md5值
     *
     * @param b b[]
     * @return md5值
     */
    public static String md5(byte[] b) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(b);
            byte[] digest = md.digest();
            return toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 algorithm is rethrown as an unchecked exception instead of returning a
            // value.
            throw new RuntimeException("MD5 algorithm not found", e);
        }
    }

    /**
     * 将字节数组转换成16进制字符串
     *
     * @param b bytes
     * @return 16进制字符串
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte value : b) {
            // Masking with 0xFF maps negative bytes to 0–255, so -1 becomes "ff", and a single
            // digit such as 0x05 gets a leading 0 to give "05".
            String hex = Integer.toHexString(0xFF & value);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
