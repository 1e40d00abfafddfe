/*
 * Formatting half of the contract paired with DateParser. It renders millis, a Date or a Calendar
 * under a fixed pattern, time zone and locale, either as a new String or appended to a caller's
 * StringBuffer.
 */
package com.brivazo.android.app.utils.time;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface DatePrinter {

    public String format(long millis);

    public String format(Date date);

    public String format(Calendar calendar);

    public StringBuffer format(long millis, StringBuffer buf);

    public StringBuffer format(Date date, StringBuffer buf);

    public StringBuffer format(Calendar calendar, StringBuffer buf);

    public String getPattern();

    public TimeZone getTimeZone();

    public Locale getLocale();

    /**
     * Matches the signature of java.text.Format.format(Object, StringBuffer, FieldPosition).
     */
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos);
}
