/*
 * Holds two UUIDs and a byte payload as a mutable value object. The constructor stores all three,
 * and each field has a getter and setter.
 */
package com.evmero.zaltevia.modle;

import java.util.UUID;

/**
 * 这个命令bean用来发送
 */
public class BleCmd {

    public BleCmd(UUID service_UUID, UUID config_UUID, byte[] value) {
        this.service_UUID = service_UUID;
        this.config_UUID = config_UUID;
        this.value = value;
    }

    public UUID getConfig_UUID() {
        return config_UUID;
    }

    public UUID getService_UUID() {
        return service_UUID;
    }


    public void setConfig_UUID(UUID config_UUID) {
        this.config_UUID = config_UUID;
    }

    public void setService_UUID(UUID service_UUID) {
        this.service_UUID = service_UUID;
    }

    UUID service_UUID;
    UUID config_UUID;
    /**
     * The array is stored and handed out by reference, so a caller that changes it after
     * construction also changes the command's payload.
     */
    byte[] value;

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
