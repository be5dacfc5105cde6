/*
 * Classifies epoch-millisecond timestamps by calendar day relative to today in the device's
 * default time zone, and checks whether the current hour falls within a range. Each day test
 * starts from getCurDayMinTimestamp, the local midnight that began today. It shifts that point
 * back by whole 24-hour steps and checks whether the timestamp lies within the 24 hours before it.
 * API 26 and above use java.time; older devices use SimpleDateFormat or Calendar.
 */
package com.talretia.game.mpsdk.utils;

import android.os.Build;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    /**
     * 一天的毫秒数
     */
    private static final long Milli_OF_DAY = 24 * 3600 * 1000;

    public static boolean isToday(long milli) {
        boolean isToday = false;
        // Zero or negative timestamps never match.
        if (milli <= 0) return false;
        long TodayMinMilli = getCurDayMinTimestamp();
        // Accepts today's midnight up to 24 hours later; a midnight of 0, left by a failed parse,
        // matches nothing.
        if (TodayMinMilli > 0 && (milli >= TodayMinMilli && (milli < (TodayMinMilli + Milli_OF_DAY)))) {
            isToday = true;
        }
        return isToday;
    }

    public static boolean isYeaterday(long milli) {
        boolean isYeaterday = false;
        if (milli <= 0) return false;
        long TodayMinMilli = getCurDayMinTimestamp();
        long diff = TodayMinMilli - milli;
        // A diff in this range places milli up to 24 hours before today's midnight.
        if (diff >= 0 && diff < Milli_OF_DAY) {
            isYeaterday = true;
        }
        return isYeaterday;
    }

    public static boolean isThirdDay(long milli) {
        boolean isThirdDay = false;
        if (milli <= 0) return false;
        // Moving the reference back one day makes the window the day before yesterday, the third
        // day when today counts as the first.
        long TodayMinMilli = getCurDayMinTimestamp() - Milli_OF_DAY;
        long diff = TodayMinMilli - milli;
        if (diff >= 0 && diff < Milli_OF_DAY) {
            isThirdDay = true;
        }
        return isThirdDay;
    }

    public static boolean isSeventhDay(long milli) {
        boolean isSeventhDay = false;
        if (milli <= 0) return false;
        // Moving back five days makes the window the sixth day before today, the seventh counting
        // today; if today is the 10th, timestamps on the 4th match.
        long TodayMinMilli = getCurDayMinTimestamp() - 5 * Milli_OF_DAY;
        long diff = TodayMinMilli - milli;
        if (diff >= 0 && diff < Milli_OF_DAY) {
            isSeventhDay = true;
        }
        return isSeventhDay;
    }

    private static long getCurDayMinTimestamp() {
        SimpleDateFormat format;
        long currDayMinMilli = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Combines today's date with 00:00 and converts it through the system time zone to
            // epoch milliseconds.
            currDayMinMilli = LocalDateTime.of(LocalDate.now(), LocalTime.MIN).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Formatting to a date-only string and parsing it back drops the time of day,
                // leaving local midnight; a parse failure leaves 0.
                currDayMinMilli = format.parse(format.format(new Date())).getTime();
            }catch (ParseException e){

            }
        }
        Log.i("DateTimeUtil" ,"currDayMinMilli="+currDayMinMilli);
        return currDayMinMilli;
    }

    public static boolean isCurHourInThePeriod(int startHour , int endHour) {
        boolean isInThePeriod = false;
        int curHour = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalTime localTime = LocalTime.now();
                curHour = localTime.getHour();
            } else {
                Calendar calender = Calendar.getInstance();
                curHour = calender.get(Calendar.HOUR_OF_DAY);
            }
        }catch (Exception e){
            // Any exception while reading the clock counts as outside the period.
            return false ;
        }

        // Both bounds are inclusive, so (9, 18) is true from 09:00 through 18:59.
        if(curHour >= startHour && curHour <= endHour ){
            isInThePeriod = true ;
        }
        return isInThePeriod;
    }

}
