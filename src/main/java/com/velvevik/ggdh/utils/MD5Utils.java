/*
 * Returns the MD5 digest of the string's bytes in the default charset as 32 lowercase hex digits,
 * or an empty string if hashing fails.
 */
package com.velvevik.ggdh.utils;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5Utils {

	public static String encode(String inStr) {
		String output = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(inStr.getBytes());
			byte[] digest = md.digest();
			int i;
			for (int offset = 0; offset < digest.length; offset++) {
				i = digest[offset];
				// Maps signed bytes to 0–255 and pads values under 16, so each byte gives two
				// digits.
				if (i < 0)
					i += 256;
				if (i < 16)
					output += "0";
				output += Integer.toHexString(i);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return output;
	}
}
