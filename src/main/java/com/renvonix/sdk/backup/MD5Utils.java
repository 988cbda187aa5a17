/*
 * Computes MD5 digests as 32-character lowercase hex strings, either of a trimmed string's UTF-8
 * bytes or of a file's bytes read through a stream. A failure gives "" for the string variant and
 * null for the file variant, which also prints the stack trace.
 */
package com.renvonix.sdk.backup;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {
    /**
     * 获取字符串的md5值
     */
    public static String getMD5FromString(String md5Str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // The input is trimmed first, so "abc " and "abc" give the same digest; a null input
            // throws and ends in the empty-string return.
            md5.update(md5Str.trim().getBytes("UTF-8"));

            byte[] byteArray = md5.digest();
            StringBuffer md5StrBuff = new StringBuffer();

            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255; values below 16 yield one
                // hex digit, so a "0" is prepended (byte 0x0A becomes "0a"), keeping 16 bytes at
                // 32 characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
            return md5StrBuff.toString();
        } catch (Exception e) {
        }
        return "";
    }
    public static String getMD5FromFile(String filePath) {
        // try-with-resources closes the stream whether hashing succeeds or throws; an unreadable
        // path returns null.
        try (InputStream inputStream = new FileInputStream(filePath)) {
            return getMD5FromInputStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getMD5FromInputStream(InputStream inputStream) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int bytesRead;

            // Each pass reads up to 1024 bytes and hashes only bytesRead of them, so a short final
            // read adds no stale buffer bytes.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                md.update(buffer, 0, bytesRead);
            }

            return bytesToHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x pads to two digits and prints a negative byte unsigned, e.g. -1 as "ff",
            // matching the string variant's output.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

}
