package com.ixmeza.train.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates with SimpleDateFormat in the Chinese locale, building a new formatter
 * on every call. Failures are printed and return null rather than being thrown. format catches any
 * exception, such as a bad pattern, while parse catches only ParseException.
 */
public final class DateUtils {

    public static String format(Date date, String pattern) {
        String result = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            result = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Date parse(String source, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = null;
        try {
            date = format.parse(source);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
