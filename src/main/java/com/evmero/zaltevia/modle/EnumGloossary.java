package com.evmero.zaltevia.modle;

// Glossary entries of the sleep/SpO2 analysis screens; the value travels in the "type" extra.
public enum EnumGloossary {
    OXGEN(1), HEART(2), RATEVARABLE(3), BREATH(4), BREATHBREAK(5), LOWOXGEN(6), LOWREAMIN(7), SLEEP(8), OSHAHS(9), SLEEPBREATHBREAKTIP(10);

    private final int value;

    EnumGloossary(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown values give OSHAHS. */
    public static EnumGloossary getEnum(int value) {
        for (EnumGloossary e : values()) {
            if (e.value == value) return e;
        }
        return OSHAHS;
    }
}
