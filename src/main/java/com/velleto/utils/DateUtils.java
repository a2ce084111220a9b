/*
 * Formats Unix timestamps for display. formatRelativeTime turns a seconds timestamp into a short
 * relative phrase and, for yesterday or anything 360 days old or more, hands the seconds to
 * formatSeconds, which appends three zeros to get milliseconds before formatting with
 * SimpleDateFormat in the default time zone. formatTimeString formats a millisecond string, and
 * formatCurrentTime formats the present moment.
 */
package com.velleto.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 格式化相对当前时间
     *
     * @param time 历史时间（秒）
     * @return 相对现在的时间
     */
    public static String formatRelativeTime(long time) {
        String relativeTime = null;
        try {
            long currentTime = System.currentTimeMillis() / 1000;
            long timeDiff = currentTime - time;

            // Differences under 60 seconds and future timestamps (negative difference) both give
            // "刚刚".
            if (!(timeDiff < 60) && timeDiff >= 0) {
                if (timeDiff >= 60 && timeDiff < 3600) {
                    relativeTime = (timeDiff / 60) + "分钟前";
                } else if (timeDiff >= 3600 && timeDiff < 86400) {
                    // For example, a difference of 7200 seconds gives "2小时前", while 100000 seconds
                    // falls into the next branch and shows the original time of day.
                    relativeTime = (timeDiff / 3600) + "小时前";
                } else if (timeDiff >= 86400 && timeDiff < 172800) {
                    relativeTime = "昨天：" + formatSeconds(time + "", "HH:mm");
                } else if (timeDiff >= 172800 && timeDiff < 86400 * 30) {
                    relativeTime = (timeDiff / 86400) + "天前";
                } else if (timeDiff >= 86400 * 30 && timeDiff < 86400 * 30 * 12) {
                    // Months count as 30 days and the final branch starts at 360 days, so 60 days
                    // gives "2个月前".
                    relativeTime = (timeDiff / 3600 / 24 / 30) + "个月前";
                } else if (timeDiff >= 86400 * 30 * 12) {
                    relativeTime = formatSeconds(time + "", "yyyy/MM/dd HH:mm");
                } else {
                    relativeTime = "刚刚";
                }

            } else {
                relativeTime = "刚刚";
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return relativeTime;
    }

    /**
     * 格式化当前时间到指定的格式
     *
     * @param formatString 指定格式
     * @return 格式化的时间
     */
    public static String formatCurrentTime(String formatString) {
        Date date = new Date();

        SimpleDateFormat dfs = new SimpleDateFormat(formatString);

        return dfs.format(date);
    }

    /**
     * 格式化秒级时间戳到指定的格式
     *
     * @param millisecond  时间戳（秒）
     * @param formatString 指定格式
     * @return 格式化的时间
     */
    public static String formatSeconds(String millisecond, String formatString) {

        // Appending "000" multiplies by 1000 as text; a non-numeric string throws
        // NumberFormatException, which formatRelativeTime catches and this method does not.
        String str = millisecond + "000";

        Long timestamp = Long.parseLong(str);

        SimpleDateFormat sdf = new SimpleDateFormat(formatString);

        return sdf.format(timestamp);
    }


    /**
     * 格式化时间戳到指定的格式
     *
     * @param millisecond  时间戳
     * @param formatString 指定格式
     * @return 成功：格式化的时间，为null时：""，无法解析时：原字符串
     */

    public static String formatTimeString(String millisecond, String formatString) {
        // For example, "1500000000000" is formatted, "abc" comes back unchanged, and null gives
        // "".
        if (millisecond == null) {
            return "";
        }
        try {

            Long timestamp = Long.parseLong(millisecond);
            SimpleDateFormat sdf = new SimpleDateFormat(formatString);
            return sdf.format(timestamp);
        } catch (NumberFormatException e) {
            return millisecond;
        }
    }
}
