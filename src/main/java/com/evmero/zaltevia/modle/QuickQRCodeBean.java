/*
 * Stores one quick QR code entry, a title and QR content at a sort position for an account and
 * device, and computes a checksum over a list of entries. Each constructor except the no-argument
 * one builds the unique flag from account, bind state, MAC address and sortId, and two of them
 * read those values from AppSPUtil. getCRCWithDataList joins every entry's title and content bytes
 * in list order and hands them to CrcUtil.getCrc16Data, so both the contents and the order of the
 * list affect the value.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.CrcUtil;

import java.io.Serializable;
import java.util.List;

@Table(name = "QuickQRCodeBean")
public class QuickQRCodeBean extends Model implements Comparable<QuickQRCodeBean>, Serializable {
    /**
     * With IGNORE on conflict, inserting a second row with the same flag is skipped and the
     * existing row stays as it was.
     */
    @Column(name = "flag",unique = true,onUniqueConflict = Column.ConflictAction.IGNORE)
    public String flag;//标识flag是由account-isBind-macAddress-SortId形成的
    @Column(name = "macAddress")
    public String macAddress;
    @Column(name = "account")
    public String account;
    @Column(name = "isBind")
    public boolean isBind;
    @Column(name = "title")
    public String title;
    @Column(name = "sortId")
    public int sortId;
    @Column(name = "qrCodeContent")
    public String qrCodeContent;

    public QuickQRCodeBean() {
    }

    /**
     * Sets only the identity fields from the current session; title and qrCodeContent stay null
     * and add no bytes to the checksum.
     */
    public QuickQRCodeBean(int sortId) {
        this.account = AppSPUtil.getAccount();
        this.macAddress = AppSPUtil.getLastConnectAddress();
        this.isBind = AppSPUtil.isBinder();
        // Plain concatenation turns isBind into 'true' or 'false'; e.g. account a, bound, MAC m
        // and sortId 3 give 'a-true-m-3'.
        this.flag = account + "-" + isBind + "-" + macAddress + "-" + sortId;
        this.sortId = sortId;
    }

    public QuickQRCodeBean(String account, String macAddress, boolean isBind, String title, int sortId, String qrCodeContent) {
        // Builds the key from account, isBind and macAddress through CommonUtils, then appends '-'
        // and sortId.
        this.flag = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", macAddress).append("-").append(sortId).toString();
        this.account = account;
        this.macAddress = macAddress;
        this.isBind = isBind;

        this.title = title;
        this.sortId = sortId;
        this.qrCodeContent = qrCodeContent;
    }

    public QuickQRCodeBean(String title, int sortId, String qrCodeContent) {
        this.macAddress = AppSPUtil.getLastConnectAddress();
        this.account = AppSPUtil.getAccount();
        this.isBind = AppSPUtil.isBinder();
        this.flag = account + "-" + isBind + "-" + macAddress + "-" + sortId;

        this.title = title;
        this.sortId = sortId;
        this.qrCodeContent = qrCodeContent;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getQrCodeContent() {
        return qrCodeContent;
    }

    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QuickQRCodeBean{");
        sb.append("flag='").append(flag).append('\'');
        sb.append(", title='").append(title).append('\'');

        sb.append(", sortId=").append(sortId);
        sb.append(", qrCodeContent='").append(qrCodeContent).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int compareTo(QuickQRCodeBean o) {
        int result = 0;
        // The arguments are swapped, so sorting is descending by sortId: ids 1, 3, 2 come out as
        // 3, 2, 1.
        result = Integer.compare(o.sortId, this.sortId);
        return result;
    }

    public String toSmartString() {
        return "SortId = " + sortId + " , title = " + title;
    }

    public static int getCRCWithDataList(List<QuickQRCodeBean> listQuickQRCode) {
        int crc;
        // A null or empty list gives 0 without calling CrcUtil.
        if (listQuickQRCode == null||listQuickQRCode.isEmpty()) {
            return 0;
        }
        // The first pass sizes the buffer and the second copies into it; getCRCByteContent runs
        // twice per entry and must return the same length both times or arraycopy throws.
        int n = 0;
        for (QuickQRCodeBean codeB : listQuickQRCode) {
            n = n + codeB.getCRCByteContent().length;
        }
        byte[] bT = new byte[n];
        int p = 0;
        for (QuickQRCodeBean quickQRCodeBeanOne : listQuickQRCode) {
            byte[] quickQRCodeOne = quickQRCodeBeanOne.getCRCByteContent();
            int lenX = quickQRCodeOne.length;
            System.arraycopy(quickQRCodeOne, 0, bT, p, lenX);
            p = p + lenX;
        }
        crc = CrcUtil.getCrc16Data(bT);
        Logger.t("快捷二维码").e("-获取总crc-: | crc = " + crc);
        return crc;
    }

    public byte[] getCRCByteContent() {
        //标题byte[]+二维码byte[]
        byte[] titleBytes;
        // A null or empty title adds no bytes; getBytes uses the platform default charset, so the
        // checksum depends on that encoding.
        if (TextUtils.isEmpty(title)) {
            titleBytes = new byte[]{};
        } else {
            titleBytes = title.getBytes();
        }

        byte[] contentBytes;
        if (TextUtils.isEmpty(qrCodeContent)) {
            contentBytes = new byte[]{};
        } else {
            contentBytes = qrCodeContent.getBytes();
        }

        // Title bytes come first and content bytes follow with no separator, so title 'ab' with
        // content 'c' gives the same bytes as title 'a' with content 'bc'.
        byte[] result = new byte[titleBytes.length + contentBytes.length];
        System.arraycopy(titleBytes, 0, result, 0, titleBytes.length);
        System.arraycopy(contentBytes, 0, result, titleBytes.length, contentBytes.length);
        return result;
    }

}
