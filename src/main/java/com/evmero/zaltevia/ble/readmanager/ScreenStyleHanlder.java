/*
 * Reads and switches the watch face style through 0xC7 frames, each outgoing command being a
 * 20-byte frame broadcast locally by sendCmd. Incoming frames enter handler. A frame whose byte 1
 * is 0x03 is one part of a multi-part reply: it is collected in cmd03List until the part index
 * equals the part count, and then getScreenStyleStatusWithCMD3 merges the parts. Any other frame
 * is decoded alone by getScreenStyleStatus. Either result goes to the caller's
 * OnUIStyleDeviceGetListener.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.EUiStyleStatus;
import com.evmero.zaltevia.modle.UiStyleDevice;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;

import java.util.ArrayList;
import java.util.List;

public class ScreenStyleHanlder {
    private static final String TAG = ScreenStyleHanlder.class.getSimpleName();
    private Context mContext;


    public ScreenStyleHanlder(Context context) {
        mContext = context;
    }

    public static UiStyleDevice getScreenStyleStatus(byte[] value) {
        // Frames under 20 bytes return with the UNKONW status and no other fields set here. In
        // this frame byte 1 is the type and byte 2 the result, the opposite of the brightness
        // replies; a type other than 1 or 2 keeps UNKONW.
        UiStyleDevice uiStyleDevice = new UiStyleDevice(EUiStyleStatus.UNKONW);
        if (value.length < 20) {
            return uiStyleDevice;
        }
        int[] data = ConvertHelper.byte2HexToIntArr(value);
        byte type = value[1];
        EUiStyleStatus uiStatus = EUiStyleStatus.UNKONW;
        byte state = value[2];
        if (type == (byte) 0x01) {//设置
            if (state == (byte) 0x01) {
                uiStatus = EUiStyleStatus.SETTING_SUCCESS;
            } else {
                uiStatus = EUiStyleStatus.SETTING_FAIL;
            }
        } else if (type == (byte) 0x02) {//获取
            if (state == (byte) 0x01) {
                uiStatus = EUiStyleStatus.READ_SUCCESS;
            } else {
                uiStatus = EUiStyleStatus.READ_FAIL;
            }
        }
        int[] ids = new int[7];
        int length = data.length;
        //低位在前，高位在后
            /*
            [05] UI Style ID Low
            [06] UI Style ID High
            [07] UI Style ID Low
            [08] UI Style ID High
            */
        for (int i = 0; i < 7; i++) {
            // Reads seven little-endian IDs, each with its low byte at 5 + 2i and its high byte at
            // 6 + 2i. For example, byte 5 = 0x34 and byte 6 = 0x12 give 0x1234 = 4660. In a
            // 20-byte frame the last pair is bytes 17 and 18, so all seven IDs are read.
            if (length > (2 * i + 6)) {
                int hight = 0xff00 & (data[2 * i + 6] << 8);
                int low = 0x00ff & data[2 * i + 5];
                ids[i] = hight | low;
            }
        }
        uiStyleDevice.setOprate(uiStatus);
        // Byte 3 becomes the style ID and byte 4 the style type.
        uiStyleDevice.setStyleId(data[3]);
        uiStyleDevice.setStyleType(data[4]);
        uiStyleDevice.setWatchUiId(ids);
        return uiStyleDevice;
    }

    /**
     * Holds the raw parts of the current multi-part reply and is shared between handler and
     * getScreenStyleStatusWithCMD3. It is cleared only when a part with index 1 arrives, not after
     * assembly.
     */
    List<byte[]> cmd03List = new ArrayList<>();

    private UiStyleDevice getScreenStyleStatusWithCMD3() {
        UiStyleDevice uiStyleDevice = new UiStyleDevice(EUiStyleStatus.UNKONW);
        if (cmd03List.isEmpty()) {
            return uiStyleDevice;
        }
        //处理命令
        List<byte[]> datas = new ArrayList<>();
        int lengthAll = 0;
        // Drops the first 4 bytes of each part and joins the rest in list order, so two 20-byte
        // parts give a 32-byte payload. Parts of 4 bytes or fewer add nothing.
        for (int i = 0; i < cmd03List.size(); i++) {
            byte[] eveydata = cmd03List.get(i);
            int payloadLength = eveydata.length - 4;
            byte[] eveydata20 = new byte[payloadLength > 0 ? payloadLength : 0];
            if (payloadLength > 0) {
                System.arraycopy(eveydata, 4, eveydata20, 0, payloadLength);
            }
            datas.add(eveydata20);
            lengthAll = lengthAll + eveydata20.length;
        }

        byte[] data = new byte[lengthAll];
        int acc = 0;
        for (int i = 0; i < datas.size(); i++) {
            byte[] temp = datas.get(i);
            System.arraycopy(temp, 0, data, acc, temp.length);
            acc = acc + temp.length;
        }
        //数据齐了
        if (data.length < 6) {
            return uiStyleDevice;
        }
        byte type = data[2];
        byte state = data[3];
        EUiStyleStatus uiStatus = EUiStyleStatus.READ_SUCCESS;
        // In the merged payload, byte 5 counts ID bytes. It is halved to an ID count and capped by
        // the pairs after byte 5: for example, a 32-byte payload with byte 5 = 40 gives 20 IDs,
        // capped to (32 - 6) / 2 = 13.
        int lenghtCmd1 = (data[5] & 0xff) / 2;
        int maxCount = (data.length - 6) / 2;
        if (lenghtCmd1 > maxCount) {
            lenghtCmd1 = maxCount;
        }
        int[] ids = new int[lenghtCmd1];

        for (int i = 0; i < lenghtCmd1; i++) {
            // Each ID passes byte 7 + 2i before byte 6 + 2i to ConvertHelper.twoByteToInt. The
            // status is READ_SUCCESS whenever at least 6 bytes arrived, and payload bytes 2 and 3
            // go to setStyleId and setStyleType.
            int valuetemp = ConvertHelper.twoByteToInt(data[7 + i * 2], data[6 + i * 2]);
            ids[i] = valuetemp;
        }

        uiStyleDevice.setOprate(uiStatus);
        uiStyleDevice.setStyleId(type);
        uiStyleDevice.setStyleType(state);
        uiStyleDevice.setWatchUiId(ids);

        Logger.t(TAG).e("获取表盘信息: "+uiStyleDevice.toString());

        return uiStyleDevice;
    }

    private void sendCmd(byte[] data, String operatin) {
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", data, "ble_optinon", operatin);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    public void handler(byte[] value, OnUIStyleDeviceGetListener deviceGetListener) {
        Logger.t(TAG).i("处理调节屏幕样式的命令");

        byte cmd = value[1];
        // Byte 2 is the part index and byte 3 the part count. Parts are appended in arrival order,
        // so merging assumes they come in sequence starting at index 1. The listener is called
        // only on the last part, and it may be null.
        if (cmd == (byte) 0x03) {//03，多条命令
            byte stypeIndex = value[2];
            byte stypeSum = value[3];
            if (stypeIndex == 0x01) {//清空命令
                cmd03List.clear();
            }
            cmd03List.add(value);
            if (stypeIndex == stypeSum) {//求和整理
                UiStyleDevice deviceGet = getScreenStyleStatusWithCMD3();
                if (deviceGetListener != null) {
                    deviceGetListener.onUIStyleDeviceGet(deviceGet);
                }
            }
        } else {
            // Frames other than 0x03 are decoded on their own and reported at once.
            UiStyleDevice deviceGet = getScreenStyleStatus(value);
            if (deviceGetListener != null) {
                deviceGetListener.onUIStyleDeviceGet(deviceGet);
            }
        }
    }

    public interface OnUIStyleDeviceGetListener {
        void onUIStyleDeviceGet(UiStyleDevice deviceGet);
    }

    //  获取当前手表的样式
    public void readScreenStyle() {
        // The read frame carries only 0xC7 and 0x02 in bytes 0 and 1.
        byte[] data = getScreenStyleCmd((byte) 0x02);
        String opreate = "读取屏幕样式";
        sendCmd(data, opreate);
    }

    //  调节当前手表的样式
    public void settingScreenStyle(int position) {
        byte[] data = getScreenStyleCmd((byte) 0x01);
        // Byte 2 takes ConvertHelper.loUint16 of the position cast to short. Byte 3 stays 0,
        // unlike the custom and server variants, which set it to 2 and 1.
        data[2] = ConvertHelper.loUint16((short) position);
        String opreate = "调节屏幕样式";
        sendCmd(data, opreate);
    }

    public void settingScreenStyleCoustom(int selectPosirion) {
        byte[] dataCoustom = new byte[20];
        dataCoustom[0] = (byte) 0xc7;
        dataCoustom[1] = (byte) 0x01;
        // Matches the settingScreenStyle frame except for byte 3, which marks the source.
        dataCoustom[2] = ConvertHelper.loUint16((short) selectPosirion);
        dataCoustom[3] = (byte) 0x02; //0x02自定义
        Logger.t(TAG).e("==========================》: 切换到自定义背景 selectPosition = " + selectPosirion);
        String opreate2 = "调节屏幕样式-自定义";
        sendCmd(dataCoustom, opreate2);
    }

    public void settingScreenStyleServer(int selectPosirion) {
        byte[] dataCoustom = new byte[20];
        dataCoustom[0] = (byte) 0xc7;
        dataCoustom[1] = (byte) 0x01;
        dataCoustom[2] = ConvertHelper.loUint16((short) selectPosirion);
        dataCoustom[3] = (byte) 0x01; //0x01服务器
        String opreate2 = "调节屏幕样式-自定义";
        sendCmd(dataCoustom, opreate2);
    }

    private byte[] getScreenStyleCmd(byte cmdType) {
        byte[] data = new byte[20];
        data[0] = (byte) 0xC7;
        data[1] = cmdType;
        return data;
    }
}
