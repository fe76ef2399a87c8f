/*
 * Holds an OAuth token set: the access and refresh tokens, the token type, an absolute expiry in
 * epoch seconds and a relative lifetime in seconds. isExpired compares the current time with
 * expires_at and logs each check. expiresAtFormat and getTokenInfo turn the expiry into readable
 * text with the shared ZalteViaApplication.sdf formatter.
 */
package com.evmero.zaltevia.httputil.strava;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;

import java.util.Date;

public class StravaTokenBean {

    public String token_type;

    public int expires_at;//过期的时间 int类型时间戳（秒）

    /**
     * 距离过期 还有多久时间
     */
    public int expires_in;

    public String refresh_token;
    public String access_token;


    public String expiresAtFormat() {
        // The 1000L literal makes the product a long. Multiplying the int by 1000 would overflow
        // for any current epoch-second value; for example, 1700000000 × 1000 exceeds
        // Integer.MAX_VALUE.
        long millis = expires_at * 1000L;
        Date date = new Date(millis);
        return ZalteViaApplication.sdf.format(date);
    }

    public String getTokenInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("当前Token有效期 = ").append(expiresAtFormat());
        sb.append(", 当前时间 = ").append(ZalteViaApplication.sdf.format(new Date()));
        // Building this text also triggers the log line that isExpired writes.
        sb.append(", 是否过期 = ").append(isExpired());
        sb.append(", accessToken = ").append(access_token);
        sb.append(", refreshToken = ").append(refresh_token);
        return sb.toString();
    }

    /**
     * 是否过期
     */
    public boolean isExpired() {
        // The current time is truncated to whole seconds to match the unit of expires_at.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        Logger.t("Token").e("-StravaDataOptManager-: | isExpired " +
                "currentTime = " + currentTime + " expires_at = " + expires_at
                + ", 是否过期 = " + (currentTime > expires_at));
        // The test is strictly greater: with expires_at = 100, a current time of 100 still counts
        // as valid and 101 counts as expired.
        return currentTime > expires_at;
    }

    @Override
    public String toString() {
        // The hour figure is integer division of expires_in, so 21599 seconds reads as 5.
        return "StravaTokenBean{" +
                "token_type='" + token_type + '\'' +
                ", expires_at=" + expires_at +
                ", format = " + expiresAtFormat() +
                ", expires_in=" + expires_in +
                ", 小时 = " + (expires_in / 3600) +
                ", refresh_token='" + refresh_token + '\'' +
                ", access_token='" + access_token + '\'' +
                '}';
    }


    public StravaTokenBean(String token_type, int expires_at, int expires_in, String refresh_token, String access_token) {
        this.token_type = token_type;
        this.expires_at = expires_at;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
        this.access_token = access_token;
    }

    /**
     * Leaves both tokens null and both times 0, so isExpired reports true for an object built this
     * way.
     */
    public StravaTokenBean() {
    }

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_at() {
        return expires_at;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_at(int expires_at) {
        this.expires_at = expires_at;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
