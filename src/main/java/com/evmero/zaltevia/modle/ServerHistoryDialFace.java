/*
 * Records a dial face with its address, crc, protocol, shape, server and preview URLs, local file
 * path and the time it was added, as rows of the ServerHistoryDialFace table. The full constructor
 * stamps the current time. compareTo uses that stamp to list the dial in use first and the rest
 * newest first, and isLocalFileExists checks whether the file at the local path is still on disk.
 * isCurrentUse, isChecked and dialIndexName have no Column annotation, so they live only in memory
 * and come back at their initial values after a load.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.File;
import java.util.Date;

@Table(name = "ServerHistoryDialFace")
public class ServerHistoryDialFace extends Model implements Comparable<ServerHistoryDialFace> {
    /**
     * compareTo reads isCurrentUse, so it must be set on the loaded objects before a sort for the
     * dial in use to come first.
     */
    public boolean isCurrentUse = false;
    public boolean isChecked = false;
    public String dialIndexName = "";

    @Override
    public String toString() {
        return "ServerHistoryDialFace{" +
                "address='" + address + '\'' +
                ", crc='" + crc + '\'' +
                ", binProtocol='" + binProtocol + '\'' +
                ", dialShape='" + dialShape + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", previewUrl='" + previewUrl + '\'' +
                ", localFilePath='" + localFilePath + '\'' +
                ", dialName='" + dialName + '\'' +
                ", timestamp=" + timestamp +
                ", isCurrentUse=" + isCurrentUse +
                ", isChecked=" + isChecked +
                '}';
    }

    /**
     * No column is marked unique, so each save of a new object inserts its own row even when its
     * address and fileUrl match a stored one.
     */
    @Column(name = "address")
    public String address;

    @Column(name = "crc")
    public String crc;

    @Column(name = "binProtocol")
    public String binProtocol;

    // 表盘的形状
    @Column(name = "dialShape")
    public String dialShape;

    // 表盘的服务器地址
    @Column(name = "fileUrl")
    public String fileUrl;

    // 表盘的服务器预览地址
    @Column(name = "previewUrl")
    public String previewUrl;

    // 本地表盘的路径
    @Column(name = "localFilePath")
    public String localFilePath;

    // 表盘的名称
    @Column(name = "dialName")
    public String dialName;

    // 表盘添加的时间，用于排序
    @Column(name = "timestamp")
    public long timestamp;

    public ServerHistoryDialFace(String address, String crc, String binProtocol, String dialShape, String fileUrl, String previewUrl,
                                 String localFilePath, String dialName) {
        super();
        this.address = address;
        this.crc = crc;
        this.binProtocol = binProtocol;
        this.dialShape = dialShape;
        this.fileUrl = fileUrl;
        this.previewUrl = previewUrl;
        this.localFilePath = localFilePath;
        this.dialName = dialName;
        // This is epoch milliseconds at construction. The default constructor leaves timestamp at
        // 0, which places such a dial after every positive timestamp among dials that are not in
        // use, unless setTimestamp is called or the value is loaded.
        this.timestamp = new Date().getTime();
    }

    public ServerHistoryDialFace() {
        super();
    }

    public boolean isLocalFileExists() {
        // new File throws NullPointerException when localFilePath is null, as it is after the
        // default constructor until a path is set or loaded.
        File file = new File(localFilePath);
        return file.exists();
    }

    /**
     * The dial in use comes first, and the rest follow newest first. When both or neither are
     * in use, the timestamp decides.
     */
    @Override
    public int compareTo(ServerHistoryDialFace o) {
        if (this.isCurrentUse != o.isCurrentUse) {
            return this.isCurrentUse ? -1 : 1;
        }
        // Long.compare avoids the overflow that subtracting two long values could cause. For
        // stamps 2000 and 1000 it returns 1, negated to -1, so the newer dial sorts first.
        return -Long.compare(this.timestamp, o.timestamp);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBinProtocol() {
        return binProtocol;
    }

    public void setBinProtocol(String binProtocol) {
        this.binProtocol = binProtocol;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public String getDialShape() {
        return dialShape;
    }

    public void setDialShape(String dialShape) {
        this.dialShape = dialShape;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
