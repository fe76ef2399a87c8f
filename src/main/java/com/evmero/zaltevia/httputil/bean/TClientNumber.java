/*
 * Holds a client number and a client URL as strings behind private fields. With only the implicit
 * constructor, both stay null until set.
 */
package com.evmero.zaltevia.httputil.bean;

/**
 * 使用固件的客户信息
 */

public class TClientNumber {
    private String ClientNumber;
    private String ClientUrl;


    public String getClientNumber() {
        return ClientNumber;
    }

    public String getClientUrl() {
        return ClientUrl;
    }

    public void setClientNumber(String clientNumber) {
        ClientNumber = clientNumber;
    }

    public void setClientUrl(String clientUrl) {
        ClientUrl = clientUrl;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes.
        return "TClientNumber{" +
                "ClientNumber='" + ClientNumber + '\'' +
                ", ClientUrl='" + ClientUrl + '\'' +
                '}';
    }


}
