/*
 * Turns call-log timestamps in epoch milliseconds into labels relative to the device's current
 * date and default time zone, and turns call durations in seconds into display strings. Both date
 * methods build "today" and "yesterday" from the current Calendar and compare year, month and day
 * fields, with "yesterday" found by stepping a copy back one day. Neither method pads month or
 * day.
 */
package com.velvevik.ggdh.utils;

import android.text.TextUtils;

import java.util.Calendar;

public class DateUtil {

    /**
     * 通话记录时间格式化
     * 第一项为日期：今天、昨天，同年为 月-日，否则为 年-月-日；第二项为 时:分
     * @param time
     * @return
     */
    public static String[] dfCallLogd(long time){
        // Index 0 holds the date label and index 1 holds the time as hour:minute.
        String[] result = new String[2];
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int sYear = cal.get(Calendar.YEAR);
        int sMonth = cal.get(Calendar.MONTH) + 1;
        int sDay = cal.get(Calendar.DATE);

        Calendar now = Calendar.getInstance();
        int nYear = now.get(Calendar.YEAR);
        int nMonth = now.get(Calendar.MONTH) + 1;
        int nDay = now.get(Calendar.DATE);

        // Stepping the calendar back handles month and year edges: on 1 January 2024, yesterday is
        // 31 December 2023.
        now.add(Calendar.DATE, -1);
        int nYYear = now.get(Calendar.YEAR);
        int nYMonth = now.get(Calendar.MONTH) + 1;
        int nYDay = now.get(Calendar.DATE);

        if(sDay == nDay && sMonth == nMonth && sYear == nYear){
            result[0] = "今天";
        }
        else if(sDay == nYDay && sMonth == nYMonth && sYear == nYYear){
            result[0] = "昨天";
        }
        else if(sYear == nYear){
            // Same year gives month-day, e.g. 5 March as "3-5"; another year gives "2023-3-5".
            result[0] = String.format("%1$s-%2$s", sMonth, sDay);
        }
        else{
            result[0] =  String.format("%1$s-%2$s-%3$s", sYear, sMonth, sDay);
        }

        int minute =  cal.get(Calendar.MINUTE);
        // Hour is unpadded and minute zero-padded, e.g. 9:05 or 21:30.
        result[1] = String.format("%1$s:%2$s",cal.get(Calendar.HOUR_OF_DAY),minute < 10 ? "0" + minute : minute);
        return result;
    }

    /**
     * 通话记录时间格式化
     * 默认格式化为 月-日，如果在今天，格式化为时间，如果在昨天，显示昨天
     * @param time
     * @return
     */
    public static String dfCallLog(long time){
        String result = "";
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int sYear = cal.get(Calendar.YEAR);
        int sMonth = cal.get(Calendar.MONTH) + 1;
        int sDay = cal.get(Calendar.DATE);

        Calendar now = Calendar.getInstance();
        int nYear = now.get(Calendar.YEAR);
        int nMonth = now.get(Calendar.MONTH) + 1;
        int nDay = now.get(Calendar.DATE);

        now.add(Calendar.DATE, -1);
        int nYYear = now.get(Calendar.YEAR);
        int nYMonth = now.get(Calendar.MONTH) + 1;
        int nYDay = now.get(Calendar.DATE);

        // Today shows only the time and yesterday shows "昨天". Any other day shows month-day even
        // in another year, so dates from different years can give the same label.
        if(sDay == nDay && sMonth == nMonth && sYear == nYear){
            int minute =  cal.get(Calendar.MINUTE);
            result = String.format("%s:%s",cal.get(Calendar.HOUR_OF_DAY),minute < 10 ? "0" + minute : minute);
        }
        else if(sDay == nYDay && sMonth == nYMonth && sYear == nYYear){
            result = "昨天";
        }
        else{
            result =  String.format("%s-%s", sMonth, sDay);
        }

        return result;
    }

    public static String formatMiss(long longTime) {
        /**
         * 将以秒为单位的时长转化为时分秒，然后用字符串显示出来
         */
        int thh = (int) (longTime / 3600);
        // Example: 3725 seconds gives thh=1, tmm=62-60=2 and tss=3725-120-3600=5, so "01:02:05".
        // Hours of 100 or more print all their digits.
        int tmm = (int) (longTime / 60 - thh * 60);
        int tss = (int) (longTime - tmm * 60 - thh * 60 * 60);
        String strTime = "";
        if (thh >= 10)
            strTime += (thh + ":");
        else
            strTime += ("0" + thh + ":");
        if (tmm >= 10)
            strTime += (tmm + ":");
        else
            strTime += ("0" + tmm + ":");
        if (tss >= 10)
            strTime += (tss + "");
        else
            strTime += ("0" + tss + "");
        return strTime;
    }

    public static String formatMiss2(long longTime){
        /**
         * 将以秒为单位的时长转化为时分秒，然后用字符串显示出来，时长为0时显示未接通
         */
        int thh = (int) (longTime / 3600);
        int tmm = (int) (longTime / 60 - thh * 60);
        int tss = (int) (longTime - tmm * 60 - thh * 60 * 60);
        String strTime = "";
        // Zero parts are left out: 3605 gives "1小时5秒", 60 gives "1分", and 0 gives "未接通".
        if (thh > 0) {
            strTime += (thh + "小时");
        }
        if(tmm > 0){
            strTime += (tmm + "分");
        }
        if(tss > 0){
            strTime += (tss + "秒");
        }
        strTime = TextUtils.isEmpty(strTime) ? "未接通" : strTime;
        return strTime;
    }
}
