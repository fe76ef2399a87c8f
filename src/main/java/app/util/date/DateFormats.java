package app.util.date;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {

    /**
     * Always zero, but set in the static block, so it is no compile-time constant.
     */
    public static final int DEFAULT_FLAG;

    // Builds both date formats at class load; the instances are not kept.
    static {
        DEFAULT_FLAG = 0;
        Locale locale;
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale = Locale.US);
        new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", locale);
    }
}
