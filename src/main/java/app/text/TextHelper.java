/*
 * Text helpers: copyString turns null into an empty string, maskString hides every second digit,
 * letter or CJK character, and logIfNotEmpty writes non-empty text to the error log.
 */
package app.text;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

public final class TextHelper {
    /**
     * Each test uses a single character, so it matches a digit, an ASCII letter, a literal '|' or
     * a character in U+4E00 to U+9FA5.
     */
    public static final Pattern sanitizePattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4E00-\u9FA5]*");

    /**
     * Returns "" for null or empty input, otherwise the same text.
     */
    public static String copyString(String str) {
        StringBuilder sb = new StringBuilder(512);
        if (!TextUtils.isEmpty(str)) {
            sb.append(str);
        }
        return sb.toString();
    }

    // Replaces every second digit, letter or CJK character with '*'.
    public static String maskString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int len = str.length();
        // A one-character string always becomes "*", even if that character would not match the
        // pattern.
        if (1 == len) {
            return String.valueOf('*');
        }
        StringBuilder sb = new StringBuilder(len);
        char[] chars = new char[1];
        // The counter starts at 1 and counts only matching characters, so "ab1-c" becomes "a*1-*".
        int count = 1;
        for (int i = 0; i < len; i++) {
            char item = str.charAt(i);
            chars[0] = item;
            if (sanitizePattern.matcher(String.valueOf(chars)).matches()) {
                sb.append(0 == (count % 2) ? '*' : item);
                count++;
            } else {
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * Null or empty content writes nothing.
     */
    public static void logIfNotEmpty(String tag, String content) {
        if (TextUtils.isEmpty(content)) return;
        Log.e(tag, copyString(content));
    }
}
