/*
 * Formats a time relative to the current day for a refresh header. Today and yesterday get a word
 * plus HH:mm, other days in the same year get month-day plus the time, and earlier years also get
 * the year. The text is put into the caller's pattern and appended to the buffer; parse returns
 * null.
 */
package com.velvevik.ggdh.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.text.NumberFormat;

/**
 * 下拉刷新头的“更新于”时间：今天、昨天只显示时间，其余带日期
 */
public class DynamicTimeFormat extends DateFormat {

    private final String mFormat;

    /**
     * @param format 含一个 %s，例如 "更新于 %s"
     */
    public DynamicTimeFormat(String format) {
        this.mFormat = format;
        // Fills the calendar and numberFormat fields inherited from DateFormat; format below
        // builds its own Calendar and does not use them.
        this.calendar = new GregorianCalendar();
        this.numberFormat = NumberFormat.getInstance(Locale.CHINA);
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar now = Calendar.getInstance();
        // Uses the 24-hour field with two digits, so 9:05 pm becomes 21:05.
        String time = String.format(Locale.CHINA, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        String text;
        if (sameDay(cal, now)) {
            text = "今天 " + time;
        } else {
            // Moving now back one day lets the same sameDay check find yesterday, across a year
            // boundary too; the year test below then uses yesterday's year. Example: on 1 Jan, a
            // time on 31 Dec shows as yesterday, and one on 5 Dec shows as 12-5 with no year.
            now.add(Calendar.DATE, -1);
            if (sameDay(cal, now)) {
                text = "昨天 " + time;
            } else if (cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                // Calendar months start at 0, hence the +1; there is no zero padding, as in 3-7
                // 09:30.
                text = String.format(Locale.CHINA, "%d-%d %s", cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), time);
            } else {
                text = String.format(Locale.CHINA, "%d-%d-%d %s", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                        cal.get(Calendar.DAY_OF_MONTH), time);
            }
        }
        // mFormat must hold exactly one %s for the text; a second placeholder makes String.format
        // throw.
        return toAppendTo.append(String.format(mFormat, text));
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        return null;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Day of year repeats every year, so the year must match too.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
