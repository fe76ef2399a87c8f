/*
 * Gson model of the internal server's file list. Each OADInfo holds a file name and its creation
 * time as text, and data stays null when the reply has no such key.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

/**
 * Firmware files on the internal server (DevicePackage/List, deviceui/list).
 */
public class TInnerOadInfo {
    private List<OADInfo> data;

    public List<OADInfo> getData() {
        return data;
    }

    public static class OADInfo {
        private String fileName;
        private String createTime;

        public String getFileName() {
            return fileName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
