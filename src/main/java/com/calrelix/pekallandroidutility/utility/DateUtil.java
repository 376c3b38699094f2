/*
 * Turns epoch milliseconds into day and time text with SimpleDateFormat in the default locale and
 * time zone. It parses HTTP Date headers in GMT with the US locale. A new SimpleDateFormat is made
 * on every call, because that class keeps state while it works and cannot be shared between
 * threads.
 */
package com.calrelix.pekallandroidutility.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text in the device's time zone. Times are epoch milliseconds.
 */
public class DateUtil {

    /**
     * Form of the HTTP "Date" header (RFC 1123), always in GMT.
     */
    private static final String HTTP_HEADER_DATE = "EEE, dd MMM yyyy HH:mm:ss zzz";

    /**
     * The day, e.g. 2016-08-01. It has no '/', so it can be part of a file name.
     */
    public static String getyyyyMMdd(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getyyyyMMddHHmm(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String getHHmm(long time) {
        return format("HH:mm", time);
    }

    /**
     * Parses the value of an HTTP "Date" header, e.g. "Mon, 01 Aug 2016 08:00:00 GMT".
     * Returns null when the text is not in that form.
     */
    public static Date getHttpHeaderDate(String value) {
        // Locale.US is needed so that English day and month names, such as Mon and Aug, parse on
        // devices set to other languages.
        SimpleDateFormat format = new SimpleDateFormat(HTTP_HEADER_DATE, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String format(String pattern, long time) {
        // In a locale that writes numbers with other digits, such as Arabic, the output uses that
        // locale's digits.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
