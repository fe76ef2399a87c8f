package com.evmero.zaltevia.httputil.bean;

/**
 * Reply of Pay/GetWechat; no caller reads its fields.
 */
public class TPayReq {
}
