/*
 * Contract for a handler: setContent supplies a BleWriterCallback, an OnReadFinishCallBack and a
 * BindDataBean, and handlerCmd receives raw bytes; implementers inherit BleProfile's members.
 */
package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.BindDataBean;

import blewriter.BleWriterCallback;

public interface BaseHandler extends BleProfile {
    void setContent(BleWriterCallback writterCallback, OnReadFinishCallBack readFinishCallBack, BindDataBean bindDataBean);
    void handlerCmd(byte[] data);
}
