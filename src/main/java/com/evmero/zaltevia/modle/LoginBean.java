/*
 * Keeps the signed-in user's account, user id, expiry, access and refresh tokens and password as a
 * row of the ActiveAndroid table Login. Each column name differs from its field name, mostly by an
 * added s, so raw queries must use the column names.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Login")
public class LoginBean extends Model {

    /**
     * Unique with REPLACE: saving a row whose flag equals a stored row's flag replaces that row,
     * so the table holds at most one row per flag value and saving with the same value keeps a
     * single login record.
     */
    @Column(name = "onlyOnes", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private boolean onlyOne;
    @Column(name = "Accounts")
    private String Account;
    @Column(name = "UserIds")
    private String UserId;
    /**
     * Stored as text, so any time arithmetic needs parsing first.
     */
    @Column(name = "ExpiresIns")
    private String ExpiresIn;
    @Column(name = "AccessTokens")
    private String AccessToken;
    @Column(name = "RefreshTokens")
    private String RefreshToken;
    @Column(name = "pwds")
    private String pwd;

    @Override
    public String toString() {
        return "LoginBean{" +
                "onlyOne=" + onlyOne +
                ", Account='" + Account + '\'' +
                ", UserId='" + UserId + '\'' +
                ", ExpiresIn='" + ExpiresIn + '\'' +
                ", AccessToken='" + AccessToken + '\'' +
                ", RefreshToken='" + RefreshToken + '\'' +
                ", pwd='" + pwd + '\'' +
                '}';
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public String getAccount() {
        return Account;
    }

    public String getExpiresIn() {
        return ExpiresIn;
    }

    public String getPwd() {
        return pwd;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public String getUserId() {
        return UserId;
    }

    public boolean isOnlyOne() {
        return onlyOne;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setExpiresIn(String expiresIn) {
        ExpiresIn = expiresIn;
    }

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
