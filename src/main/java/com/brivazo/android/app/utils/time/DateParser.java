/*
 * Parsing half of a date-format contract that turns strings into Date values under a fixed
 * pattern, time zone and locale. Some overloads may throw ParseException, and the others take a
 * ParsePosition.
 */
package com.brivazo.android.app.utils.time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DateParser {

	public Date parse(String str) throws ParseException;

    public Date parse(String str, ParsePosition pos);

    public Object parseObject(String str) throws ParseException;

    public Object parseObject(String source, ParsePosition pos);

    public String getPattern();

    public TimeZone getTimeZone();

    public Locale getLocale();
}
