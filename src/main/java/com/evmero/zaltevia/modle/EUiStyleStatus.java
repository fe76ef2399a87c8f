/*
 * Lists success and failure outcomes for setting and for reading, plus UNKONW as the remaining
 * case.
 */
package com.evmero.zaltevia.modle;

public enum  EUiStyleStatus {
    SETTING_SUCCESS, SETTING_FAIL, READ_SUCCESS, READ_FAIL, UNKONW
}
