/*
 * Read-only reply: only getters exist, so errcode, errmsg and qrcodeUrl stay at 0 or null unless
 * something fills them without setters.
 */
package com.evmero.zaltevia.modle;

// Server reply to binding WeChat Sport.
public class WechatSportBean {
    private int errcode;
    private String errmsg;
    private String qrcodeUrl;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }
}
