package com.evmero.zaltevia.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

// Input checks for accounts, passwords, phone numbers and emoji-only texts.
public class RegexUtil {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9][0-9 ()-]{2,19}$");
    private static final Pattern PWD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** A mainland-China mobile number (11 digits starting with 1). */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    /** Any dialable number: digits with optional leading +, spaces, dashes or brackets. */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    /** 6-20 printable ASCII characters without spaces. */
    public static boolean isPwdVailt(String s) {
        return s != null && PWD.matcher(s).matches();
    }

    /** True when the text is made of emoji only (whitespace aside). */
    public static boolean isEmonji(String s) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) return false;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            if (Character.isWhitespace(cp) || cp == 0x200D || (cp >= 0xFE00 && cp <= 0xFE0F) || (cp >= 0x1F3FB && cp <= 0x1F3FF)) continue;
            boolean emoji = (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0x2300 && cp <= 0x23FF)
                    || (cp >= 0x2B00 && cp <= 0x2BFF) || (cp >= 0x1F1E6 && cp <= 0x1F1FF);
            if (!emoji) return false;
        }
        return true;
    }
}
