package com.evmero.zaltevia.modle;

// Why a measurement on the watch ended.
public enum EndStatus {
    NORMAL, HANDER, BUSY, DISCONNECTBLUETOOTH, WEAR_ERR
}
