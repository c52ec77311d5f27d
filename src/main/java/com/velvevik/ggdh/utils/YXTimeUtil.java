/*
 * Formats a timestamp for a list by comparing it with today's local midnight. A time from today
 * shows hour and minute; older times fall back to "yesterday", a weekday name, month-day, or the
 * full year-month-day.
 */
package com.velvevik.ggdh.utils;

import android.content.Context;

import java.util.Calendar;

/**
 * 列表时间显示
 */
public class YXTimeUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 今天显示 时:分，昨天显示“昨天”，一周内显示星期，同年显示 月-日，否则 年-月-日
     */
    public static String getChatTime2(Context context, long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        Calendar today = Calendar.getInstance();
        // Zeroing the time fields turns now into the start of today, the boundary every branch
        // below compares against.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayStart = today.getTimeInMillis();
        long oneDay = 24L * 60 * 60 * 1000;

        if (time >= dayStart) {
            return String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        } else if (time >= dayStart - oneDay) {
            return "昨天";
        } else if (time >= dayStart - 6 * oneDay) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes WEEKS.
            return WEEKS[cal.get(Calendar.DAY_OF_WEEK) - 1];
        } else if (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // MONTH is zero-based, hence the +1, and nothing is zero-padded, so 5 March prints
            // "3-5".
            return String.format("%d-%d", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        } else {
            return String.format("%d-%d-%d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH));
        }
    }
}
