// Stand-in for the Basic4Android runtime's DateTime keywords: the clock and date formatting.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String format) {
        dateFormat = format;
    }

    public static String getDeviceDefaultDateFormat() {
        return ((SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())).toPattern();
    }

    public static long DateParse(String date) throws ParseException {
        return new SimpleDateFormat(dateFormat, Locale.US).parse(date).getTime();
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new java.util.Date(ticks));
    }
}
