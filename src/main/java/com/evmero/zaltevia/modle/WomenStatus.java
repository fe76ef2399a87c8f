package com.evmero.zaltevia.modle;

// Life stage for the women's-health feature; value is what WomenBean stores.
public enum WomenStatus {
    NONE(0), MENES(1), PREREADY(2), PREING(3), MAMAMI(4);

    private final int value;

    WomenStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown values give NONE. */
    public static WomenStatus getStatusByValue(int value) {
        for (WomenStatus s : values()) {
            if (s.value == value) return s;
        }
        return NONE;
    }
}
