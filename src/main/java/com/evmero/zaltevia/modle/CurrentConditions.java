package com.evmero.zaltevia.modle;

// The "currentConditions" part of the VC weather response; datetime is the local "HH:mm:ss".
public final class CurrentConditions {
    private String datetime;

    public String getDatetime() {
        return datetime;
    }
}
