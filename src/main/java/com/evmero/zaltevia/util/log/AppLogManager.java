/*
 * Builds multi-line text log entries from application-wide state and hands them to HBLogger
 * channels. Each write method starts a StringBuilder with a START banner, adds labelled lines
 * through appendLine, and closes with an END banner before handing the text to the data-upload,
 * connect or BT channel. The foreground and background entries read timestamps and device details
 * from static members of ZalteViaApplication, and getSubTime turns the gap between the two times
 * into an hours, minutes and seconds string. All methods are static and keep no state of their
 * own.
 */
package com.evmero.zaltevia.util.log;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.readmanager.KDeviceBTHandler;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.util.SystemUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

import app.logging.StringFormatter;

public class AppLogManager {
    private final static String TAG = "AppLogManager";

    public static Context getCtx() {
        return ZalteViaApplication.mContext;
    }

    /**
     * Passes the newline, the arrow marker and the content to StringFormatter.appendTo together
     * with sb, so each entry starts on its own marked line.
     */
    public static void appendLine(StringBuilder sb, String content) {
        StringFormatter.appendTo(sb, "\n", "--------------------------->|", content);
    }

    /**
     * Uses the absolute difference, so the argument order does not matter, and truncates to whole
     * seconds; e.g. 3,725,000 ms gives 3725 s, which is 62 minutes and 5 seconds, shown as 1 hour,
     * 2 minutes, 5 seconds, while 125,400 ms gives 2 minutes, 5 seconds with no hour part.
     */
    private static String getSubTime(long startTs, long endTs) {
        long subTime = Math.abs(startTs - endTs);
        long sub = subTime / 1000;
        int minute = (int) (sub / 60);
        int second = (int) (sub % 60);
        if (minute >= 60) {
            int hour = minute / 60;
            minute = minute % 60;
            return "" + hour + "小时" + minute + "分钟" + second + "秒";
        } else {
            return "" + minute + "分钟" + second + "秒";
        }
    }


    /**
     * bindData must be non-null because its account, bind flag and address are read directly.
     */
    public static void writeDataUploadInfoLog(BindDataBean bindData) {
        StringBuilder content = new StringBuilder("====================上传健康数据 START====================");
        appendLine(content, "账号：" + bindData.getAccount());
        appendLine(content, "是否绑定：" + bindData.isBind());
        appendLine(content, "设备地址：" + bindData.getBluetoothAddress());
        appendLine(content, "====================上传健康数据 E N D====================");

        HBLogger.dataUploadLog(content.toString());
    }

    /**
     * The info string is built from the context and the last connected device's number and
     * version, then written both to Logger at error level under TAG and to the connect log.
     */
    public static void writeSystemInfo() {
        String systemInfo = SystemUtil.INSTANCE.getPhoneAndAppInfo(getCtx(),
                ZalteViaApplication.getLastConnectedDeviceNumber(), ZalteViaApplication.getLastConnectedDeviceVersion());
        Logger.t(TAG).e(StringFormatter.concat("连接成功:\n\t\t", systemInfo));
        HBLogger.bleConnectLog(systemInfo);
    }


    public static void writeTurnBackgroundLog() {
        // A foreground time of -1 is the first-launch case, as the foreground log labels it, so no
        // background entry is written then.
        if (ZalteViaApplication.enterForegroundTime == -1) return;
        StringBuilder content = new StringBuilder("====================app切换到【后台】START====================");
        DateFormat sdf = ZalteViaApplication.sdf;
        appendLine(content, "上次进入前台的时间：" + sdf.format(new Date(ZalteViaApplication.enterForegroundTime)));
        appendLine(content, "本次切换后台的时间：" + sdf.format(new Date(ZalteViaApplication.enterBackgroundTime)));
        String subTime = getSubTime(ZalteViaApplication.enterForegroundTime, ZalteViaApplication.enterBackgroundTime);
        appendLine(content, "前台运行时长：" + subTime);
        Boolean connected = ZalteViaApplication.isConnected();
        appendLine(content, "设备是否连接：" + (connected ? "已连接" : "未连接"));
        appendLine(content, "设备名：" + ZalteViaApplication.getLastConnectedDeviceName());
        appendLine(content, "设备地址：" + ZalteViaApplication.getLastConnectedDeviceMac());
        appendLine(content, "设备号：" + ZalteViaApplication.getLastConnectedDeviceNumber());
        appendLine(content, "====================app切换到【后台】E N D====================");
        HBLogger.bleConnectLog(content.toString());
    }

    public static void writeTurnForegroundLog() {
        StringBuilder content = new StringBuilder("====================app切换到【前台】START====================");
        // On the first foreground only the first-time line is added; otherwise both timestamps and
        // their gap are reported.
        if (ZalteViaApplication.enterForegroundTime == -1) {
            appendLine(content, "第一次进入到前台");
        } else {
            DateFormat sdf = ZalteViaApplication.sdf;
            appendLine(content, "切换到后台的时间：" + sdf.format(new Date(ZalteViaApplication.enterBackgroundTime)));
            appendLine(content, "切换到前台的时间：" + sdf.format(new Date(ZalteViaApplication.enterForegroundTime)));
            String subTime = getSubTime(ZalteViaApplication.enterForegroundTime, ZalteViaApplication.enterBackgroundTime);
            appendLine(content, "总时长：" + subTime);
        }
        Boolean connected = ZalteViaApplication.isConnected();
        appendLine(content, "设备是否连接：" + (connected ? "已连接" : "未连接"));
        appendLine(content, "设备名：" + ZalteViaApplication.getLastConnectedDeviceName());
        appendLine(content, "设备地址：" + ZalteViaApplication.getLastConnectedDeviceMac());
        appendLine(content, "设备号：" + ZalteViaApplication.getLastConnectedDeviceNumber());
        appendLine(content, "====================app切换到【前台】E N D====================");
        HBLogger.bleConnectLog(content.toString());
    }

    public static void writeBTCMDLogInfo(String opt,
                                         KDeviceBTHandler.BTStatus status,
                                         boolean btSwitch,
                                         boolean backConnect,
                                         boolean forcePaire,
                                         String deviceType,
                                         String paireMode,
                                         String wechatMotion,
                                         boolean music,
                                         boolean isBind) {
        Objects.toString(status);
        // The pairing mode and device type appear only when forcePaire is true, e.g. true, "A" and
        // "B" render as "true, 强制配对方式为:A, 设备类型为:B"; otherwise the builder is emptied and the line
        // shows just the flag.
        StringBuilder forcePaire_log = new StringBuilder();
        forcePaire_log.append(", 强制配对方式为:" + paireMode + ", 设备类型为:" + deviceType);
        if (!forcePaire) {
            forcePaire_log = new StringBuilder("");
        }
        StringBuilder content = new StringBuilder("====================BT 指令以及当前状态解析 START====================");
        appendLine(content, "###-> 指令解析:蓝牙3.0 opt:【" + opt + "】-> 成功");
        // String concatenation renders a null status as "null".
        appendLine(content, "BT状态：" + status);
        appendLine(content, "BT开关是否打开：" + btSwitch);
        appendLine(content, "手表是否主动回连：" + backConnect);
        appendLine(content, "是否强制配对：" + forcePaire + forcePaire_log);
        appendLine(content, "微信运动：" + wechatMotion);
        appendLine(content, "多媒体音频是否打开：" + music);
        appendLine(content, "是否有配对信息：" + isBind);
        appendLine(content, "====================BT 指令以及当前状态解析 E N D====================");
        HBLogger.btConnectLog(null, content.toString());
    }


}
