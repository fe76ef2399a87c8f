package com.evmero.zaltevia.j_l.classic.impl;

/**
 * Transport the classic pairing asks for: 0 lets the system choose, otherwise
 * BluetoothDevice.TRANSPORT_BREDR or TRANSPORT_LE.
 */
public class BluetoothPair {
    public static int TRANSPORT_TYPE = 0;
}
