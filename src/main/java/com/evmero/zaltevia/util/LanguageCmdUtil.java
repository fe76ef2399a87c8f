/*
 * Maps language codes to one-byte command values in a fixed table that is built once when the
 * class loads. getCountryCmd looks a code up in that table and falls back to the 0xe6 default byte
 * for a null or absent code.
 */
package com.evmero.zaltevia.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 语言属性指令工具类
 */
public class LanguageCmdUtil {

    /**
     * 默认指令
     */
    private static final byte DEFAULT_CMD = (byte) 0xe6;

    /**
     * 国家语言指令map
     */
    private static final Map<String, Byte> LANG_CMD_MAP = new HashMap<>(64);


    static {
        // Keys taken from Locale constants are their two-letter ISO codes, so these entries are
        // "zh", "en", "ja", "ko" and "de"; the later puts use literal codes, and the byte values
        // rise by one per entry from 0x01 to 0x3D.
        LANG_CMD_MAP.put(Locale.CHINESE.getLanguage(), (byte) 0x01);
        LANG_CMD_MAP.put(Locale.ENGLISH.getLanguage(), (byte) 0x02);
        LANG_CMD_MAP.put(Locale.JAPANESE.getLanguage(), (byte) 0x03);
        LANG_CMD_MAP.put(Locale.KOREAN.getLanguage(), (byte) 0x04);
        LANG_CMD_MAP.put(Locale.GERMAN.getLanguage(), (byte) 0x05);
        LANG_CMD_MAP.put("ru", (byte) 0x06);
        LANG_CMD_MAP.put("es",  (byte) 0x07);
        LANG_CMD_MAP.put(Locale.ITALIAN.getLanguage(), (byte) 0x08);
        LANG_CMD_MAP.put(Locale.FRENCH.getLanguage(), (byte) 0x09);
        LANG_CMD_MAP.put("vi", (byte) 0x0A);
        LANG_CMD_MAP.put("pt", (byte) 0x0B);
        // Region-qualified keys such as "zh-TW", "pt-BR", "ko-KP", "ro-MD" and "sr-ME" use a
        // hyphen and an upper-case region, and they match only that exact string; "zh_TW" or
        // "zh-tw" finds no entry.
        LANG_CMD_MAP.put("zh-TW", (byte) 0x0C);
        LANG_CMD_MAP.put("th", (byte) 0x0D);
        LANG_CMD_MAP.put("pl", (byte) 0x0E);
        LANG_CMD_MAP.put("sv", (byte) 0x0F);
        LANG_CMD_MAP.put("tr", (byte) 0x10);
        LANG_CMD_MAP.put("nl", (byte) 0x11);
        LANG_CMD_MAP.put("cs", (byte) 0x12);
        LANG_CMD_MAP.put("ar", (byte) 0x13);
        LANG_CMD_MAP.put("hu", (byte) 0x14);
        LANG_CMD_MAP.put("el", (byte) 0x15);
        LANG_CMD_MAP.put("ro", (byte) 0x16);
        LANG_CMD_MAP.put("sk", (byte) 0x17);
        LANG_CMD_MAP.put("id", (byte) 0x18);
        LANG_CMD_MAP.put("pt-BR", (byte) 0x19);
        LANG_CMD_MAP.put("hr", (byte) 0x1A);
        LANG_CMD_MAP.put("lt", (byte) 0x1B);
        LANG_CMD_MAP.put("uk", (byte) 0x1C);
        LANG_CMD_MAP.put("hi", (byte) 0x1D);
        LANG_CMD_MAP.put("he", (byte) 0x1E);
        LANG_CMD_MAP.put("da", (byte) 0x1F);
        LANG_CMD_MAP.put("fa", (byte) 0x20);
        LANG_CMD_MAP.put("fi", (byte) 0x21);
        LANG_CMD_MAP.put("ms", (byte) 0x22);
        LANG_CMD_MAP.put("ko-KP", (byte) 0x23);
        LANG_CMD_MAP.put("tl", (byte) 0x24);
        LANG_CMD_MAP.put("bn", (byte) 0x25);
        LANG_CMD_MAP.put("bg", (byte) 0x26);
        LANG_CMD_MAP.put("et", (byte) 0x27);
        LANG_CMD_MAP.put("sl", (byte) 0x28);
        LANG_CMD_MAP.put("lv", (byte) 0x29);
        LANG_CMD_MAP.put("no", (byte) 0x2A);
        LANG_CMD_MAP.put("ur", (byte) 0x2B);
        LANG_CMD_MAP.put("ha", (byte) 0x2C);
        LANG_CMD_MAP.put("mr", (byte) 0x2D);
        LANG_CMD_MAP.put("sr", (byte) 0x2E);
        LANG_CMD_MAP.put("is", (byte) 0x2F);
        LANG_CMD_MAP.put("ro-MD", (byte) 0x30);
        LANG_CMD_MAP.put("kk", (byte) 0x31);
        LANG_CMD_MAP.put("ka",  (byte) 0x32);
        LANG_CMD_MAP.put("az",  (byte) 0x33);
        LANG_CMD_MAP.put("sq",  (byte) 0x34);
        LANG_CMD_MAP.put("mn",  (byte) 0x35);
        LANG_CMD_MAP.put("uz",  (byte) 0x36);
        LANG_CMD_MAP.put("mt",  (byte) 0x37);
        LANG_CMD_MAP.put("sr-ME",  (byte) 0x38);
        LANG_CMD_MAP.put("af",  (byte) 0x39);
        LANG_CMD_MAP.put("ky",  (byte) 0x3A);
        LANG_CMD_MAP.put("mk",  (byte) 0x3B);
        LANG_CMD_MAP.put("dv",  (byte) 0x3C);
        LANG_CMD_MAP.put("si",  (byte) 0x3D);


    }



    /**
     * 获取国家语言指令
     */
    private byte getCountryCmd(String country) {
        // A null code skips the lookup and yields the default byte.
        if(country == null) {
            return DEFAULT_CMD;
        }
        // Lookup is an exact, case-sensitive key match: "fr" returns 0x09, while "fr-CA" or "FR"
        // has no entry and returns 0xe6.
        return LANG_CMD_MAP.getOrDefault(country, DEFAULT_CMD);
    }

}
