/*
 * Wraps the platform Log calls so long messages are not cut off. Each level method splits the
 * message into chunks of LOG_MAXLENGTH characters and logs them in order, appending the chunk
 * index to the tag. The one-argument forms use 'LogUtil' as the tag, and isPrintLog switches all
 * output off.
 */
package com.velvevik.ggdh.utils;

import android.util.Log;

/**
 * 日志工具类
 */

public class LogUtil {
	private static boolean isPrintLog = true;
	private static int LOG_MAXLENGTH = 2000;

	public static void v(String msgs) {
		v("LogUtil", msgs);
	}

	public static void v(String TAG, String msgs) {
		if (isPrintLog) {
			int strLength = msgs.length();
			int start = 0;
			int end = LOG_MAXLENGTH;
			// At most 100 chunks are logged, so text past 200,000 characters is dropped. A
			// 4500-character message goes out as TAG0 [0,2000), TAG1 [2000,4000) and TAG2
			// [4000,4500). Even a short message gets the suffix 0, and a null message throws
			// NullPointerException.
			for (int i = 0; i < 100; i++) {
				if (strLength > end) {
					Log.v(TAG + i, msgs.substring(start, end));
					start = end;
					end = end + LOG_MAXLENGTH;
				} else {
					Log.v(TAG + i, msgs.substring(start, strLength));
					break;
				}
			}
		}
	}

	public static void d(String msgs) {
		d("LogUtil", msgs);
	}

	public static void d(String TAG, String msgs) {
		if (isPrintLog) {
			int strLength = msgs.length();
			int start = 0;
			int end = LOG_MAXLENGTH;
			for (int i = 0; i < 100; i++) {
				if (strLength > end) {
					Log.d(TAG + i, msgs.substring(start, end));
					start = end;
					end = end + LOG_MAXLENGTH;
				} else {
					Log.d(TAG + i, msgs.substring(start, strLength));
					break;
				}
			}
		}
	}

	public static void i(String msgs) {
		i("LogUtil", msgs);
	}

	public static void i(String TAG, String msgs) {
		if (isPrintLog) {
			int strLength = msgs.length();
			int start = 0;
			int end = LOG_MAXLENGTH;
			for (int i = 0; i < 100; i++) {
				if (strLength > end) {
					Log.i(TAG + i, msgs.substring(start, end));
					start = end;
					end = end + LOG_MAXLENGTH;
				} else {
					Log.i(TAG + i, msgs.substring(start, strLength));
					break;
				}
			}
		}
	}

	public static void w(String msgs) {
		w("LogUtil", msgs);
	}

	public static void w(String TAG, String msgs) {
		if (isPrintLog) {
			int strLength = msgs.length();
			int start = 0;
			int end = LOG_MAXLENGTH;
			for (int i = 0; i < 100; i++) {
				if (strLength > end) {
					Log.w(TAG + i, msgs.substring(start, end));
					start = end;
					end = end + LOG_MAXLENGTH;
				} else {
					Log.w(TAG + i, msgs.substring(start, strLength));
					break;
				}
			}
		}
	}

	public static void e(String msgs) {
		e("LogUtil", msgs);
	}

	public static void e(String TAG, String msgs) {
		if (isPrintLog) {
			int strLength = msgs.length();
			int start = 0;
			int end = LOG_MAXLENGTH;
			// Uses the same chunking as the other levels.
			for (int i = 0; i < 100; i++) {
				if (strLength > end) {
					Log.e(TAG + i, msgs.substring(start, end));
					start = end;
					end = end + LOG_MAXLENGTH;
				} else {
					Log.e(TAG + i, msgs.substring(start, strLength));
					break;
				}
			}
		}
	}
}
