package com.evmero.zaltevia.httputil.bean;

/**
 * Token reply of login (users/verifyforv2) and of the move to a custom server (clientserver/AutoConvertUser).
 */
public class TLoginBean {
    private String accessToken;
    private String userId;
    private String expiresIn;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String toString() {
        return "TLoginBean{userId='" + userId + "', expiresIn='" + expiresIn + "'}";
    }
}
