/*
 * Writes log messages through AppLog under one shared tag and drops any message whose level value
 * is above AppLog.logLevel. Every convenience method ends in log(state, msg, values), which
 * filters, formats through formatMessage, then calls the AppLog method for that level. The Class
 * overloads first prefix the class's simple name, and the Throwable overloads use the stack trace
 * as the message. Each method returns whether a line was written.
 */
package com.tencent.bugly.proguard;

import com.tencent.rmonitor.common.logger.LogState;

import java.util.Locale;

public class CrashLog {
    /**
     * Every AppLog call uses this tag; it is a mutable static, so changing it changes the tag on
     * all later messages.
     */
    public static String logTag = "CrashReport";

    public static boolean info(String msg, Object... values) {
        return log(LogState.INFO, msg, values);
    }

    /**
     * Logs at INFO, exactly like info.
     */
    public static boolean notice(String msg, Object... values) {
        return log(LogState.INFO, msg, values);
    }

    public static boolean warn(String msg, Object... values) {
        return log(LogState.WARN, msg, values);
    }

    public static boolean error(String msg, Object... values) {
        return log(LogState.ERROR, msg, values);
    }

    public static boolean warn(Class<?> cls, String msg, Object... values) {
        // Example: class Foo and msg "x=%d" give "[Foo] x=%d"; formatMessage applies the values
        // afterwards.
        String fullMsg = String.format(Locale.US, "[%s] %s", cls.getSimpleName(), msg);
        return log(LogState.WARN, fullMsg, values);
    }

    public static boolean error(Class<?> cls, String msg, Object... values) {
        String fullMsg = String.format(Locale.US, "[%s] %s", cls.getSimpleName(), msg);
        return log(LogState.ERROR, fullMsg, values);
    }

    public static boolean info(Class<?> cls, String msg, Object... values) {
        String fullMsg = String.format(Locale.US, "[%s] %s", cls.getSimpleName(), msg);
        return log(LogState.INFO, fullMsg, values);
    }

    public static boolean log(LogState state, Throwable e) {
        if (AppLog.logLevel.getValue() < state.getValue()) {
            return false;
        }

        // The trace is passed as msg with no values, so formatMessage returns it unchanged and any
        // percent signs in it are not read as format specifiers.
        String msg = ThrowableUtil.getStackTrace(e);
        return log(state, msg);
    }

    public static boolean log(LogState state, String msg, Object... values) {
        if (AppLog.logLevel.getValue() < state.getValue()) {
            return false;
        }

        String s = formatMessage(msg, values);

        // Only these four levels write output and return true; any other LogState falls through to
        // false.
        switch (state) {
            case INFO:
                AppLog.INSTANCE.i(logTag, s);
                return true;
            case DEBUG:
                AppLog.INSTANCE.d(logTag, s);
                return true;
            case WARN:
                AppLog.INSTANCE.w(logTag, s);
                return true;
            case ERROR:
                AppLog.INSTANCE.e(logTag, s);
                return true;
            default:
                break;
        }
        return false;
    }

    public static boolean debug(String msg, Object... values) {
        return log(LogState.DEBUG, msg, values);
    }

    public static boolean debug(Class<?> cls, String msg, Object... values) {
        String fullMsg = String.format(Locale.US, "[%s] %s", cls.getSimpleName(), msg);
        return log(LogState.DEBUG, fullMsg, values);
    }

    public static boolean warnThrowable(Throwable e) {
        return log(LogState.WARN, e);
    }

    public static boolean error(Throwable e) {
        return log(LogState.ERROR, e);
    }

    public static String formatMessage(String msg, Object... values) {
        if(msg == null) {
            return "null";
        }
        // A null or empty values array skips String.format, so a plain message with a literal
        // percent sign is returned as is.
        if(values != null && values.length != 0) {
            return String.format(Locale.US, msg, values);
        }
        return msg;
    }


}
