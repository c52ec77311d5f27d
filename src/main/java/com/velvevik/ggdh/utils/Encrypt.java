/*
 * Decrypts hex-encoded RC4 data: the hex string becomes bytes, those bytes are XORed with an RC4
 * keystream built from the key's UTF-8 bytes, and the result is read as UTF-8 text. RC4 applies
 * the same XOR both ways, so rc4 could encrypt too, but this class exposes only decryption.
 */
package com.velvevik.ggdh.utils;

import java.io.UnsupportedEncodingException;

/**
 * RC4 加解密
 */
public class Encrypt {

    /**
     * 解密：密文为十六进制串，密钥为字符串，结果按 UTF-8 还原
     *
     * @param data 十六进制密文
     * @param key  密钥
     * @return 明文；参数为空或密文不是十六进制时为 null
     */
    public static String decry_RC4(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] src = hexToBytes(data);
            if (src == null) {
                return null;
            }
            return new String(rc4(src, key.getBytes("UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Key scheduling fills s with 0 to 255 and then shuffles it by the key; an empty key leaves s
     * in order.
     */
    private static byte[] rc4(byte[] input, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        if (key.length > 0) {
            for (int i = 0; i < 256; i++) {
                // & 0xff turns each signed key byte into 0 to 255 and keeps j in that range.
                j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
                int t = s[i];
                s[i] = s[j];
                s[j] = t;
            }
        }
        byte[] out = new byte[input.length];
        int x = 0;
        int y = 0;
        // Each step moves x on by one and y on by s[x], swaps those two entries, and XORs one
        // input byte with s[(s[x] + s[y]) mod 256].
        for (int k = 0; k < input.length; k++) {
            x = (x + 1) & 0xff;
            y = (y + s[x]) & 0xff;
            int t = s[x];
            s[x] = s[y];
            s[y] = t;
            out[k] = (byte) (input[k] ^ s[(s[x] + s[y]) & 0xff]);
        }
        return out;
    }

    private static byte[] hexToBytes(String hex) {
        // A string of odd length cannot split into pairs of digits, so it is rejected instead of
        // losing a digit.
        if (hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit gives -1 for a character that is not a hex digit, and that rejects
            // the whole string; "4A" gives 4 << 4 | 10 = 74.
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
