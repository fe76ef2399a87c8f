/*
 * Builds the fixed-size byte commands for watch-face transfer and related device settings, and
 * parses the device's 20-byte base-info replies. Each public request method assembles a frame with
 * a private builder, logs it when ZalteViaApplication.isRecodeDialTransfer is set, and hands it to
 * one of two local-broadcast senders, so the actual Bluetooth write happens in whichever
 * in-process receiver listens for that action. Replies come back through handleBigTranBaseInfo,
 * which either records the UI-mode flag or decodes the payload into UIDataServer or UIDataCustom
 * and caches it as JSON in SpUtil preferences. The custom and server read methods clear that cache
 * before asking, so a later lookup sees only answers to the latest request.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.modle.UIGravity;
import com.evmero.zaltevia.modle.UIType;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class BigDataHandler {

    String TAG="BigDataHandler";
    private Context mContext;
    /**
     * Byte 1 of the 0x50 requests picks the operation; handleBigTranBaseInfo treats a reply whose
     * byte 1 is 2 as the answer to a read.
     */
    byte read = 0x02;//读取
    byte setting = 0x01;//配置
    /**
     * Byte 2 of the 0x50 requests picks the dial kind; replies carry the same codes in byte 2, 1
     * for server and 2 for custom.
     */
    byte useTypeUI = 0x01;//预制UI
    byte useTypeCustom = 0x02;//自定义
    byte useTypeAll = 0x03;//通用ui
    byte videoDial=0x04;
    /**
     * Set from mode replies in handleBigTranBaseInfo; starts false and lives only as long as this
     * instance.
     */
    boolean isEnterUiModle=false;

    public BigDataHandler(Context context) {
        this.mContext = context;

    }

    /**
     * Gives each supported element a code from 1 to 8 so it fits one nibble in getcmd; any other
     * UIType becomes 0.
     */
    private byte getByteByType(UIType type) {
        switch (type) {
            case DATE_STYLE_1:
                return 0x01;
            case DATE_STYLE_2:
                return 0x02;
            case STEP:
                return 0x03;
            case SLEEP:
                return 0x04;
            case HEART:
                return 0x05;
            case KCAL:
                return 0x06;
            case DISTANCE:
                return 0x07;
            case BLUETOOTH_BATTERY:
                return 0x08;
            default:
                return 0x00;
        }
    }

    /**
     * Packs two element codes into one byte, the first in the high nibble and the second in the
     * low one: STEP (3) with HEART (5) gives 0x35. Codes never exceed 8, so the nibbles cannot
     * overlap.
     */
    private byte getcmd(UIType type, UIType type1) {
        byte byteByType = getByteByType(type);
        byte byteByType1 = getByteByType(type1);
        byte ret = (byte) ((byteByType << 4) | byteByType1);
        return ret;
    }

    /**
     * Packs the on/off flag into bit 5 and a position code 1–7 into the low bits; any gravity not
     * listed keeps code 2. Open at RIGHT_BOTTOM gives (1<<5)|7 = 0x27.
     */
    private byte getcmd(boolean isOpen, UIGravity gravity) {
        int gravityint = 2;
        switch (gravity) {
            case LEFT_TOP:
                gravityint = 4;
                break;
            case RIGHT_TOP:
                gravityint = 5;
                break;
            case LEFT_BOTTOM:
                gravityint = 6;
                break;
            case RIGHT_BOTTOM:
                gravityint = 7;
                break;
            case CENTER_TOP:
                gravityint = 1;
                break;
            case CENTER_BOTTOM:
                gravityint = 3;
                break;
            default:
                break;
        }

        int openint = isOpen ? 1 : 0;

        byte ret = (byte) ((openint << 5) | gravityint);
        return ret;
    }


    /**
     * Lays out a 20-byte clock frame: the year as two big-endian bytes, then month, day, hour,
     * minute and second one byte each, then a mode byte; bytes 9 to 19 stay zero.
     */
    private byte[] getTimeCmd(TimeBean bean, boolean isAppOrOTA) {
        byte[] data = new byte[20];
        data[0] = (byte) 0xA5;
        String hexyear = Integer.toHexString(bean.getYear());
        // The zero prefix turns a three-digit hex year into four digits, e.g. 2024 = 0x7e8 becomes
        // "07e8", split into 0x07 and 0xE8. The split therefore expects a year whose hex form has
        // exactly three digits, 256 to 4095.
        hexyear = "0" + hexyear;
        data[1] = ConvertHelper.HexStringToBinary(hexyear.substring(0, 2))[0];
        data[2] = ConvertHelper.HexStringToBinary(hexyear.substring(2, 4))[0];
        data[3] = ConvertHelper.loUint16((short) (bean.getMonth()));
        data[4] = ConvertHelper.loUint16((short) (bean.getDay()));
        data[5] = ConvertHelper.loUint16((short) (bean.getHour()));
        data[6] = ConvertHelper.loUint16((short) (bean.getMinute()));
        data[7] = ConvertHelper.loUint16((short) (bean.getSecond()));
        // Mode byte is 2 when isAppOrOTA is true, otherwise 1.
        if (isAppOrOTA) {
            data[8] = 2;
        } else {
            data[8] = 1;
        }
        return data;
    }

    /**
     * @param color   透明度  R  G  B
     */
    private byte[] getConfig(boolean isOpen, UIGravity gravity, UIType type, UIType type1, int color) {
        // Builds the element-layout frame: bytes 0–2 are fixed, byte 3 holds on/off and position,
        // byte 4 the two element codes, bytes 5–7 the colour, and the rest stay zero.
        byte[] data = new byte[20];
        data[0] = 0x50;
        data[1] = 3;
        data[2] = 2;
        data[3] = getcmd(isOpen, gravity);
        data[4] = getcmd(type, type1);
        // Colour goes out in B, G, R order and alpha is dropped: 0xFF112233 writes 0x33, 0x22,
        // 0x11.
        data[5] = getColorCmd(color)[3];//B
        data[6] = getColorCmd(color)[2];//G
        data[7] = getColorCmd(color)[1];//R
        return data;
    }

    /**
     * Splits an ARGB int big-endian, so index 0 is alpha and index 3 is blue.
     */
    private byte[] getColorCmd(int color) {
        byte[] data = new byte[4];
        data[0] = (byte) (color >> 24 & 0xFF);
        data[1] = (byte) (color >> 16 & 0xFF);
        data[2] = (byte) (color >> 8 & 0xFF);
        data[3] = (byte) (color & 0xFF);

        return data;
    }

    /**
     * 13-byte erase frame: the four-byte prefix, op 0x01, then start address and length, each
     * little-endian. Only the low 32 bits of length are sent; address 0x00012000 becomes 00 20 01
     * 00.
     */
    private byte[] getClearData(int startAddress, long length) {
        byte[] data = new byte[13];
        data[0] = 0x44;
        data[1] = 0x4F;
        data[2] = 0x4F;
        data[3] = 0x47;
        data[4] = 0x01;//清除位置和长度用"DOOG"开头
        data[5] = (byte) (startAddress & 0xFF);
        data[6] = (byte) (startAddress >> 8 & 0xFF);
        data[7] = (byte) (startAddress >> 16 & 0xFF);
        data[8] = (byte) (startAddress >> 24 & 0xFF);
        data[9] = (byte) (length & 0xFF);
        data[10] = (byte) (length >> 8 & 0xFF);
        data[11] = (byte) (length >> 16 & 0xFF);
        data[12] = (byte) (length >> 24 & 0xFF);
        return data;
    }

    /**
     * 20-byte end-of-data frame with op 0x02 after the prefix; all later bytes stay zero.
     */
    private byte[] getEndData() {
        byte[] data = new byte[20];
        data[0] = 0x44;
        data[1] = 0x4F;
        data[2] = 0x4F;
        data[3] = 0x47;
        data[4] = 0x02;//发送完毕用"DOOG"开头
        return data;
    }

    /**
     * Custom-dial setting frame: header, then receive address in bytes 3–6 and file length in
     * 7–10, both little-endian.
     */
    private byte[] getCustomInfoCmd(UIDataCustom customInfo) {
        byte[] data = new byte[20];
        data[0] = 0x50;
        data[1] = setting;
        data[2] = useTypeCustom;//自定义
        int receiveAddress = customInfo.getDataReceiveAddress();
        int fileLength = customInfo.getFileLength();

        data[3] = (byte) (receiveAddress & 0xFF);
        data[4] = (byte) (receiveAddress >> 8 & 0xFF);
        data[5] = (byte) (receiveAddress >> 16 & 0xFF);
        data[6] = (byte) (receiveAddress >> 24 & 0xFF);
        data[7] = (byte) (fileLength & 0xFF);
        data[8] = (byte) (fileLength >> 8 & 0xFF);
        data[9] = (byte) (fileLength >> 16 & 0xFF);
        data[10] = (byte) (fileLength >> 24 & 0xFF);
        return data;
    }

    /**
     * Server-dial setting frame: address in bytes 3–6, length (low 32 bits) in 7–10, bin data type
     * in 11–12 and the low 16 bits of the image CRC in 13–14, all little-endian, with byte 15
     * fixed at 1.
     */
    private byte[] getUiDataBaseInfoCmd(UIDataServer uiDataServer) {
        int receiveAddress = uiDataServer.getDataReceiveAddress();
        long fileLength = uiDataServer.getDataFileLength();
        int binDataType = uiDataServer.getBinDataType();
        uiDataServer.getDeviceDialShape();
        int crc = uiDataServer.getImgCrcId();


        byte[] data = new byte[20];
        data[0] = 0x50;
        data[1] = setting;
        data[2] = useTypeUI;//服务器
        data[3] = (byte) (receiveAddress & 0xFF);
        data[4] = (byte) (receiveAddress >> 8 & 0xFF);
        data[5] = (byte) (receiveAddress >> 16 & 0xFF);
        data[6] = (byte) (receiveAddress >> 24 & 0xFF);
        data[7] = (byte) (fileLength & 0xFF);
        data[8] = (byte) (fileLength >> 8 & 0xFF);
        data[9] = (byte) (fileLength >> 16 & 0xFF);
        data[10] = (byte) (fileLength >> 24 & 0xFF);
        data[11]= (byte) (binDataType & 0xFF);
        data[12]= (byte) (binDataType >> 8 & 0xFF);
        data[13]= (byte) (crc & 0xFF);
        data[14]= (byte) (crc >> 8 & 0xFF);
        data[15]= (byte)0x01;
        return data;
    }

    /**
     * Read request padded to 20 bytes: header, the read op and the dial kind; the answer is
     * decoded by handleBigTranBaseInfo.
     */
    private byte[] readBigTranBaseInfoCmd(byte type) {
        byte[] data = new byte[20];
        data[0] = 0x50;
        data[1] = read;
        data[2] = type;
        return data;
    }


    /*******************************************获取大数据的基本地UI信息,配置基本的UI. start************************************************************/

    /**
     * 获取【自定义表盘】当前基本UI信息
     */
    public void readBigTranBaseInfoCustom() {
        // Empties the cached custom record first so the old value cannot be mistaken for the reply
        // to this request; handleUiDataCustom writes the new one.
        SpUtil.saveString(mContext,"ui_coustom_baseinfo","");
        byte[] readBigTranBaseInfoCmd = readBigTranBaseInfoCmd(useTypeCustom);
        if(ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog("读取【自定义表盘】的基本UI信息:" + ConvertHelper.byte2HexForShow(readBigTranBaseInfoCmd));
        }
        sendCmd("获取设备大数据的传输信息-自定义", readBigTranBaseInfoCmd);
    }

    public void readBigTranBaseInfoServer() {
        // The reset matters here because handleReadUIdataServer appends to the stored list;
        // without it, entries from earlier reads would pile up beside the new one.
        SpUtil.saveString(mContext,"ui_server_baseinfo","");
        byte[] readBigTranBaseInfoCmd = readBigTranBaseInfoCmd(useTypeUI);
        if(ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog("读取【市场表盘】的基本UI信息:" + ConvertHelper.byte2HexForShow(readBigTranBaseInfoCmd));
        }
        sendCmd("获取设备大数据的传输信息-表盘市场", readBigTranBaseInfoCmd);
    }

    public void readBigTranBaseInfoVideo() {
        // Drops the stored video-dial settings before asking; nothing in this class parses the
        // video reply.
        AppSPUtil.setVideoDialConfigBean(null);
        byte[] readBigTranBaseInfoCmd = readBigTranBaseInfoCmd(videoDial);
        if(ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog("读取【视频表盘】的基本UI信息:" + ConvertHelper.byte2HexForShow(readBigTranBaseInfoCmd));
        }
        sendCmd("获取设备大数据的传输信息-视频表盘", readBigTranBaseInfoCmd);
    }

    /**
     * Rewrites only the CRC of the cached custom record, going through the application context
     * because the method is static. A record must already be cached by handleUiDataCustom: for an
     * empty string Gson returns null, so setCrc would throw.
     */
    public static void saveCustomBaseInfoWithCrc(int crc){
        UIDataCustom oldCustom = new Gson().fromJson(SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", ""), UIDataCustom.class);
        oldCustom.setCrc(crc);
        Gson gson = new Gson();
        String baseInfoJson = gson.toJson(oldCustom);
        SpUtil.saveString(ZalteViaApplication.mContext,"ui_coustom_baseinfo",baseInfoJson);

    }

    /**
     * 设置大数据传输的基本地UI信息
     *
     * @param customInfo
     */
    public void settingBigTranBaseInfoCustom(UIDataCustom customInfo) {
        byte[] customInfoCmd = getCustomInfoCmd(customInfo);
        if(ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog("设置【自定义表盘】的基本UI信息:" + ConvertHelper.byte2HexForShow(customInfoCmd));
        }
        sendCmd("设置基本信息-自定义", customInfoCmd);
    }

    public void settingBigTranBaseInfoServer(UIDataServer dataServer) {
        // Same path as the custom version but with the server frame, which also carries data type
        // and CRC.
        byte[] customInfoCmd = getUiDataBaseInfoCmd(dataServer);
        if(ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog("设置【服务器表盘】的基本UI信息:" + ConvertHelper.byte2HexForShow(customInfoCmd));
        }
        sendCmd("设置基本信息-服务器", customInfoCmd);
    }


    public void setCurrentTime(TimeBean time, boolean isAppOrOTA) {
        // Clock frames go out on the general channel and, unlike the dial commands, are not
        // logged.
        byte[] timeCmd = getTimeCmd(time, isAppOrOTA);
        sendCmd("同步时间", timeCmd);
    }

    /**
     * 配置手环中的【当前ui信息】
     */
    public void setConfig(boolean isOpen, UIGravity gravity, UIType type, UIType type1, int color) {
        byte[] config = getConfig(isOpen, gravity, type, type1, color);
        if(ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog("完成UI传输-发送【表盘元素】配置:" + ConvertHelper.byte2HexForShow(config));
        }
        sendCmd("完成UI-发送配置", config);
    }

    private void sendCmd(String cmdname, byte[] cmd) {
        // Wraps the bytes under "ble_cmd" and the readable label under "ble_optinon" for
        // "bbc_batter_server". A local broadcast reaches only receivers registered in this
        // process, so nothing is sent if none listens.
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", cmd,
                "ble_optinon", cmdname);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    /**
     * Second channel, "huitop_ui_server", carrying the erase, end and checksum frames; unlike
     * sendCmd it logs each frame itself when recording is on.
     */
    private void sendHuiTopCmd(String cmdname, byte[] cmd) {
        if(ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog("Send:#Option:"+cmdname+"#--->"+ ConvertHelper.byte2HexForShow(cmd));
        }
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("huitop_ui_server",
                "ble_cmd", cmd,
                "ble_optinon", cmdname);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Starts a file transfer on "huitop_ui_server_start" with the start command, the file location
     * as a string, its format flag, the flip flag and the dial type's value. uri and watchUIType
     * must be non-null, since both are dereferenced.
     */
    private void startHuiTopCmd(String cmdname, byte[] cmd, Uri uri, boolean isfilebin, EWatchUIType watchUIType, boolean isNeedFlip) {
        Logger.t(TAG).i("startHuiTopCmd");
        Intent intent = new Intent("huitop_ui_server_start");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", cmdname);
        intent.putExtra("isbinfile", isfilebin);
        intent.putExtra("fileuri", uri.toString());
        intent.putExtra("isneedflip", isNeedFlip);
        intent.putExtra("watchui_type", watchUIType.getValue());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void startUI(Uri uri, boolean isbinfile, EWatchUIType watchUIType, boolean isNeedFlip) {
        Logger.t(TAG).i("startUI-汇顶");
        startHuiTopCmd("开始升级", getstartUICmd(), uri, isbinfile, watchUIType,isNeedFlip);
    }


    /**
     * Uses the same start action but carries the whole dial image under "watch_face_data" instead
     * of a file location, and the caller supplies the command bytes.
     */
    public void startBluetrumWatchFaceTransfer(String cmdname, byte[] cmd,byte[] watchFace, EWatchUIType watchUIType) {
        Logger.t(TAG).i("startHuiTopCmd");
        Intent intent = new Intent("huitop_ui_server_start");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", cmdname);
        intent.putExtra("watchui_type", watchUIType.getValue());
        intent.putExtra("watch_face_data", watchFace);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void huiTopSettingCheckSum(int checksum) {
        sendHuiTopCmd("验证CheckSum", getCheckSumData(checksum));
    }

    public void huiTopSettingEndData() {
        sendHuiTopCmd("发送完数据了", getEndData());
    }

    public void huiTopSettingClearData(int startAddress, long length) {
        sendHuiTopCmd("擦除清除数据", getClearData(startAddress, length));
    }


    /**
     * Op 0x03 followed by the checksum little-endian: 0x12345678 is written as 78 56 34 12 in
     * bytes 5–8.
     */
    private byte[] getCheckSumData(int checksum) {
        byte[] data = new byte[20];
        data[0] = 0x44;
        data[1] = 0x4F;
        data[2] = 0x4F;
        data[3] = 0x47;
        data[4] = 0x03;//verful checksun用"DOOG"开头
        data[5] = (byte) (checksum & 0xFF);
        data[6] = (byte) (checksum >> 8 & 0xFF);
        data[7] = (byte) (checksum >> 16 & 0xFF);
        data[8] = (byte) (checksum >> 24 & 0xFF);
        return data;
    }

    /**
     * 获取当前的大数据【基本UI参数】
     */
    public void handleBigTranBaseInfo(byte[] data) {
        // Null frames or frames under 20 bytes are ignored. Byte 1 picks the reply kind: kind 2
        // with byte 3 = 1 sends byte 2 = 1 to the server parser and 2 to the custom one, kind 3
        // with byte 3 = 1 accepts only custom, and kind 1 sets the UI-mode flag from byte 3. Other
        // kinds change nothing.
        if (data != null && data.length >= 20) {
            Logger.t(TAG).e("===> 表盘信息 = " + ConvertHelper.byte2DataStr(data));
            // Branch tests below use the raw signed bytes, while the parsers receive these int
            // values.
            int[] bytes = ConvertHelper.byte2HexToIntArr(data);
            int issucessOrNot = bytes[1];
            int servernocustom = bytes[2];
            int statecmd = bytes[3];
            int statebigdata = bytes[19];
            if (data[1] == 2 && data[3] == 1) {//read ui dail bigdata info
                if (servernocustom == 1) {
                    //server
                    handleReadUIdataServer(bytes);
                } else if (servernocustom == 2) {
                    //custom
                    handleUiDataCustom(bytes);
                }
            }else if(data[1] == 3 && data[3] == 1){
                if (servernocustom == 2) {
                    //custom
                    handleUiDataCustom(bytes);
                }
            }else if(data[1] == 1){
                if(data[3] == 1){
                    isEnterUiModle=true;
                }else{
                    isEnterUiModle=false;
                }
            }

        }
    }

    /**
     * Decodes one server-dial entry and appends it to the stored list. Layout: address 4–7 and
     * size 8–11 little-endian, bin type 12–13, dial shape 14–15, dial number 16–17, status byte
     * 19.
     */
    public void handleReadUIdataServer(int[] bytes){
        List<UIDataServer> serverUIList = getServerUIList();
        Logger.t(TAG).i("serverUIList size:"+serverUIList.size());
        int issucessOrNot = bytes[1];
        int servernocustom = bytes[2];
        int statecmd = bytes[3];
        int statebigdata = bytes[19];
        // Each shifted byte is masked to its own position, so bytes 00 10 20 00 give 0x00201000; a
        // top byte of 0x80 or more makes the int negative.
        int serveraddress = bytes[4] & 0xFF |
                (bytes[5] << 8) & 0xFF00 |
                (bytes[6] << 16) & 0xFF0000 |
                (bytes[7] << 24) & 0xFF000000;
        int filesize = bytes[8] & 0xFF |
                (bytes[9] << 8) & 0xFF00 |
                (bytes[10] << 16) & 0xFF0000 |
                (bytes[11] << 24) & 0xFF000000;
        int bindatatype = bytes[12] & 0xFF |
                (bytes[13] << 8) & 0xFF00;
        int deviceDialShape = bytes[14] & 0xFF |
                (bytes[15] << 8) & 0xFF00;
        int dialNumId = bytes[16] & 0xFF |
                (bytes[17] << 8) & 0xFF00;

        UIDataServer uiDataServer = new UIDataServer(servernocustom, issucessOrNot, statecmd, serveraddress, filesize, bindatatype,deviceDialShape,dialNumId, statebigdata);
        Logger.t(TAG).i("uiDataServer:" + uiDataServer.toString());
        serverUIList.add(uiDataServer);
        Gson gson = new Gson();
        String baseInfoJson = gson.toJson(serverUIList);
        SpUtil.saveString(mContext,"ui_server_baseinfo",baseInfoJson);

    }

    /**
     * Decodes the custom-dial reply and overwrites the single cached record; the CRC goes in as 0
     * and is filled later by saveCustomBaseInfoWithCrc.
     */
    public void handleUiDataCustom(int[] bytes){
        int issucessOrNot = bytes[1];
        int servernocustom = bytes[2];
        int statecmd = bytes[3];
        int statebigdata = bytes[19];
        int customReceiver = bytes[4] & 0xFF |
                (bytes[5] << 8) & 0xFF00 |
                (bytes[6] << 16) & 0xFF0000 |
                (bytes[7] << 24) & 0xFF000000;
        // Unlike the server reply, size uses only three bytes (8–10), and byte 11 holds the custom
        // type.
        int customFullSize = bytes[8] & 0xFF |
                (bytes[9] << 8) & 0xFF00 |
                (bytes[10] << 16) & 0xFF0000;
        int customType = bytes[11];//自定义类型

        Logger.t(TAG).e("===> DATA = "+ java.util.Arrays.toString(bytes));

        int layoutmargin = bytes[12];
        // Byte 12 packs margins, top 3 bits vertical and low 5 horizontal: 0x65 gives vertical 3
        // and horizontal 5.
        int verticalMargin = (layoutmargin >> 5) & 0x07;//垂直边距
        int horizontalMargin = layoutmargin & 0x1F;//水平边距

        int iconTextDirect = bytes[13];
        // High nibble is the icon direction, low nibble the text direction: 0x21 gives 2 and 1.
        int IconDirect = (iconTextDirect >> 4) & 0x0F;
        int textDirect = iconTextDirect & 0x0F;

        // Three little-endian colour bytes with byte 14 lowest; bytes 17–18 give brightness the
        // same way.
        int customColor = bytes[14] & 0xFF |
                (bytes[15] << 8) & 0xFF00 |
                (bytes[16] << 16) & 0xFF0000;
        int appAreaBrightness = bytes[17] & 0xFF |
                (bytes[18] << 8) & 0xFF00;

        Logger.t(TAG).i("color888:" + customColor);
        UIDataCustom uiDataCustom = new UIDataCustom(customReceiver, customFullSize, customType, verticalMargin , horizontalMargin, IconDirect, textDirect, customColor, appAreaBrightness, 0, statebigdata);
        Gson gson = new Gson();
        String baseInfoJson = gson.toJson(uiDataCustom);
        SpUtil.saveString(mContext,"ui_coustom_baseinfo",baseInfoJson);
        Logger.t(TAG).i("uiDataCustom:" + uiDataCustom.toString());

    }

    /**
     * A missing or empty cache yields a fresh empty list, so handleReadUIdataServer can append
     * without a null check.
     */
    public List<UIDataServer> getServerUIList(){
        String serverJson = SpUtil.getString(mContext, "ui_server_baseinfo", "");
        if(TextUtils.isEmpty(serverJson)){
            return new ArrayList<>();
        }else{
            Gson gson = new Gson();
            List<UIDataServer>  serverUIList = gson.fromJson(serverJson, new TypeToken<List<UIDataServer>>() {
            }.getType());
            return serverUIList;
        }
    }



    /*******************************************获取大数据的基本地UI信息,配置基本的UI. end************************************************************/


    private byte[] getstartUICmd() {
        return new byte[]{0x44, 0x4F, 0x4F, 0x47, 0x05, 0x00};
    }

    public boolean isEnterUiModle() {
        return isEnterUiModle;
    }

    public void setEnterUiModle(boolean enterUiModle) {
        isEnterUiModle = enterUiModle;
    }
}
