package com.evmero.zaltevia.httputil.bean;

/**
 * Same reply as TEcgFilter, read as text values for the G01 screens.
 */
public class TEcgOrginG {
    private String[] filterSignals;

    public String[] getFilterSignals() {
        return filterSignals;
    }
}
