/*
 * Holds eleven int values, among them a receive address, a sendable length, a file length, UI type
 * codes, time position and types, a color, a crc and a package index. The fields are
 * package-private, so classes in this package can read and change them directly as well as through
 * the accessors. getEWatchUIType turns customUIType into an EWatchUIType, and toString writes
 * customUIType in hex through BleDeviceCallback.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.ble.BleDeviceCallback;

public class UIDataCustom {
    int dataReceiveAddress;
    int dataCanSendLength;
    int fileLength;
    int customUIType;
    int uiType;
    int timePosition;
    int upTimeType;
    int downTimeType;
    int color888;
    int crc;
    int packageIndex;

    /**
     * Parameter order differs from field order: fileLength comes tenth, after crc, rather than
     * third as among the fields, so positional arguments must follow this signature.
     */
    public UIDataCustom(int dataReceiveAddress, int dataCanSendLength, int customUIType, int uiType, int timePosition, int upTimeType, int downTimeType, int color888, int crc, int fileLength, int packageIndex) {
        this.dataReceiveAddress = dataReceiveAddress;
        this.dataCanSendLength = dataCanSendLength;
        this.customUIType = customUIType;
        this.uiType = uiType;
        this.timePosition = timePosition;
        this.upTimeType = upTimeType;
        this.downTimeType = downTimeType;
        this.color888 = color888;
        this.crc = crc;
        this.fileLength = fileLength;
        this.packageIndex = packageIndex;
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

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public int getCustomUIType() {
        return customUIType;
    }

    public void setCustomUIType(int customUIType) {
        this.customUIType = customUIType;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public int getUpTimeType() {
        return upTimeType;
    }

    public void setUpTimeType(int upTimeType) {
        this.upTimeType = upTimeType;
    }

    public int getDownTimeType() {
        return downTimeType;
    }

    public void setDownTimeType(int downTimeType) {
        this.downTimeType = downTimeType;
    }

    public int getColor888() {
        return color888;
    }

    public void setColor888(int color888) {
        this.color888 = color888;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public int getPackageIndex() {
        return packageIndex;
    }

    public void setPackageIndex(int packageIndex) {
        this.packageIndex = packageIndex;
    }

    /**
     * Every field starts at 0 until a setter or direct assignment changes it.
     */
    public UIDataCustom() {
    }

    /**
     * The lookup is delegated to EWatchUIType.getEWatchUIType with the raw customUIType value.
     */
    public EWatchUIType getEWatchUIType() {
        return EWatchUIType.getEWatchUIType(customUIType);
    }
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UIDataCustom{dataReceiveAddress=");
        builder.append(dataReceiveAddress);
        builder.append(", dataCanSendLength=");
        builder.append(dataCanSendLength);
        builder.append(", fileLength=");
        builder.append(fileLength);
        builder.append(", customUIType= 0x");
        // Only the low eight bits of customUIType are passed, so 0x1A3 is written from the byte
        // 0xA3. The uiType label goes in as the suffix argument, which is why the next append
        // writes the uiType value with no label of its own.
        BleDeviceCallback.appendHexWithSuffix(new byte[]{(byte) customUIType}, builder, ", uiType=");
        return builder.append(uiType)
                .append(", timePosition=").append(timePosition)
                .append(", upTimeType=").append(upTimeType)
                .append(", downTimeType=").append(downTimeType)
                .append(", color888=").append(color888)
                .append(", crc=").append(crc)
                .append(", packageIndex=").append(packageIndex)
                .append('}').toString();
    }
}
