/*
 * Date helpers built on java.util.Calendar and SimpleDateFormat, using the device's default time
 * zone and locale. They cover calendar-field arithmetic, parsing and formatting, a rounded-up day
 * difference and a relative "time ago" label. formatTimeAgo parses its input through parseDate.
 * After a week it falls back to a plain yyyy/MM/dd date. Each call builds its own Calendar or
 * formatter, so no state is shared between calls.
 */
package com.talrelin.platform.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 计算两个日期之间相差的天数
     */
    public static int daysBetween(Date fDate, Date oDate) {
        // Ten seconds are taken off the gap before dividing by 86,400,000 ms per day. As a result
        // an exact one-day gap gives 0.99988 rather than 1.0.
        double d = (double)(oDate.getTime() - (fDate.getTime() + 10000L)) / 8.64E7D;
        // Any positive fraction rounds up. For a gap of 36 hours, d = 1.4999, so the result is 2.
        // Exactly one day gives 0.99988, so the result is 1. Equal dates give d = -0.000115, whose
        // fraction is negative, so it truncates to 0.
        return (int)(d - (double)((int)d) > 0.0D ? d + 1.0D : d);
    }


    /**
     * 某日期加一个月
     */
    public static Date addOneMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps the day to the end of a shorter month, so January 31 plus one month
        // gives the last day of February.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }


    /**
     * 某日期加三个月
     */
    public static Date addThreeMonths(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 3);
        return calendar.getTime();
    }

    /**
     * 某日期加一年
     */
    public static Date addOneYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTime();
    }

    public static String formatChineseDate(Date date) {
        // Formats as four-digit year, two-digit month and two-digit day with Chinese unit
        // characters in between.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    public static Date parseDate(String dateString, String pattern) throws ParseException {
        // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
        // over instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(dateString);
    }


    /**
     * 某天加指定天数
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative days value moves the date backwards, which is how subtractDays works.
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }


    /**
     * 某天减指定天数
     */
    public static Date subtractDays(Date date, int days) {
        return addDays(date, -days);
    }


    /**
     * 某日期加一周
     */
    public static Date addOneWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds seven days through the week field. The time of day stays the same.
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
        return calendar.getTime();
    }

    /**
     * 格式化时间
     */
    public static String formatTimeAgo(String time) {

        // A string not in yyyy-MM-dd HH:mm:ss form throws ParseException, which is caught below
        // and turned into an empty string.
        try {
            // 解析输入的时间字符串为Date对象
            Date date = parseDate(time, "yyyy-MM-dd HH:mm:ss");

            long lTime =date.getTime();
            // 获取当前时间
            Date currentDate = new Date(System.currentTimeMillis());
            long longCurrentDate = currentDate.getTime();

            // 计算时间差
            long timeDifference = longCurrentDate - lTime;

            // 将毫秒转换为秒
            long seconds = timeDifference / 1000;

            // 将秒转换为分钟
            long minutes = seconds / 60;

            // 将分钟转换为小时
            long hours = minutes / 60;

            // 将小时转换为天数
            long days = hours / 24;

            // 判断时间差属于多少时间以内，并输出相应的结果
            if (seconds < 60) {
                // A time in the future gives a negative difference, which is also below 60 seconds
                // and lands here.
                return "刚刚";
            } else if (minutes < 60) {
                return  minutes + "分钟前";
            } else if (hours < 24) {
                // Each unit is truncated. 90 minutes ago gives hours = 1, so this branch returns
                // "1小时前".
                return  hours + "小时前";
            } else if (days < 7) {
                return  days + "天前";
            } else {
                // 返回指定格式的日期字符串
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd");
                // Seven days or more, e.g. 200 hours (days = 8), shows the parsed date itself as
                // yyyy/MM/dd.
                return outputFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
