/*
 * Hashes a byte array with the platform MD5 digest and writes the 16 result bytes as lowercase
 * hex.
 */
package com.velvevik.ggdh.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * @return 32 位小写十六进制摘要
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);
            byte[] digest = md.digest();
            char[] str = new char[digest.length * 2];
            int k = 0;
            for (byte b : digest) {
                // >>> 4 and then & 0xf take the high four bits whatever the sign, so byte 0xA7
                // gives 'a' and then '7'.
                str[k++] = HEX[(b >>> 4) & 0xf];
                str[k++] = HEX[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure, a null buffer included, returns null instead of throwing.
            return null;
        }
    }
}
