/*
 * Parses a BLE advertising scan record into a BleScanRecord and decides whether the scanned device
 * should be listed. parseScanRecord walks the length-type-data structures and keeps appearance,
 * complete local name, 16-bit service UUID list and manufacturer data, skipping other types. While
 * parsing, it flags a match against a known service UUID pair and, from the first two manufacturer
 * bytes, a brand device. filterBLEDevice then uses one of two modes held on the singleton:
 * brand-only mode, set through setJustShowBrandDevice with a two-byte code, or the default mode.
 */
package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class VpBLEDeviceScanRecordManager {
    private static final String TAG = "-广播包解析-";

    // 定制广播识别字段
    public static final byte[] EVMERO = {(byte) 0xf8, (byte) 0xf8};
    public static final byte[] EVMERO_HEALTH = {(byte) 0xf9, (byte) 0xf9};
    public static final byte[] TLS_WATCH = {(byte) 0xa0, (byte) 0xa0};


    public static final byte[][] BRAND_DEVICE = {EVMERO_HEALTH, TLS_WATCH};

    /**
     * Mode flag read by every filterBLEDevice call. Brand-only mode applies only when
     * brandDeviceBytes holds exactly two bytes.
     */
    public boolean isJustShowBrandDevice = false;

    public byte[] brandDeviceBytes = null;

    public static class Holder {
        /**
         * Created on the first getInstance call through class initialisation. The mode fields live
         * on this one instance, so they affect every caller of filterDevice.
         */
        private static final VpBLEDeviceScanRecordManager INSTANCE = new VpBLEDeviceScanRecordManager();

        private Holder() {
        }
    }

    /**
     * 过滤设备
     */
    public static boolean filterDevice(byte[] scanRecord) {
        // Runs the singleton's filter with whatever mode was last set on it.
        return getInstance().filterBLEDevice(scanRecord);
    }

    public void setJustShowBrandDevice(boolean isJustShow, byte[] code) {
        isJustShowBrandDevice = isJustShow;
        brandDeviceBytes = code;
    }

    /**
     * 获取单例实例
     */
    public static VpBLEDeviceScanRecordManager getInstance() {
        return Holder.INSTANCE;
    }

    // =========================================================== 属性检测 ===========================================================

    /**
     * 检测是否为品牌设备
     */
    private boolean checkBrandDevice(byte[] manuData) {
        // A record with fewer than two manufacturer bytes can never be a brand device.
        if (manuData != null && manuData.length >= 2) {
            for (byte[] brandDevice : BRAND_DEVICE) {
                // Only the first two manufacturer bytes are compared against each BRAND_DEVICE
                // entry. EVMERO is deliberately not in that list.
                if (manuData[0] == brandDevice[0] && manuData[1] == brandDevice[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测服务UUID是否匹配
     */
    private boolean checkVpService(byte[] uuidData) {
        if (uuidData != null && uuidData.length >= 2) {
            // Only the first two bytes are tested, so in a list of several 16-bit UUIDs only the
            // first UUID counts.
            if ((uuidData[0] == (byte) 0xff && uuidData[1] == (byte) 0xff) ||
                    (uuidData[0] == (byte) 0x0d && uuidData[1] == (byte) 0x18) ||

                    (uuidData[0] == (byte) 0xe7 && uuidData[1] == (byte) 0xfe) ||
                    (uuidData[0] == (byte) 0x01 && uuidData[1] == (byte) 0)) {
                return true;
            }
        }
        return false;
    }

    private String getAppearanceDesc(byte[] appearanceBytes) {
        if (appearanceBytes != null && appearanceBytes.length >= 2) {
            // Appearance is little-endian: bytes [0x40, 0x03] give 0x0340 = 832. An unlisted value
            // returns its hex form, so 0x0341 ends in "(341)".
            int value = (appearanceBytes[1] & 0xFF) << 8 | (appearanceBytes[0] & 0xFF);
            switch (value) {
                case 64:
                    return "未知设备";
                case 128:
                    return "电话设备";
                case 192:
                    return "电脑/基站";
                case 256:
                    return "游戏机";
                case 320:
                    return "运动设备";
                case 384:
                    return "遥控设备";
                case 448:
                    return "电子眼设备";
                case 512:
                    return "时钟";
                case 576:
                    return "手环/健康手环";
                case 640:
                    return "血糖仪";
                case 704:
                    return "心率设备";
                case 768:
                    return "血压设备";
                case 832:
                    return "人体感应";
                case 833:
                    return "通用手表";
                case 896:
                    return "运动手表";
                case 960:
                    return "智能手表";
                case 1024:
                    return "儿童手表";
                case 1088:
                    return "手表配件";
                case 1280:
                    return "蓝牙耳机";
                case 1344:
                    return "蓝牙音箱";
                case 1408:
                    return "头戴耳机";
                case 1472:
                    return "游戏耳机";
                case 1536:
                    return "键盘";
                case 1600:
                    return "鼠标";
                case 1664:
                    return "键盘鼠标套装";
                case 1728:
                    return "触控板";
                case 1792:
                    return "游戏手柄";
                case 1856:
                    return "数位板";
                default:
                    return "未知设备类型(" + Integer.toHexString(value) + ")";
            }
        }
        return "未知设备";
    }

    /**
     * 根据BLE设备扫描广播包过滤设备
     */

    public boolean filterBLEDevice(byte[] scanRecord) {
        BleScanRecord bleScanRecord = parseScanRecord(scanRecord);

        // A null record, or one shorter than three bytes, is never listed.
        if (bleScanRecord == null) return false;
        Logger.t(TAG).e("-设备广播包解析-: | " + bleScanRecord.getBLEDeviceScanInfo());

        // In brand-only mode, a brand device whose manufacturer data starts with a different brand
        // prefix is rejected. isBrandDevice being true implies manuFeature has at least two bytes,
        // so the indexing is in range. In the default mode, a device passes when isEvmeroDevice()
        // is true and it is not a brand device.
        if (isJustShowBrandDevice && brandDeviceBytes != null && brandDeviceBytes.length == 2) {
            // 如果设置为只显示品牌设备，直接对比品牌设备的标识符
            return bleScanRecord.isBrandDevice &&
                    brandDeviceBytes[0] == bleScanRecord.manuFeature[0] &&
                    brandDeviceBytes[1] == bleScanRecord.manuFeature[1];
        }
        // 否则，判断是否为标准设备且非品牌设备
        return bleScanRecord.isEvmeroDevice() && !bleScanRecord.isBrandDevice;
    }


    public BleScanRecord parseScanRecord(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        // A usable record needs at least a length byte, a type byte and one data byte.
        if (scanRecord.length < 3) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);
        BleScanRecord bleScanRecord = new BleScanRecord();
        while (buffer.remaining() > 2) {
            // The length byte is read as signed, so values of 128 and up become negative and end
            // parsing like a 0 length. A 0 length also marks the padding after the last structure.
            int length = buffer.get();
            if (length <= 0) {
                break;
            }
            byte type = buffer.get();
            // The length includes the type byte, so one is removed to get the data size. A
            // structure whose data would run past the buffer ends parsing.
            --length;

            if (length < 0 || buffer.remaining() < length) {
                break;
            }

            // 只保留需要的类型，其他类型跳过
            switch (type) {
                // If a record holds several structures of one type, the last one sets that field
                // and its flag.
                case (byte) 0x19: { // 外观，GAP_AD_TYPE_APPEARANCE
                    byte[] appearance = new byte[length];
                    buffer.get(appearance);
                    bleScanRecord.appearance = appearance;
                    bleScanRecord.appearanceDesc = getAppearanceDesc(appearance);
                    break;
                }
                case 0x09: { // 广播名字，GAP_ADTYPE_LOCAL_NAME_COMPLETE
                    byte[] bytes = new byte[length];
                    buffer.get(bytes);
                    // The name bytes are decoded as UTF-8 and trimmed, which drops trailing NUL
                    // padding and spaces.
                    bleScanRecord.deviceName = new String(bytes, java.nio.charset.StandardCharsets.UTF_8).trim();
                    break;
                }
                case 0x03: { // 设备服务，GAP_ADTYPE_16BIT_COMPLETE
                    byte[] serviceUUID = new byte[length];
                    buffer.get(serviceUUID);
                    bleScanRecord.serviceUUID = serviceUUID;
                    // Example: the structure 03 03 0d 18 carries data [0x0d, 0x18], which matches
                    // one of the pairs in checkVpService and sets isEvmeroDevice.
                    bleScanRecord.isEvmeroDevice = checkVpService(serviceUUID);
                    break;
                }
                case (byte) 0xFF: { // 厂商特征，GAP_ADTYPE_MANUFACTURER_SPECIFIC
                    byte[] manufacture = new byte[length];
                    buffer.get(manufacture);
                    bleScanRecord.manuFeature = manufacture;
                    // Example: data [0xf9, 0xf9, ...] matches EVMERO_HEALTH and marks a brand
                    // device. Data [0xf8, 0xf8, 0x01] does not, but isEvmeroDevice() later counts
                    // it.
                    bleScanRecord.isBrandDevice = checkBrandDevice(manufacture);
                    break;
                }

                default: {
                    // 跳过其他广播类型的数据
                    ((Buffer) buffer).position(buffer.position() + length);
                }
            }
        }
        Logger.t(TAG).e("==================== 广播包解析 ====================");
        Logger.t(TAG).i("广播数据: " + Arrays.toString(scanRecord));
        Logger.t(TAG).i("设备名称: " + bleScanRecord.deviceName);
        // Logs the field alone, without the manufacturer-data test that isEvmeroDevice() adds.
        Logger.t(TAG).i("是否Acme设备: " + bleScanRecord.isEvmeroDevice);
        Logger.t(TAG).i("是否定制设备: " + bleScanRecord.isBrandDevice);
        Logger.t(TAG).i("服务UUID: " + Arrays.toString(bleScanRecord.serviceUUID));

        Logger.t(TAG).i("厂商特征: " + Arrays.toString(bleScanRecord.manuFeature));

        Logger.t(TAG).i("设备特征( " + bleScanRecord.appearanceDesc + "):" + Arrays.toString(bleScanRecord.appearance));

        // The result is never null once the length checks pass. Fields for absent types stay null,
        // and appearanceDesc keeps its default.
        return bleScanRecord;
    }

    private VpBLEDeviceScanRecordManager() {
    }


    public static class BleScanRecord {
        // 广播内容
        public byte[] appearance;
        /**
         * Kept when the record has no appearance structure.
         */
        public String appearanceDesc = "未知设备";
        public String deviceName;
        public byte[] serviceUUID;
        public byte[] manuFeature;

        // 判断结果
        public boolean isEvmeroDevice;
        public boolean isBrandDevice;

        public String getBLEDeviceScanInfo() {
            StringBuilder sb = new StringBuilder();
            // Uses isEvmeroDevice(), so this text includes the manufacturer-data test.
            sb.append("设备名：").append(deviceName).append(", 是否是Acme设备=").append(isEvmeroDevice()).append(", 服务UUID=");
            sb.append(Arrays.toString(serviceUUID)).append(", 是否是品牌设备=").append(isBrandDevice).append(", 厂商特征=");
            return sb.append(Arrays.toString(manuFeature)).append(", 设备类型：")
                    .append(appearanceDesc)
                    .toString();
        }

        /**
         * True when the service UUID matched, or when the manufacturer data is longer than two
         * bytes and starts with 0xf8 0xf8, the EVMERO prefix. Data of exactly f8 f8 is not enough.
         */
        public boolean isEvmeroDevice() {
            return isEvmeroDevice ||
                    (manuFeature != null &&
                            manuFeature.length > 2 &&
                            manuFeature[0] == manuFeature[1] &&
                            manuFeature[0] == (byte) 0xf8);
        }
    }
}
