package com.elritec.app.utility;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the formats the app shows and stores. Parsers return null for null or unparsable
 * text, and formatters return "" for a null date.
 */
public class DateUtility {

    private static String format(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text, String... patterns) {
        if (StringUtility.isNullOrEmpty(text)) return null;
        String value = text.trim();
        for (String pattern : patterns) {
            //整串匹配，"2024-01-31T15:25:30" 不会被 yyyy-MM-dd 截断
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) return date;
        }
        return null;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd HH:mm" / "yyyy-MM-dd" text, to a date.
     */
    public static Date DateStringToDate(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
    }

    /**
     * Also takes "yyyy/MM/dd HH:mm:ss" and the ISO form "yyyy-MM-dd'T'HH:mm:ss".
     */
    public static Date getDateByString(String text) {
        Date date = DateStringToDate(text);
        return date != null ? date : parse(text, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd");
    }

    public static String GetStringFromDate(Date date, String pattern) {
        return format(date, pattern);
    }

    //计划名称的时间串，如 20240131152530
    public static String getDate(Date date) {
        return format(date, "yyyyMMddHHmmss");
    }

    //数据库记录时间 yyyy-MM-dd HH:mm:ss
    public static String getDateString(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    //时间筛选 yyyy-MM-dd HH:mm
    public static String getDateStringyyyymmddhhmm(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }
}
