// Stand-in for JieLi RCSP SDK's device authentication.
// The vendor's auth engine is native and not available: initialisation reports false and no device
// is ever authenticated.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

public class RcspAuth {
    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }

    public interface OnRcspAuthListener {
        void onInitResult(boolean result);

        void onAuthSuccess(BluetoothDevice device);

        void onAuthFailed(BluetoothDevice device, int code, String message);
    }

    public RcspAuth(IRcspAuthOp op, OnRcspAuthListener listener) {
        listener.onInitResult(false);
    }
}
