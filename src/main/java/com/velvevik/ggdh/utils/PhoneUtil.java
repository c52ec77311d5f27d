/*
 * Cleans raw phone numbers and derives the lookup keys used elsewhere: filterNumber strips country
 * and dialing prefixes and separators, and isMobile7 and isAreaNumber build on its result.
 */
package com.velvevik.ggdh.utils;

/**
 * 号码段工具类
 */
public class PhoneUtil {

	public static String phoneSubsection(String dialNumber) {
		if (dialNumber == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(dialNumber);
		if (dialNumber.length() > 3) {
			if (dialNumber.substring(0, 2).matches("^0[1,2]$")) {
				return sb.insert(3, " ").toString();
			}
			if (dialNumber.substring(0, 2).matches("^0[3-9]$")) {
				return sb.insert(4, " ").toString();
			}
			// Mobile numbers are split 3-4-rest for display, so '13912345678' becomes '139 1234
			// 5678'; the second insert position counts the first space.
			if (dialNumber.substring(0, 2).matches("^1[3-8]$")) {
				if (dialNumber.length() > 7) {
					return sb.insert(3, " ").insert(8, " ").toString();
				}
				return sb.insert(3, " ").toString();
			}
		}
		return dialNumber;
	}

	public static String filterNumber(String phoneNum) {
		String cPhoneNum = null;
		if (phoneNum != null) {
			// Prefixes are removed only at the start and in this order, so '8613912345678' becomes
			// '13912345678'. A leading zero before a mobile number is dropped, and null is
			// returned if anything but digits remains.
			if (phoneNum.startsWith("86")) {
				phoneNum = phoneNum.substring(2);
			}
			if (phoneNum.startsWith("12593")) {
				phoneNum = phoneNum.substring(5);
			}
			if (phoneNum.startsWith("17951")) {
				phoneNum = phoneNum.substring(5);
			}
			phoneNum = phoneNum.replace("+86", "");
			phoneNum = phoneNum.replace("tel:", "");
			phoneNum = phoneNum.replaceAll("-", "");
			phoneNum = phoneNum.replaceAll(" ", "");
			phoneNum = phoneNum.replaceAll("%20", "");
			phoneNum = phoneNum.replaceAll("%", "");
			if (phoneNum.matches("^01[34578]\\d+")) {
				phoneNum = phoneNum.substring(1);
			}
			if (phoneNum.matches("\\d+")) {
				cPhoneNum = phoneNum;
			}
		}
		return cPhoneNum;
	}

	public static String isAreaNumber(String phone) {
		String number = filterNumber(phone);
		if (number != null && number.matches("^0[0-9]{2,3}\\d*")) {
			// Codes whose second digit is at most 2 have two digits ('010...' gives '10'), the
			// rest have three ('0755...' gives '755'), and none keeps the leading zero.
			if (number.charAt(1) <= '2') {
				return number.substring(1, 3);
			} else if (number.length() > 3) {
				return number.substring(1, 4);
			}
		}
		return null;
	}

	public static String isMobile7(String phone) {
		String number = filterNumber(phone);
		if (number != null && number.length() >= 7) {
			if (number.matches("^1[34578]\\d+")) {
				return number.substring(0, 7);
			} else if (number.matches("^01[34578]\\d+")) {
				return number.substring(1, 8);
			}
		}
		return null;
	}
}
