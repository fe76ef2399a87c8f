package com.evmero.zaltevia.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64CoderUtil {
    /** Base64 of the UTF-8 text, without line breaks. */
    public static String encode(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
