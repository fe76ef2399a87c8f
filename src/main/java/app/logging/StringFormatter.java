package app.logging;

import android.widget.TextView;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.orhanobut.logger.Printer;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Small string, text-view, list and query helpers shared by the app's log and UI code. */
public final class StringFormatter {
    private static final Gson GSON = new Gson();

    public static String concat(Object... parts) {
        return appendTo(new StringBuilder(), parts);
    }

    public static StringBuilder builder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p);
        return sb;
    }

    /** Appends the parts to sb and returns the builder's whole text. */
    public static String appendTo(StringBuilder sb, Object... parts) {
        for (Object p : parts) sb.append(p);
        return sb.toString();
    }

    /** Appends a list, array or object (arrays element by element) and returns the whole text. */
    public static String appendList(Object value, StringBuilder sb) {
        if (value instanceof byte[]) return sb.append(Arrays.toString((byte[]) value)).toString();
        if (value instanceof int[]) return sb.append(Arrays.toString((int[]) value)).toString();
        if (value instanceof Object[]) return sb.append(Arrays.toString((Object[]) value)).toString();
        return sb.append(value).toString();
    }

    public static String appendSize(Collection<?> c, StringBuilder sb) {
        return sb.append(c.size()).toString();
    }

    public static void setText(StringBuilder sb, Object tail, TextView view) {
        view.setText(sb.append(tail).toString());
    }

    public static void setText(StringBuilder sb, Object a, Object b, TextView view) {
        view.setText(sb.append(a).append(b).toString());
    }

    /** Appends value / divisor and returns the builder's text. */
    public static String divide(double value, double divisor, StringBuilder sb) {
        return sb.append(value / divisor).toString();
    }

    public static double scaleValue(double value, double divisor, StringBuilder sb) {
        return Double.parseDouble(divide(value, divisor, sb));
    }

    /** (from - to) * weight + offset. */
    public static float interpolate(float from, float to, float weight, float offset) {
        return (from - to) * weight + offset;
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }

    public static String ensureSuffix(String text, String suffix) {
        return text.endsWith(suffix) ? text : text + suffix;
    }

    public static void addPadded(String prefix, int value, List<String> list) {
        list.add(prefix + value);
    }

    /** Adds prefix + value to the list and returns base + step. */
    public static int addAndAdvance(int value, String prefix, List<String> list, int base, int step) {
        list.add(prefix + value);
        return base + step;
    }

    public static From selectFrom(Class<? extends com.activeandroid.Model> table) {
        return new Select().from(table);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** Logs the message and starts a builder with the given prefix. */
    public static StringBuilder logAndStart(Printer printer, String message, Object[] args, String prefix) {
        printer.d(message, args);
        return new StringBuilder(prefix);
    }
}
