package com.evmero.zaltevia.modle;

// Which stored day is read from the watch (0 = today).
public enum DayState {
    TODAY(0), YESTERDAY(1), BEFORE_YESTERDAY(2);

    private final int state;

    DayState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public static DayState getDayState(int state) {
        for (DayState d : values()) {
            if (d.state == state) return d;
        }
        return TODAY;
    }
}
