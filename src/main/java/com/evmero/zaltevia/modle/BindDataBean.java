/*
 * Holds an account, a Bluetooth address and a bind flag as a mutable bean with no logic. It has no
 * constructor of its own, so it starts with null, null and false until the setters run.
 */
package com.evmero.zaltevia.modle;

/**
 * 绑定数据
 */
public class BindDataBean {

    private String account;
    private String bluetoothAddress;
    private boolean isBind;


    @Override
    public String toString() {
        return "BindDataBean{" +
                "account='" + account + '\'' +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                ", isBind=" + isBind +
                '}';
    }

    public String getAccount() {
        return account;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Writes isBind, the field that isBind() returns.
     */
    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }
}
