/*
 * Holds the values of one UI data record: use and operation codes, a receive address, a sendable
 * length, a bin data type, a dial shape code, an image crc id, a package index and a file length.
 * Fields are package-private and each has a getter and setter. toString prints useType and
 * deviceDialShape in hex through BleDeviceCallback and the rest in decimal.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.ble.BleDeviceCallback;

public class UIDataServer {
    int useType;
    int oprateType;
    int oprateState;
    int dataReceiveAddress;
    int dataCanSendLength;
    int binDataType;
    int deviceDialShape;
    int imgCrcId;

    long dataFileLength;

    int packageIndex;

    @Override
    public String toString() {
        // Output starts with imgCrcId and packageIndex, ahead of the others in declaration order.
        StringBuilder builder = new StringBuilder("UIDataServer{imgCrcId=");
        builder.append(imgCrcId);
        builder.append(", packageIndex=");
        builder.append(packageIndex);
        builder.append(", useType=");
        // Only the low byte of useType is passed, so 300 (0x12C) is written from 0x2C. The
        // oprateType label goes in as the suffix, so the next append writes just its value.
        BleDeviceCallback.appendHexWithSuffix(new byte[]{(byte) useType}, builder, ", oprateType=");
        builder.append(oprateType);
        builder.append(", oprateState=");
        builder.append(oprateState);
        builder.append(", dataReceiveAddress=");
        builder.append(dataReceiveAddress);
        builder.append(", dataCanSendLength=");
        builder.append(dataCanSendLength);
        builder.append(", binDataType=");
        builder.append(binDataType);
        builder.append(", deviceAialShape= 0x");
        // Same pattern for deviceDialShape, with the dataFileLength label as the suffix.
        BleDeviceCallback.appendHexWithSuffix(new byte[]{(byte) deviceDialShape}, builder, ", dataFileLength=");
        return builder.append(dataFileLength).append('}').toString();
    }

    /**
     * dataFileLength is not a parameter; it stays 0 until setDataFileLength is called.
     */
    public UIDataServer(int useType, int oprateType, int oprateState, int dataReceiveAddress, int dataCanSendLength, int binDataType, int deviceDialShape, int imgCrcId, int packageIndex) {
        this.useType = useType;
        this.oprateType = oprateType;
        this.oprateState = oprateState;
        this.dataReceiveAddress = dataReceiveAddress;
        this.dataCanSendLength = dataCanSendLength;
        this.binDataType = binDataType;
        this.deviceDialShape = deviceDialShape;
        this.imgCrcId = imgCrcId;
        this.packageIndex = packageIndex;
    }

    public int getBinDataType() {
        return binDataType;
    }

    public void setBinDataType(int binDataType) {
        this.binDataType = binDataType;
    }

    public long getDataFileLength() {
        return dataFileLength;
    }

    public void setDataFileLength(long dataFileLength) {
        this.dataFileLength = dataFileLength;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }

    public int getImgCrcId() {
        return imgCrcId;
    }

    public void setImgCrcId(int imgCrcId) {
        this.imgCrcId = imgCrcId;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getOprateType() {
        return oprateType;
    }

    public void setOprateType(int oprateType) {
        this.oprateType = oprateType;
    }

    public int getOprateState() {
        return oprateState;
    }

    public void setOprateState(int oprateState) {
        this.oprateState = oprateState;
    }

    public int getDataReceiveAddress() {
        return dataReceiveAddress;
    }

    public void setDataReceiveAddress(int dataReceiveAddress) {
        this.dataReceiveAddress = dataReceiveAddress;
    }

    public int getDataCanSendLength() {
        return dataCanSendLength;
    }

    public void setDataCanSendLength(int dataCanSendLength) {
        this.dataCanSendLength = dataCanSendLength;
    }

    public int getDeviceDialShape() {
        return deviceDialShape;
    }

    public void setDeviceDialShape(int deviceDialShape) {
        this.deviceDialShape = deviceDialShape;
    }
}
