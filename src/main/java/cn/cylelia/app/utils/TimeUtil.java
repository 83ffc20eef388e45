/*
 * Converts between epoch milliseconds and date text with SimpleDateFormat, in the default locale
 * and time zone.
 */
package cn.cylelia.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    /**
     * Milliseconds since the epoch as a local date, e.g. "2018-03-01".
     */
    public static String formatTime(long timeInMillis) {
        return formatTime(timeInMillis, DEFAULT_FORMAT);
    }

    public static String formatTime(long timeInMillis, String format) {
        // A new formatter for each call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeInMillis));
    }

    /**
     * Parses text in the given format to milliseconds. Text that does not match gives 0.
     */
    public static long parseTime(String time, String format) {
        try {
            // Only ParseException is caught; a null time or a bad pattern still throws.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
