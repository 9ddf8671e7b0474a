/*
 * Produces lowercase hexadecimal MD5 digests of strings, with entry points for the platform
 * default charset, UTF-8 and GBK, plus two byte-to-hex helpers. The hash methods differ on
 * failure: md5 returns an empty string, md5Utf8 returns its input unchanged, and md5Gbk returns
 * null.
 */
package com.jalnoren.market;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private static final String[] HEX_STRINGS = new String[]{
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"
    };

    public static String bytesToHex(byte[] data) {
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Each byte yields two characters, high nibble first: 0xAB gives "ab" and -1 (0xFF)
            // gives "ff", so a 16-byte MD5 digest becomes 32 characters.
            builder.append(HEX_CHARS[(data[i] & 0xf0) >>> 4]);
            builder.append(HEX_CHARS[data[i] & 0x0f]);
        }
        return builder.toString();
    }

    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently here than in md5Utf8 or md5Gbk.
            digest.update(str.getBytes());
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5Utf8(String str) {
        String result = str;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes("UTF-8"));
            result = toHex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            buf.append(byteToHex(b));
        }
        return buf.toString();
    }

    private static String byteToHex(byte b) {
        int ret = b;
        // Adding 256 maps a negative byte into 0..255: -1 becomes 255, giving m 15 and n 15, so
        // "ff"; 10 gives m 0 and n 10, so "0a".
        if (ret < 0)
            ret += 256;
        int m = ret / 16;
        int n = ret % 16;
        return HEX_STRINGS[m] + HEX_STRINGS[n];
    }

    public static String md5Gbk(String contents) {
        if (contents != null) {
            try {
                return md5Digest(contents.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    private static synchronized String md5Digest(byte[] rawData) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(rawData);
            byte[] digest = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest) {
                // two zero-padded hex digits per byte
                String hex = Integer.toHexString(0xFF & aDigest | 0xFFFFFF00)
                        .substring(6);
                hexString.append(hex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

    }
}
