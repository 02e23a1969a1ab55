/*
 * Formats timestamps for display and checks item age. Four shared SimpleDateFormat patterns do the
 * formatting. formatRelativeTime sorts the elapsed seconds into buckets and, from thirty days on,
 * falls back to the bare date. isExpired compares calendar days against a window that
 * ConfigKeys.debugMode shifts.
 */
package app.util2;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {
    @SuppressLint("SimpleDateFormat")
    public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public final static SimpleDateFormat dateWeekFormat = new SimpleDateFormat("yyyy-MM-dd EEEE");

    public static String formatTimestamp(String timestamp, SimpleDateFormat afterSdf) {

        // parseLong throws NumberFormatException unless timestamp is decimal epoch milliseconds.
        long timeInMilliSecond = Long.parseLong(timestamp);
        Date date = new Date(timeInMilliSecond);
        return afterSdf.format(date);
    }

    public static String formatRelativeTime(long createTime) {
        long currentTime = System.currentTimeMillis();

        // A future createTime gives a negative diff and so reads as just now.
        long diff = (currentTime - createTime) / 1000;

        if (diff < 60) {
            // 刚刚
            return "刚刚";
        } else if (diff >= 60 && diff < 3600) {
            // 分钟前
            int offset = (int) (diff / 60);
            return offset + "分钟前";
        } else if (diff >= 3600 && diff < 86400) {
            // 小时前
            int offset = (int) (diff / 3600);
            return offset + "小时前";
        } else if (diff >= 86400 && diff < 2592000) {
            // 天前
            int offset = (int) (diff / 86400);
            return offset + "天前";
        } else {
            // Thirty days or more: the absolute date, cut at the space from the yyyy-MM-dd
            // HH:mm:ss form.
            return getDatePart(dateTimeFormat.format(new Date(createTime)));
        }
    }

    public static String getDatePart(String createTime) {
        String[] arr = createTime.split(" ");
        return arr[0];
    }

    /**
     * 是否为同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * “新”标签判断
     */
    public static boolean isExpired(long timeCreated, long now) {
        Calendar beingCalendar = new GregorianCalendar();
        Calendar endCalendar = new GregorianCalendar();
        beingCalendar.setTimeInMillis(timeCreated);
        endCalendar.setTimeInMillis(now);

        // Window of three days after creation; debug mode nets seven days before creation, so
        // ordinary timestamps come out false.
        beingCalendar.add(Calendar.DATE, 3);
        if (ConfigKeys.debugMode) {
            beingCalendar.add(Calendar.DATE, -10);
        }
        // True until the shifted day ends: created at 23:00 on day 1, it stays true through all of
        // day 4, since a same-day match counts even when now is later.
        return beingCalendar.compareTo(endCalendar) >= 0 || isSameDay(beingCalendar, endCalendar);
    }

}
