/*
 * Two lead states, each tied to the fixed integer code that getCode returns: THROUGH is 0 and OFF
 * is 1.
 */
package com.evmero.zaltevia.modle;

public enum ELeadStatus {
    THROUGH(0), OFF(1);
    private final int code;

    ELeadStatus(int i) {
        code = i;
    }

    public int getCode() {
        return code;
    }
}
