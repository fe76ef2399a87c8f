/*
 * Pairs each language with a lowercase code and, for the first eight constants, a Locale.
 */
package com.evmero.zaltevia.modle;

import java.util.Locale;

public enum ELanguage {
    ZH_HANT("zh-hant", Locale.TRADITIONAL_CHINESE),
    ZH("zh", Locale.SIMPLIFIED_CHINESE),
    EN("en", Locale.ENGLISH),
    JA("ja", Locale.JAPANESE),
    KO("ko", Locale.KOREAN),
    DE("de", Locale.GERMAN),
    IT("it", Locale.ITALIAN),
    FR("fr", Locale.FRENCH),

    /**
     * From SYS onward the locale is null, so getLocale can return null and callers must handle
     * that case.
     */
    SYS("sys", null),
    ES("es", null),
    RU("ru", null),
    VI("vi", null),
    PT("pt", null),
    PL("pl", null),

    TR("tr", null),
    CS("cs", null),
    HU("hu", null),
    SK("sk", null)
    ;

    String lowStr;
    Locale locale;

    ELanguage(String lowStr, Locale locale) {
        this.lowStr = lowStr;
        this.locale = locale;
    }

    public String getLowStr() {
        return lowStr;
    }

    public Locale getLocale() {
        return locale;
    }
}
