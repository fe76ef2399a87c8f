/*
 * Decodes the 20-byte capability packets of the A7 command and the 20-byte state packets of the B8
 * command into lists of labelled info beans, which are then shown and logged. addA7CMD and
 * addB8CMD check the length, take the package index from the last byte, store the raw bytes under
 * that index and pass them to a package-specific builder. Each builder reads fixed byte positions
 * and turns each byte into Chinese text through a describe method. All results sit in four maps on
 * one process-wide singleton, so the getters return empty lists until the matching add call has
 * run. A7 keys use the last byte as it is, while B8 keys add one to it.
 */
package com.evmero.zaltevia.ble;

import com.evmero.zaltevia.activity.connected.backdoor.PackageItem;
import com.evmero.zaltevia.modle.EvmeroBLECmdInfoBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.log.HBLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import cn.peldevo.commons.util.CommonUtils;

/**
 * 说明：0xA7指令的解析字典表
 */
public class EvmeroA7B8CmdManager implements Serializable {
    /**
     * Declared volatile so that the double-checked locking in getInstance never lets another
     * thread see a partly built object; readResolve and the constructor guard also read it.
     */
    private static volatile EvmeroA7B8CmdManager instance;

    /**
     * Holds the raw A7 packets, keyed by their last byte widened to int. A later packet with the
     * same index replaces the earlier one, and a last byte above 0x7F becomes a negative key, for
     * example 0x80 becomes -128.
     */
    private HashMap<Integer, byte[]> A7CMDMap = new HashMap<>();
    /**
     * Holds the raw B8 packets, keyed by their last byte plus one. A device index of 0 is stored
     * under key 1, and 1 under key 2.
     */
    private HashMap<Integer, byte[]> B8CMDMap = new HashMap<>();

    private List<EvmeroBLECmdInfoBean> a7CmdInfoBeanList = new ArrayList<>();
    private List<EvmeroBLECmdInfoBean> b8CmdInfoBeanList = new ArrayList<>();

    /**
     * Maps an A7 package index to its decoded bean list. addA7CMD also stores null here for an
     * index outside 1–4, so a present key does not guarantee a list.
     */
    private HashMap<Integer, List<EvmeroBLECmdInfoBean>> a7CmdInfoBeanMap = new HashMap<>();
    /**
     * Maps a shifted B8 package index to its decoded list. Any key other than 1 or 2 is stored
     * with a null value.
     */
    private HashMap<Integer, List<EvmeroBLECmdInfoBean>> b8CmdInfoBeanMap = new HashMap<>();

    /**
     * getInstance calls this only while holding the class lock and only when instance is null. The
     * check therefore fails only when a second object is made through reflection after the
     * singleton already exists.
     */
    private EvmeroA7B8CmdManager() {
        if (instance != null) {
            throw new IllegalStateException("单例已存在，禁止反射创建！");
        }
    }

    /**
     * Serialization calls this to replace a deserialized copy with the shared instance, so the
     * four maps are never split across two managers.
     */
    public Object readResolve() {
        return instance;
    }

    /**
     * Reads bytes 1 to 18 of a packet whose last byte is 1 and builds one bean per byte. Each bean
     * gets a label, a position equal to the array index, the raw byte, its describe text and
     * package number 1. Bytes 0 and 19 are not decoded, and addA7CMD has already checked the
     * length, so every index is in range.
     */
    private List<EvmeroBLECmdInfoBean> getA7Package1CMDInfoList(byte[] a7CMD) {
        List<EvmeroBLECmdInfoBean> cmdInfoBeanList = new ArrayList<>();
        byte posB = a7CMD[1];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("血压", 1, posB, getBpDescribe(posB), 1));
        byte posC = a7CMD[2];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("饮酒", 2, posC, getDrinkingDescribe(posC), 1));
        byte posD = a7CMD[3];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("健康提醒", 3, posD, getHealthRemindDescribe(posD), 1));
        byte posE = a7CMD[4];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("肤色类型", 4, posE, getSkinDescribe(posE), 1));
        byte posF = a7CMD[5];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("微信运动", 5, posF, getWechatSportDescribe(posF), 1));
        byte pos10 = a7CMD[6];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("拍照", 6, pos10, getPhotographDescribe(pos10), 1));
        byte pos11 = a7CMD[7];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("疲劳度", 7, pos11, getFatigueDescribe(pos11), 1));
        byte pos12 = a7CMD[8];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("血氧", 8, pos12, getBloodOxygenDescribe(pos12), 1));
        byte pos13 = a7CMD[9];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("信息提醒包数", 9, pos13, getMessagePackageCountDescribe(pos13), 1));
        byte pos14 = a7CMD[10];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("心率报警", 10, pos14, getHeartRateAlarmDescribe(pos14), 1));
        byte pos15 = a7CMD[11];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("转腕亮屏", 11, pos15, getTurn2LightScreenDescribe(pos15), 1));
        byte pos16 = a7CMD[12];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("女性项目", 12, pos16, getWomanDescribe(pos16), 1));
        byte pos17 = a7CMD[13];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("屏幕亮度调节", 13, pos17, getScreenBrightnessAdjustmentDescribe(pos17), 1));
        byte pos18 = a7CMD[14];
        // Byte 14 always gets the fixed placeholder text, whatever its value, so no describe
        // method is called for it.
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("C3指令", 14, pos18, "【暂未启用】", 1));
        byte pos19 = a7CMD[15];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("手环精度", 15, pos19, getWristAccuracyDescribe(pos19), 1));
        byte pos1A = a7CMD[16];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("高端血压", 16, pos1A, getHighEndBloodPressureDescribe(pos1A), 1));
        byte pos1B = a7CMD[17];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("新闹钟", 17, pos1B, getAlarmDescribe(pos1B), 1));
        byte pos1C = a7CMD[18];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("心率", 18, pos1C, getHeartRateDescribe(pos1C), 1));
        return cmdInfoBeanList;
    }

    /**
     * Uses the same layout as package 1, bytes 1 to 18 with position equal to index, but tags
     * every bean with package number 2 and uses a different describe method for each position.
     */
    private List<EvmeroBLECmdInfoBean> getA7Package2CMDInfoList(byte[] a7CMD) {
        List<EvmeroBLECmdInfoBean> cmdInfoBeanList = new ArrayList<>();
        byte posB = a7CMD[1];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("倒计时功能", 1, posB, getCountDownDescribe(posB), 2));
        byte posC = a7CMD[2];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("日常数据读取天数", 2, posC, getReadDayCountDescribe(posC), 2));
        byte posD = a7CMD[3];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("信息推送备注包数", 3, posD, getMsgPackagerNumDescribe(posD), 2));
        byte posE = a7CMD[4];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("HID功能", 4, posE, getHIDDescribe(posE), 2));
        byte posF = a7CMD[5];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("运动模式存储次数", 5, posF, getSportModelSaveNumDescribe(posF), 2));
        byte pos10 = a7CMD[6];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("UI风格类型", 6, pos10, getUIStyleNumDescribe(pos10), 2));
        byte pos11 = a7CMD[7];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("呼吸率功能", 7, pos11, getRespiratoryRateDescribe(pos11), 2));
        byte pos12 = a7CMD[8];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("HRV", 8, pos12, getHRVDescribe(pos12), 2));
        byte pos13 = a7CMD[9];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("天气功能", 9, pos13, getWeatherDescribe(pos13), 2));
        byte pos14 = a7CMD[10];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("新协议上传方式", 10, pos14, getNewProtocolTypeDescribe(pos14), 2));
        byte pos15 = a7CMD[11];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("A5指令完善", 11, pos15, getA5Describe(pos15), 2));
        byte pos16 = a7CMD[12];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("亮屏时长", 12, pos16, getScreenOnTimeDescribe(pos16), 2));
        byte pos17 = a7CMD[13];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("睡眠标志位", 13, pos17, getSleepDescribe(pos17), 2));
        byte pos18 = a7CMD[14];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("清除数据标志位", 14, pos18, getClearDataTagDescribe(pos18), 2));
        byte pos19 = a7CMD[15];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("ECG", 15, pos19, getECGDescribe(pos19), 2));
        byte pos1A = a7CMD[16];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("运动模式类型", 16, pos1A, getSportModelTypeDescribe(pos1A), 2));
        byte pos1B = a7CMD[17];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("低功耗优化类型", 17, pos1B, getLowPowerConsumptionDescribe(pos1B), 2));
        byte pos1C = a7CMD[18];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("TP爆点类型", 18, pos1C, getTPDescribe(pos1C), 2));
        return cmdInfoBeanList;
    }

    /**
     * Package 3 uses the same layout. Positions 3, 5 and 6 get the fixed placeholder text instead
     * of a decoded value, so their byte is stored in the bean but never interpreted.
     */
    private List<EvmeroBLECmdInfoBean> getA7Package3CMDInfoList(byte[] a7CMD) {
        List<EvmeroBLECmdInfoBean> cmdInfoBeanList = new ArrayList<>();
        byte posB = a7CMD[1];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("传输流程类型", 1, posB, getTransferProgramDescribe(posB), 3));
        byte posC = a7CMD[2];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("更多表盘&自定义表盘", 2, posC, getDialNumDescribe(posC), 3));
        byte posD = a7CMD[3];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("老化测试", 3, posD, "【暂未启用】", 3));
        byte posE = a7CMD[4];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("通讯录类型", 4, posE, getContactsDescribe(posE), 3));
        byte posF = a7CMD[5];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("引导页", 5, posF, "【暂未启用】", 3));
        byte pos10 = a7CMD[6];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("音乐", 6, pos10, "【暂未启用】", 3));
        byte pos11 = a7CMD[7];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("体温", 7, pos11, getBodyTemperatureDescribe(pos11), 3));
        byte pos12 = a7CMD[8];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("手机查找手环", 8, pos12, getFindWatchDescribe(pos12), 3));
        byte pos13 = a7CMD[9];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("AGPS", 9, pos13, getAGPSDescribe(pos13), 3));
        byte pos14 = a7CMD[10];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("GPS", 10, pos14, getGPSDescribe(pos14), 3));
        byte pos15 = a7CMD[11];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("地磁", 11, pos15, getGeomagneticDescribe(pos15), 3));
        byte pos16 = a7CMD[12];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("重设密码", 12, pos16, getResetPwdDescribe(pos16), 3));
        byte pos17 = a7CMD[13];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("测麦", 13, pos17, getMicTestDescribe(pos17), 3));
        byte pos18 = a7CMD[14];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("广播包", 14, pos18, getBroadcastDescribe(pos18), 3));
        byte pos19 = a7CMD[15];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("血糖", 15, pos19, getBloodGlucoseDescribe(pos19), 3));
        byte pos1A = a7CMD[16];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("芯片类型", 16, pos1A, getChipTypeDescribe(pos1A), 3));
        byte pos1B = a7CMD[17];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("梅脱", 17, pos1B, getMetoDescribe(pos1B), 3));
        byte pos1C = a7CMD[18];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("压力", 18, pos1C, getPressureDescribe(pos1C), 3));
        return cmdInfoBeanList;
    }

    /**
     * Package 4 decodes only bytes 1 to 17. Byte 18 is read by no builder here, so a value there
     * shows up nowhere in the bean list.
     */
    private List<EvmeroBLECmdInfoBean> getA7Package4CMDInfoList(byte[] a7CMD) {
        List<EvmeroBLECmdInfoBean> cmdInfoBeanList = new ArrayList<>();
        byte posB = a7CMD[1];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("血液成分", 1, posB, getBloodComponentDescribe(posB), 4));
        byte posC = a7CMD[2];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("身体成分", 2, posC, getBodyComponentDescribe(posC), 4));
        byte posD = a7CMD[3];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("世界时钟", 3, posD, getWorldClockDescribe(posD), 4));
        byte posE = a7CMD[4];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("体温报警", 4, posE, getBodyTemperatureWarnDescribe(posE), 4));
        byte posF = a7CMD[5];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("钱包(收款码)", 5, posF, getPaymentCodeDescribe(posF), 4));
        byte pos10 = a7CMD[6];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("名片", 6, pos10, getPostcardDescribe(pos10), 4));
        byte pos11 = a7CMD[7];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("游戏", 7, pos11, getGameDescribe(pos11), 4));
        byte pos12 = a7CMD[8];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("AI智能问答", 8, pos12, getAIQADescribe(pos12), 4));
        byte pos13 = a7CMD[9];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("AI表盘", 9, pos13, getPrilaBexDescribe(pos13), 4));
        byte pos14 = a7CMD[10];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("距离和卡路里目标", 10, pos14, getDistanceCalorieGoalDescribe(pos14), 4));
        byte pos15 = a7CMD[11];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("视频表盘", 11, pos15, getVideoDialDescribe(pos15), 4));
        byte pos16 = a7CMD[12];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("B3自动测量协议读取", 12, pos16, getB3AutoTestDescribe(pos16), 4));
        byte pos17 = a7CMD[13];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("DA运动控制协议支持", 13, pos17, getDASportControlDescribe(pos17), 4));
        byte pos18 = a7CMD[14];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("相册", 14, pos18, getPhotoAlbumDescribe(pos18), 4));
        byte pos19 = a7CMD[15];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("4G", 15, pos19, get4GDescribe(pos19), 4));
        byte pos1A = a7CMD[16];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("电子名片", 16, pos1A, getQuickQRCodeDescribe(pos1A), 4));
        byte pos1B = a7CMD[17];
        cmdInfoBeanList.add(EvmeroBLECmdInfoBean.createA7CmdInfoBean("健康辅助评估", 17, pos1B, getHealthAssistedAssessmentDescribe(pos1B), 4));
        return cmdInfoBeanList;
    }

    /**
     * Decodes B8 package 1 from bytes 2 to 18, leaving bytes 0 and 1 unread. Positions 2, 3 and 11
     * have their own value tables. Every other position goes through getNormalFunctionState, where
     * 1 means on and 2 means off.
     */
    private List<EvmeroBLECmdInfoBean> getB8Package1CMDInfoList(byte[] b8CMD) {
        List<EvmeroBLECmdInfoBean> b8InfoList = new ArrayList<>();
        byte posc = b8CMD[2];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("公制&英制", 2, posc, getMetricImperialState(posc), 1));
        byte posd = b8CMD[3];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("[12&24]小时", 3, posd, get12_24State(posd), 1));
        byte pose = b8CMD[4];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("心率自动检测", 4, pose, getNormalFunctionState(pose), 1));
        byte posf = b8CMD[5];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("血压自动检测", 5, posf, getNormalFunctionState(posf), 1));
        byte pos10 = b8CMD[6];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("运动过量提醒", 6, pos10, getNormalFunctionState(pos10), 1));
        byte pos11 = b8CMD[7];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("[心率&血氧&血压]播报", 7, pos11, getNormalFunctionState(pos11), 1));
        byte pos12 = b8CMD[8];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("手机查找界面显示", 8, pos12, getNormalFunctionState(pos12), 1));
        byte pos13 = b8CMD[9];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("秒表功能界面显示", 9, pos13, getNormalFunctionState(pos13), 1));
        byte pos14 = b8CMD[10];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("血氧过低通知", 10, pos14, getNormalFunctionState(pos14), 1));
        byte pos15 = b8CMD[11];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("LED档位", 11, pos15, getLEDLevelState(pos15), 1));
        byte pos16 = b8CMD[12];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("HRV自动检测", 12, pos16, getNormalFunctionState(pos16), 1));
        byte pos17 = b8CMD[13];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("来电自动接听", 13, pos17, getNormalFunctionState(pos17), 1));
        byte pos18 = b8CMD[14];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("蓝牙断开提醒", 14, pos18, getNormalFunctionState(pos18), 1));
        byte pos19 = b8CMD[15];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("求救页面显示", 15, pos19, getNormalFunctionState(pos19), 1));
        byte pos1a = b8CMD[16];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("PPG自动测量", 16, pos1a, getNormalFunctionState(pos1a), 1));
        byte pos1b = b8CMD[17];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("精准睡眠", 17, pos1b, getNormalFunctionState(pos1b), 1));
        byte pos1c = b8CMD[18];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("音乐控制开关", 18, pos1c, getNormalFunctionState(pos1c), 1));
        return b8InfoList;
    }

    /**
     * Decodes B8 package 2 from bytes 2 to 15 only. Positions 5, 10, 12 and 13 map to unit tables,
     * and the rest use the shared on/off table. The last number passed is the shifted package
     * index 2.
     */
    private List<EvmeroBLECmdInfoBean> getB8Package2CMDInfoList(byte[] b8CMD) {
        List<EvmeroBLECmdInfoBean> b8InfoList = new ArrayList<>();
        byte posc = b8CMD[2];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("长按解锁", 2, posc, getNormalFunctionState(posc), 2));
        byte posd = b8CMD[3];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("消息亮屏", 3, posd, getNormalFunctionState(posd), 2));
        byte pose = b8CMD[4];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("体温自动检测", 4, pose, getNormalFunctionState(pose), 2));
        byte posf = b8CMD[5];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("体温单位", 5, posf, getTemperatureUnit(posf), 2));
        byte pos10 = b8CMD[6];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("ECG常开", 6, pos10, getNormalFunctionState(pos10), 2));
        byte pos11 = b8CMD[7];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("血糖", 7, pos11, getNormalFunctionState(pos11), 2));
        byte pos12 = b8CMD[8];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("梅脱", 8, pos12, getNormalFunctionState(pos12), 2));
        byte pos13 = b8CMD[9];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("压力", 9, pos13, getNormalFunctionState(pos13), 2));
        byte pos14 = b8CMD[10];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("血糖单位", 10, pos14, getBloodGlucoseUnit(pos14), 2));
        byte pos15 = b8CMD[11];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("血液成分", 11, pos15, getNormalFunctionState(pos15), 2));
        byte pos16 = b8CMD[12];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("尿酸单位", 12, pos16, getUricAcidUnit(pos16), 2));
        byte pos17 = b8CMD[13];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("血脂单位", 13, pos17, getBloodLipidsUnit(pos17), 2));
        byte pos18 = b8CMD[14];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("跌倒提醒", 14, pos18, getNormalFunctionState(pos18), 2));
        byte pos19 = b8CMD[15];
        b8InfoList.add(EvmeroBLECmdInfoBean.createB8StateInfoBean("异常心率趋势", 15, pos19, getNormalFunctionState(pos19), 2));
        return b8InfoList;
    }

    /**
     * Uses lazy double-checked creation. The unlocked null test avoids taking the lock after the
     * first call, and the second test inside the lock stops two racing threads from both
     * constructing an object. The second construction would throw in the constructor.
     */
    public static EvmeroA7B8CmdManager getInstance() {
        if (instance == null) {
            synchronized (EvmeroA7B8CmdManager.class) {
                if (instance == null) {
                    instance = new EvmeroA7B8CmdManager();
                }
            }
        }
        return instance;
    }

    /**
     * A value of 0 gets a fixed text stating a count provided by the device. Any other value is
     * placed between a prefix and a suffix by SqlHelperFunctions.concatIntAndString; for example,
     * 6 produces text containing 6 as the maximum package count.
     */
    private String getMessagePackageCountDescribe(byte key) {
        if (key == 0) {
            return "代表四包，该值由手环端提供";
        }
        return SqlHelperFunctions.concatIntAndString("表示最大支持", key, "包数据");
    }

    /**
     * 信息推送备注包数
     *
     * @param key content
     * @return String
     */
    private String getMsgPackagerNumDescribe(byte key) {
        // Zero has its own default text of one package. Any other value is passed into the
        // concatenated text as the number of packages.
        if (key == 0) {
            return "默认推送备注为1包";
        }
        return SqlHelperFunctions.concatIntAndString("表示推送", key, "包备注信息");
    }

    /**
     * Reads bits 7, 6 and 5 as three separate yes/no flags, in that order in the format string.
     * Zero returns early, so the all-absent case has its own text instead of three "无".
     */
    private String getPaymentCodeDescribe(byte key) {
        if (key == 0) return "无此功能";

        // Shifting the sign-extended byte and masking with 0x01 still isolates the intended bit.
        // For example, 0xA0 is -96: -96>>7 is -1, giving 1; -96>>6 is -2, giving 0; -96>>5 is -3,
        // giving 1. So bits 7 and 5 are set.
        boolean wx = ((key >> 7) & 0x01) == 1;
        boolean mx = ((key >> 6) & 0x01) == 1;
        boolean qq = ((key >> 5) & 0x01) == 1;

        return String.format("支付宝:%s, 微信:%s, QQ:%s", wx ? "有" : "无", mx ? "有" : "无", qq ? "有" : "无");
    }

    /**
     * Reads bits 7 down to 4 as four yes/no flags, printed in that order. Bits 3 to 0 are ignored,
     * so for example 0x0F gives four "无" even though it is non-zero and passes the zero check.
     */
    private String getPostcardDescribe(byte key) {
        if (key == 0) return "无此功能";
        boolean wx = ((key >> 7) & 0x01) == 1;
        boolean mx = ((key >> 6) & 0x01) == 1;
        boolean qq = ((key >> 5) & 0x01) == 1;
        boolean facebook = ((key >> 4) & 0x01) == 1;

        return String.format("微信:%s, QQ:%s, Facebook:%s, Instagram:%s", wx ? "有" : "无", mx ? "有" : "无", qq ? "有" : "无", facebook ? "有" : "无");
    }

    /**
     * 日常数据读取天数
     *
     * @param key content
     * @return String
     */
    private String getReadDayCountDescribe(byte key) {
        // Zero means the default number of days. Any non-zero value is shown as the number of days
        // of daily data to read.
        if (key == 0) {
            return "默认3天";
        }
        return SqlHelperFunctions.concatIntAndString("表示读取", key, "天日常数据");
    }

    /**
     * 运动模式存储次数
     *
     * @param key content
     * @return String
     */
    private String getSportModelSaveNumDescribe(byte key) {
        // Zero means the feature is absent. Otherwise the byte is shown as the maximum number of
        // stored sport results.
        if (key == 0) return "无此功能";
        return SqlHelperFunctions.concatIntAndString("表示最大支持", key, "次存储结果");
    }

    /**
     * UI风格类型
     *
     * @param key content
     * @return String
     */
    private String getUIStyleNumDescribe(byte key) {
        // Zero means UI style setting is not supported. Otherwise the byte is the number of styles
        // supported.
        if (key == 0) return "表示不支持UI风格设置";
        return SqlHelperFunctions.concatIntAndString("表示最大支持", key, "种风格");
    }

    /**
     * Entry point for one A7 packet: it stores the raw bytes, builds the decoded list for package
     * indexes 1 to 4 and writes each bean's log line. A packet that is null or not exactly 20
     * bytes long is ignored without any change to state.
     */
    public void addA7CMD(byte[] a7CMD) {
        if (a7CMD == null || a7CMD.length != 20) {
            return;
        }
        // Package indexes are stored before the switch, so an unknown index such as 7 still
        // appears in getA7PackageNumberList.
        A7CMDMap.put((int) a7CMD[a7CMD.length - 1], a7CMD);//存储是否支持的map
        byte packageIndex = a7CMD[a7CMD.length - 1];//当前下标构造a7指令的变化ui

        List<EvmeroBLECmdInfoBean> cmdInfoList = null;
        // A Java switch on a byte compares the signed value, so only last bytes 0x01 to 0x04
        // select a builder; every other index leaves cmdInfoList null.
        switch (packageIndex) {
            case 0x01:
                cmdInfoList = getA7Package1CMDInfoList(a7CMD);
                break;
            case 0x02:
                cmdInfoList = getA7Package2CMDInfoList(a7CMD);
                break;
            case 0x03:
                cmdInfoList = getA7Package3CMDInfoList(a7CMD);
                break;
            case 0x04:
                cmdInfoList = getA7Package4CMDInfoList(a7CMD);
                break;
            default:
                break;
        }
        // Put even when cmdInfoList is null, which overwrites any earlier list for that index.
        // getA7CmdInfoBeanListWithPackageIndex turns the null into an empty list.
        a7CmdInfoBeanMap.put((int) packageIndex, cmdInfoList);
        if (cmdInfoList == null) {
            return;
        }
        // Logs every decoded bean through HBLogger.bleChangeLog in position order. Nothing is
        // logged for an unknown index because of the early return above.
        for (EvmeroBLECmdInfoBean a7CmdInfoBean : cmdInfoList) {
            HBLogger.bleChangeLog(a7CmdInfoBean.getLogInfo());
        }
    }

    /**
     * Handles one B8 state packet the same way as addA7CMD, with the same 20-byte rule, but with a
     * shifted index.
     */
    public void addB8CMD(byte[] b8CMD) {
        if (b8CMD == null || b8CMD.length != 20) {
            return;
        }
        int packageIndex = b8CMD[b8CMD.length - 1];
        // The index is shifted by one, so a last byte of 0 selects package 1 and a last byte of 1
        // selects package 2. A last byte of -1 (0xFF) would become key 0 and decode nothing.
        packageIndex += 1;
        B8CMDMap.put(packageIndex, b8CMD);
        List<EvmeroBLECmdInfoBean> cmdInfoList = null;
        switch (packageIndex) {
            case 1:
                cmdInfoList = getB8Package1CMDInfoList(b8CMD);
                break;
            case 2:
                cmdInfoList = getB8Package2CMDInfoList(b8CMD);
                break;
            default:
                break;
        }
        // The index is stored with a null list for anything other than 1 or 2, matching the A7
        // handling.
        b8CmdInfoBeanMap.put(packageIndex, cmdInfoList);
        if (cmdInfoList == null) {
            return;
        }
        for(EvmeroBLECmdInfoBean b8CmdInfoBean : cmdInfoList){
            HBLogger.bleChangeLog(b8CmdInfoBean.getLogInfo());
        }
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes the
     * manager's state. When the package was never added or had an unknown index, the caller gets a
     * fresh empty list.
     */
    public List<EvmeroBLECmdInfoBean> getA7CmdInfoBeanListWithPackageIndex(int packageIndex) {
        List<EvmeroBLECmdInfoBean> cmdInfoBeanList = a7CmdInfoBeanMap.get(packageIndex);
        return cmdInfoBeanList == null ? new ArrayList<EvmeroBLECmdInfoBean>() : cmdInfoBeanList;
    }

    /**
     * Builds one PackageItem per stored A7 key and marks the one equal to defaultShow. HashMap
     * does not define an iteration order, so item order may differ from the package numbers. If no
     * key matches, no item is marked.
     */
    public List<PackageItem> getA7PackageNumberList(int defaultShow) {
        List<PackageItem> packageItemList = new ArrayList<>();
        Set<Integer> keys = A7CMDMap.keySet();
        for (int key : keys) {
            byte[] a7CMD = A7CMDMap.get(key);
            boolean show = key == defaultShow;
            PackageItem packageItem = new PackageItem(key, show);
            packageItemList.add(packageItem);
        }
        return packageItemList;
    }

    /**
     * Same as the A7 version but over B8 keys, which are already shifted by one. defaultShow must
     * use that numbering, for example 1 for the packet whose last byte was 0.
     */
    public List<PackageItem> getB8PackageNumberList(int defaultShow) {
        List<PackageItem> packageItemList = new ArrayList<>();
        Set<Integer> keys = B8CMDMap.keySet();
        for (int key : keys) {
            byte[] b8Value = B8CMDMap.get(key);
            boolean show = key == defaultShow;
            PackageItem packageItem = new PackageItem(key, show);
            packageItemList.add(packageItem);
        }
        return packageItemList;
    }

    /**
     * Returns the stored B8 list directly, or a new empty list when the shifted index has no entry
     * or has a null entry.
     */
    public List<EvmeroBLECmdInfoBean> getB8StateInfoListWithPackageIndex(int packageIndex) {
        List<EvmeroBLECmdInfoBean> b8InfoList = b8CmdInfoBeanMap.get(packageIndex);
        return b8InfoList == null ? new ArrayList<EvmeroBLECmdInfoBean>() : b8InfoList;
    }

    /**
     * 十二小时，二十四小时
     *
     * @param key content
     * @return String
     */
    private String get12_24State(byte key) {
        // Zero means unsupported, 1 means 24-hour and 2 means 12-hour. Any other value, negatives
        // included, falls to the unknown-state text.
        switch (key) {
            case 0x00:
                return "不支持";
            case 0x01:
                return "24小时制";
            case 0x02:
                return "12小时制";
            default:
                return "未知状态位";
        }
    }

    /**
     * 公制 or 英制
     *
     * @param key content
     * @return String
     */
    private String getMetricImperialState(byte key) {
        // Uses the same 0/1/2 pattern: 1 is metric, 2 is imperial, and every other value is
        // reported as an unknown state bit.
        switch (key) {
            case 0x00:
                return "不支持";
            case 0x01:
                return "公制";
            case 0x02:
                return "英制";
            default:
                return "未知状态位";
        }
    }

    /**
     * 公共描述文案值
     *
     * @param key content
     * @return String
     */
    private String getNormalFunctionState(byte key) {
        // This is the on/off table shared by most B8 positions. Note that 1 means on and 2 means
        // off, so a device reporting 2 is off, not doubly enabled.
        switch (key) {
            case 0x00:
                return "不支持";
            case 0x01:
                return "开启";
            case 0x02:
                return "关闭";
            default:
                return "未知状态位";
        }
    }

    /**
     * LED档位
     *
     * @param key content
     * @return String
     */
    private String getLEDLevelState(byte key) {
        // Decodes the LED level from 0/1/2, where 2 is the level whose text says wear detection is
        // disabled while it is active.
        switch (key) {
            case 0x00:
                return "不支持";
            case 0x01:
                return "正常档位（白人）";
            case 0x02:
                return "皮肤偏黑的档位(该档位打开时佩戴检测关闭)";
            default:
                return "未知状态位";
        }
    }

    /**
     * 体温单位
     *
     * @param key content
     * @return String
     */
    private String getTemperatureUnit(byte key) {
        // 1 is Celsius and 2 is Fahrenheit. As in the other unit tables, 0 means unsupported.
        switch (key) {
            case 0x00:
                return "不支持";
            case 0x01:
                return "摄氏度";
            case 0x02:
                return "华氏度";
            default:
                return "未知状态位";
        }
    }

    /**
     * 血糖单位
     *
     * @param key content
     * @return String
     */
    private String getBloodGlucoseUnit(byte key) {
        // The blood glucose unit is mmol/L for 1 and mg/dl for 2. Any other value is unknown.
        switch (key) {
            case 0x00:
                return "不支持";
            case 0x01:
                return "mmol/L";
            case 0x02:
                return "mg/dl";
            default:
                return "未知状态位";
        }
    }

    /**
     * 尿酸单位
     *
     * @param key content
     * @return String
     */
    private String getUricAcidUnit(byte key) {
        // The uric acid unit is μmol/L for 1 and mg/dl for 2. This differs from the glucose and
        // lipid tables, which use mmol/L for 1.
        switch (key) {
            case 0x00:
                return "不支持";
            case 0x01:
                return "μmol/L";
            case 0x02:
                return "mg/dl";
            default:
                return "未知状态位";
        }
    }

    /**
     * 血脂单位
     *
     * @param key content
     * @return String
     */
    private String getBloodLipidsUnit(byte key) {
        // The blood lipid unit uses the same two values as the glucose table, mmol/L and mg/dl.
        switch (key) {
            case 0x00:
                return "不支持";
            case 0x01:
                return "mmol/L";
            case 0x02:
                return "mg/dl";
            default:
                return "未知状态位";
        }
    }

    private String getBpDescribe(byte bpKey) {
        // Covers values 0 to 5. The texts say that 3 and 5 are both air-pump types and differ only
        // in whether ADC data is present.
        switch (bpKey) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有血压功能，血压默认有校准功能";
            case 0x02:
                return "有血压功能，(SampleWear App)血压自动监测开关显示成血压自动评估";
            case 0x03:
                return "气泵血压类型，无ADC数据";
            case 0x04:
                return "有血压功能(效果同1)，设备端手动测量需使用DE指令单独读取";
            case 0x05:
                return "气泵血压类型，有ADC数据";
            default:
                return "【异常标志位】";
        }
    }

    private String getDrinkingDescribe(byte drinkingKey) {
        // Value 1 is the old heart-rate-plus-activity method and 2 is the ADC-based method. Value
        // 3 returns an empty string, which is different from the abnormal-flag text used for
        // values above 3.
        switch (drinkingKey) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "旧的饮酒判断方式，采用心率加运动量综合判断";
            case 0x02:
                return "新型饮酒判断方式，采用ADC原始数据依据饮酒算法判断该标志位关系到后面的D1指令采取哪一种方式上传数据";
            case 0x03:
                return "";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 健康提醒
     *
     * @param key content
     * @return String
     */
    private String getHealthRemindDescribe(byte key) {
        // Zero means no feature, 1 means the old sedentary reminder and 2 means the health
        // reminder. The text for 2 says its sedentary setting is exclusive with the 0xE1 command.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有原久坐提醒";
            case 0x02:
                return "有健康提醒，且本功能模块下的久坐与0xE1指令的久坐互斥，即0xE7指令与0xE1指令互斥";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 肤色类型
     *
     * @param key content
     * @return String
     */
    private String getSkinDescribe(byte key) {
        // Unlike most tables, 0 is not "no feature" but the original two-level skin tone choice.
        // The text says 1 behaves like 0, and 2 selects the four-level device mapping.
        switch (key) {
            case 0x00:
                return "原定义的肤色选择，只有1和2两个档位，H Band中<=4设置给设备1，其它为2；";
            case 0x01:
                return "同0的效果，因杰理公版被默认为1，故废弃1的值~~";
            case 0x02:
                return "设备端肤色设置有4个档位，H Band保持6个(1-6)，下发不用转义，由设备转成4个档位；";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 微信运动
     *
     * @param key content
     * @return String
     */
    private String getWechatSportDescribe(byte key) {
        // Values 1 and 2 both mean the feature is present. The text for 2 adds a chip-specific
        // compatibility case for Android.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有微信运动";
            case 0x02:
                return "有微信运动，且为杰理的芯片(针对解决了安卓端杰理芯片无法使用微信运动的兼容)";
            default:
                return "【异常标志位】";
        }
    }

    private String getPhotographDescribe(byte key) {
        // Zero means no camera feature. 1 and 2 describe two different camera page flows, and 2 is
        // the one the text marks as used for iOS decisions.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "App打开拍照界面后启动设备拍照页面";
            case 0x02:
                return "用于IOS判断,安卓使用0xB6即可判断），拍照界面常驻设备中，iOS手机打开相机，设备通过HID调用拍照，Andriod可通过设备调用App上的相机，或者App主动打开相机界面调用设备拍照功能，设备通过Ble协议控制拍照。";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 疲劳度
     *
     * @param key content
     * @return String
     */
    private String getFatigueDescribe(byte key) {
        // A plain support flag: only 0 and 1 are valid, and any other value gives the
        // abnormal-flag text.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";
        }
    }

    private String getBloodOxygenDescribe(byte bloodOxygenKey) {
        // Some flag values are above 0x7F, so they appear here as negative bytes: -2 is 0xFE, -3
        // is 0xFD and -32 is 0xE0. The texts for -2 and -3 name 0xFE and 0xFD directly.
        switch (bloodOxygenKey) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "测试时没有校准功能";
            case 0x02:
                return "测试时有校准功能";
            case 0x03:
                return "对血氧ADC数据增加了正负处理，其他的与02标志位相同";
            case 0x04:
                return "呼吸暂停提醒方式使用0x86指令, B8低氧唤醒位置为0(没有低氧报警)";
            case 0x05:
                return "KH系列的血氧，功能与0x02相同，用于在APP端区分详情页显示内容";
            case 0x06:
                return "全天血氧真血氧系列，0-7点每分钟一个血氧值，其它时间10分钟一个值";
            case 0x07:
                return "全天血氧模拟血氧系列，全天10分钟一个值";
            case 0x08:
                return "戒指项目血氧，有血氧模块和单次测试，但是没有血氧自动检测开关.";
            case 0x09:
                return "同07，设备端手动测量需使用DE指令单独读取";
            case -2:
                return "没有血氧值、B8低氧唤醒位置为0,0x86指令也无效";
            case -3:
                return "当血氧标志位为0xFD时, App只保留血氧测试功能, 血氧夜间监测开关和血氧整个展示模块不展示, 之前0xFE标志是去掉血氧功能, 用呼吸率代替血氧模块, 0xFD这个标志整个App只保留血氧测试功能.";
            case -32:
                return "星辰科技的项目，只有血氧单次测量，无血氧历史";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 高端血压
     *
     * @param key content
     * @return String
     */
    private String getHighEndBloodPressureDescribe(byte key) {
        // A plain 0/1 support flag for high-end blood pressure.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";
        }
    }

    private String getTurn2LightScreenDescribe(byte key) {
        // Zero does not mean "no screen": its text says the app shows the older raise-to-wake
        // option. Value 2 means neither option exists.
        switch (key) {
            case 0x00:
                return "没有，APP会显示老的抬手亮屏功能";
            case 0x01:
                return "有该功能";
            case 0x02:
                return "没有且没有抬手亮屏";
            default:
                return "【异常标志位】";
        }
    }

    private String getHeartRateAlarmDescribe(byte key) {
        // A plain 0/1 support flag for the heart rate alarm.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * @param key content
     * @return 女性项目
     */
    private String getWomanDescribe(byte key) {
        // Values 1 to 3 choose which language the app pushes to the device. The text for 3 states
        // support for twelve languages.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "app在非中文（英文除外）的时候会推送中文";
            case 0x02:
                return "非中文以外的app语言都推送英文";
            case 0x03:
                return "支持12国语言";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 屏幕亮度调节
     *
     * @param key content
     * @return String
     */
    private String getScreenBrightnessAdjustmentDescribe(byte key) {
        // A plain 0/1 support flag for screen brightness adjustment.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";
        }
    }

    private String getWristAccuracyDescribe(byte key) {
        // Zero keeps one decimal place for distance and 1 keeps three. Anything else is marked
        // abnormal.
        switch (key) {
            case 0x00:
                return "旧的精度保留规则，距离保留小数点后一位";
            case 0x01:
                return "新的精度保留规则，距离保留小数点后三位";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 新闹钟
     *
     * @param key content
     * @return String
     */
    private String getAlarmDescribe(byte key) {
        // 0xEF is an int literal of 239, outside the byte range, so it needs the (byte) cast to be
        // a valid case label; the cast makes it -17. It is listed first but matches only that one
        // value.
        switch (key) {
            case (byte) 0xEF:
                return "手表端彻底没有闹钟";
            case 0x00:
                return "没有闹钟功能，但是有三组老闹钟";
            case 0x01:
                return "蓝橙新闹钟";
            case 0x02:
                return "0.86和0.87公版新闹钟";
            case 0x03:
                return "0.96公版新闹钟";
            case 0x04:
                return "CD273T项目，不要场景闹钟，在App上把场景设置模块去掉，默认设置都为闹钟。";
            case 0x05:
                return "带文字闹钟协议";
            case 0x06:
                return "K系列的文字闹钟，数据结构中的日期变成无效字段";
            default:
                return "【异常标志位】";

        }
    }

    /**
     * 心率
     *
     * @param key content
     * @return String
     */
    private String getHeartRateDescribe(byte key) {
        // This table is inverted compared with most others: 0 means heart rate is supported and 1
        // means it is absent. Values 2 to 7 name sensor variants.
        switch (key) {
            case 0x00:
                return "支持心率功能（默认）";
            case 0x01:
                return "代表不具备此功能，⚠️这里1才是没有心率";
            case 0x02:
                return "表示G系列的心率，传感器为：MIMAX，有多路绿光信号，生产测试进入特定页面进行测试";
            case 0x03:
                return "表示3018的心率(DS10T项目)、EM7028传感器、3220传感器，生产测试的波形绘图要做兼容；";
            case 0x04:
                return "表示1182的心率，生产测试的波形绘图要做兼容；";
            case 0x05:
                return "表示E02(泽声芯片)的心率，生产测试的波形绘图要做兼容；";
            case 0x06:
                return "表示TI4950芯片的心率，生产测试的波形绘图要做兼容；";
            case 0x07:
                return "同03，设备端手动测量需使用DE指令单独读取";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 倒计时功能
     *
     * @param key content
     * @return String
     */
    private String getCountDownDescribe(byte key) {
        // A plain 0/1 support flag for the countdown feature.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";

        }
    }

    /**
     * HID功能
     *
     * @param key content
     * @return String
     */
    private String getHIDDescribe(byte key) {
        // A plain 0/1 flag for HID support.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持HID功能";
            default:
                return "【异常标志位】";
        }
    }

    private String getRespiratoryRateDescribe(byte key) {
        // Values 1 and 2 tell which kind of device measures respiratory rate, the oxygen band or
        // ECG. Zero means none.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "血氧手环";
            case 0x02:
                return "ECG测量呼吸率";
            default:
                return "【异常标志位】";
        }
    }

    private String getHRVDescribe(byte key) {
        // Value 5 is kept only so that it still decodes; its text marks it as retired because one
        // app already stored it as a protocol type.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "血氧手环";
            case 0x02:
                return "ECG手环";
            case 0x03:
                return "全天HRV，手环和APP都显示24小时";
            case 0x04:
                return "3602没有科学睡眠的类型，支持全天HRV";
            case 0x05:
                return "废弃类型，Android H Band存储了协议类型，故需废弃5";
            case 0x06:
                return "戒指项目的HRV类型，洛伦兹散点图文案说明区分";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 天气功能
     *
     * @param key content
     * @return String
     */
    private String getWeatherDescribe(byte key) {
        // Values 1 to 7 each describe a different weather display variant. The texts for 1, 3 and
        // 4 differ only in which temperatures the band shows.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "公司手环,天气开关可更改，可显示当前温度和当天、明天的最低最高温度";
            case 0x02:
                return "青禾定制sw7,天气开关固定为开,不可更改";
            case 0x03:
                return "公司手环,天气开关可更改，只可显示当天和明天的最低最高温度";
            case 0x04:
                return "公司手环，只需要显示当前的温度状态";
            case 0x05:
                return "被用了，未记录作用(待完善)";
            case 0x06:
                return "手环显示紫外线强度";
            case 0x07:
                return "不显示地理位置信息，不需要逆地理编码**，直接使用经纬度从第三方获取天气信息，数据时效性为**3小时**，设备不显示city信息，传空";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 新协议上传方式
     *
     * @param key content
     * @return String
     */
    private String getNewProtocolTypeDescribe(byte key) {
        // Values 1 and 2 fall through to one shared text saying they are no longer used. Value 5
        // is described as building on value 3.
        switch (key) {
            case 0x00:
                return "默认手环五分钟数据上传方式";
            case 0x01:
            case 0x02:
                return "此标志不在使用, iOS有做过兼容, 以后项目不能在使用这两个标志";
            case 0x03:
                return "ECG项目DF指令解析全天数据";
            case 0x04:
                return "兼容去掉运动模式, 之前判断有无运动模式是根据运动模式次数判断的, 而且有运动模式的计步转距离和卡路里方式不一样, 所以增加个0x04来判断数据解析使用与运动模式一致";
            case 0x05:
                return "0x03基础上，修改单包内容包的长度，在信息包下标13位置标识内容包长度";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * A5指令完善
     *
     * @param key content
     * @return String
     */
    private String getA5Describe(byte key) {
        // Zero is the behaviour before the A5 change and 1 the behaviour after it. Any other value
        // is abnormal.
        switch (key) {
            case 0x00:
                return "表示修改前（原C、EP系列不支持秒设置、S系列不支持秒和制式）";
            case 0x01:
                return "表示修改后";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 亮屏时长
     *
     * @param key content
     * @return String
     */
    private String getScreenOnTimeDescribe(byte key) {
        // A plain flag for whether screen-on duration can be set.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有此功能";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 睡眠标志位
     *
     * @param key content
     * @return String
     */
    private String getSleepDescribe(byte key) {
        // Zero is not "no sleep": it means the old sleep format, while 2 means no sleep. Values 3
        // to 6 name platform-specific variants.
        switch (key) {
            case 0x00:
                return "老睡眠";
            case 0x01:
                return "精准睡眠";
            case 0x02:
                return "无睡眠 ";
            case 0x03:
                return "KH的睡眠，APP使用精准睡眠的数据结构映射成普通睡眠，APP按普通睡眠的界面显示";
            case 0x04:
                return "中科平台的精准睡眠，和01数据结构一样，睡眠曲线修改为2bit表示";
            case 0x05:
                return "中科平台的普通睡眠，显示效果同03";
            case 0x06:
                return "戒指项目的睡眠，全天科学睡眠使用纯加速度和佩戴算法，不使用PPG的";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 清除数据标志位
     *
     * @param key content
     * @return String
     */
    private String getClearDataTagDescribe(byte key) {
        // Zero allows only the first sub-command of F2, while 1 allows the extended set. Value 2
        // is a separate factory-reset mode.
        switch (key) {
            case 0x00:
                return "老清除数据标志（F2指令，只支持F2 01：清除数据和参数，然后再关机）";
            case 0x01:
                return "新清除数据标志位置（F2指令，支持F2 01、F2 02、F2 03、F2 04，具体说明请去F2指令查看）";
            case 0x02:
                return "G系列框架的恢复工厂模式";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * ECG
     *
     * @param key content
     * @return String
     */
    private String getECGDescribe(byte key) {
        // Values 0 to 0x0D each name a hardware combination. Several texts, for 0x06, 0x08 and
        // 0x09 to 0x0B, mark multi-diagnosis support.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有ecg功能，版本为1";
            case 0x02:
                return "G系类ECG功能";
            case 0x03:
                return "1182+5515的组合";
            case 0x04:
                return "3220+5515的组合";
            case 0x05:
                return "E02(泽声芯片)的ECG";
            case 0x06:
                return "0x05基础上诊断内容类型为多诊断，用于APP端区分是否显示多诊断的UI【带多诊断】";
            case 0x07:
                return "多导心电项目，除心电功能外，没有其他功能";
            case 0x08:
                return "0x04基础上诊断内容类型为多诊断，用于APP端区分是否显示多诊断的UI【带多诊断】";
            case 0x09:
                return "TI4950的ECG【带多诊断】";
            case 0x0A:
                return "TI4960P的多导心电，单导多导共存【带多诊断】";
            case 0x0B:
                return "3228类型，数据处理同04标志逻辑，区分设备端存储上报是2字节ADC(电压值100倍)【带多诊断】";
            case 0x0C:
                return "TI4960P的多导二期ECG";
            case 0x0D:
                return "3228类型，用作戒指产品，区分APP端是否需要滤波";
            default:
                return "【异常标志位】";
        }

    }

    /**
     * 运动模式类型
     *
     * @param key content
     * @return String
     */
    private String getSportModelTypeDescribe(byte key) {
        // Values 0x00 to 0x06 are generic sport mode types. The (byte) casts on 0xE0 to 0xEC are
        // needed because those literals exceed 127, so they match bytes -32 to -20.
        switch (key) {
            case 0x00:
                return "普通运动模式";
            case 0x01:
                return "10种多运动模式，第一版多运动常用标志";
            case 0x02:
                return "P系列的多运动模式，App端提示去设备开启运动";
            case 0x03:
                return "BH12与BH17项目的多运动模式，App端提示去设备开启运动";
            case 0x04:
                return "带GPS的运动模式";
            case 0x05:
                return "戒指项目的运动模式，传输数据结构同04，戒指无屏，只能APP端开启运动，另需适配DA运动控制协议";
            case 0x06:
                return "带GPS的运动模式+气压计，传输数据结构同04，增加海拔汇总信息和每分钟海拔信息";
            case (byte) 0xE0:
                return "兼容CD273T项目，去掉椭圆机，把踏步机改成登山";
            case (byte) 0xE1:
                return "兼容CD138S和CD228S项目，在公版的基础上增加游泳";
            case (byte) 0xE2:
                return "增加游泳功能";
            case (byte) 0xE3:
                return "只保留户外步行，户外跑步，户外骑行";
            case (byte) 0xE4:
                return "去掉室内步行、室内跑步、室内骑行，应用项目CD176T";
            case (byte) 0xE5:
                return "H07T多运动只保留8种，顺序如下：户外跑步、户外步行、室内跑步、徒步、登山、户外骑行、室内骑行、划船机";
            case (byte) 0xE6:
                return "H37T新增仰卧起坐，乒乓球 ，滑雪 ，瑜伽，游泳、仰卧起做，排球，跳绳，篮球，足球";
            case (byte) 0xE7:
                return "H78T删除多运动模式的徒步、室内步行、踏步机，添加篮球、羽毛球、网球功能图标";
            case (byte) 0xE8:
                return "GP02项目在0x01的基础上增加：6分钟运动试验";
            case (byte) 0xE9:
                return "E-86T多运动，顺序如下：户外跑步、户外步行、室内跑步、室内步行、徒步、踏步机、户外骑行、室内骑行、潜水、游泳";
            case (byte) 0xEA:
                return "E-08 Pro 多运动，顺序如下：户外跑步、户外步行、徒步、举重、踏步机、户外骑行、椭圆机、划船机、游泳";
            case (byte) 0xEB:
                return "H111Q 多运动，顺序如下：户外跑步、户外步行、室内跑步、室内步行、徒步、踏步机、户外骑行、室内骑行、椭圆机、划船机、篮球、拳击、瑜伽、健身球、深蹲训练、网球、足球、举重、跳绳、铁人三项";
            case (byte) 0xEC:
                return "DS10T多运动，顺序如下：户外跑步、户外步行、室内跑步、室内步行、徒步、踏步机、户外骑行、室内骑行、椭圆机、划船机、跳绳、瑜伽、健身、舞蹈、HIIT、攀岩、竞技、球类、健身游戏、自由活动";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 低功耗优化类型
     *
     * @param key content
     * @return String
     */
    private String getLowPowerConsumptionDescribe(byte key) {
        // Only 0 and 1 are defined. Every other value falls to the abnormal-flag text.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "2019年7月29日, 第一次规定类型,wtf!!!";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * TP爆点类型
     *
     * @param key content
     * @return String
     */
    private String getTPDescribe(byte key) {
        // Uses the same 0/1 table as the low-power type. Both return identical text for 1.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "2019年7月29日, 第一次规定类型,wtf!!!";
            default:
                return "【异常标志位】";
        }
    }

    private String getTransferProgramDescribe(byte key) {
        // Zero keeps the original transfer commands and 1 selects the newer transfer method. Any
        // other value is abnormal.
        switch (key) {
            case 0x00:
                return "沿用最开始C4、C5、C6和CF的";
            case 0x01:
                return "P-01开始第一套数据传输方式， 此文档以下对应的都是此标志";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 更多表盘&自定义表盘
     *
     * @param key content
     * @return String
     */
    private String getDialNumDescribe(byte key) {
        // This is the only A7 describe method without a lookup table. It builds text from a prefix
        // made by CommonUtils.newBuilderIntString, the byte in binary, and the two nibble counts.
        StringBuilder stringBuilder = CommonUtils.newBuilderIntString(key, " | ");
        // The mask 0xFF stops sign extension. Without it, a byte such as 0xF2 would print as a
        // 32-bit string of mostly ones instead of 8 bits.
        String temp = Integer.toBinaryString(key & 0xFF);
        // toBinaryString drops leading zeros, so the value is right-aligned in 8 spaces and the
        // spaces become zeros. For example, 0x35 gives "110101" and then "00110101".
        temp = String.format("%8s", temp).replace(' ', '0');

        // 高4位为更多表盘个数，低4位为自定义表盘个数
        stringBuilder.append(temp);
        stringBuilder.append(",");
        // The high nibble is the count of extra dials and the low nibble the count of custom
        // dials. For 0x35 that is 3 and 5. For 0xF2, which is -14, -14>>4 is -1 and masking with
        // 0x0F gives 15, so sign extension does not affect the result.
        stringBuilder.append((key >> 4) & 0x0F).append("个更多表盘,").append((key) & 0x0F).append("个自定义表盘");
        return stringBuilder.toString();
    }

    /**
     * 通讯录类型
     *
     * @param key content
     * @return String
     */
    private String getContactsDescribe(byte key) {
        // Zero means no contacts, 1 means a contact list and 2 means a contact list plus SOS.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "设备有通讯录";
            case 0x02:
                return "设备有通讯录，且有SOS功能";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 体温
     *
     * @param key content
     * @return String
     */
    private String getBodyTemperatureDescribe(byte key) {
        // The texts distinguish manual-only measurement (1) from manual plus automatic measurement
        // (2, 4 and 5). The texts for 2, 3 and 5 name different read commands for the automatic
        // data.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "表示设备有体温手动检测功能，但是不在App上展示";
            case 0x02:
                return "表示设备有体温手动检测和自动检测功能，App上还要做手动测试界面和自动监测数据展示界面，自动检测读取使用88 01";
            case 0x03:
                return "(弃用)表示设备有体温手动检测和自动检测功能，App上还要做手动测试界面和自动监测数据展示界面，自动检测读取使用0xDF";
            case 0x04:
                return "与0x02标志效果一致，App端增加皮肤温度(原始温度)显示，G10W项目开始增加";
            case 0x05:
                return "表示设备有体温手动检测和自动检测功能，日常数据在DF指令中，中科平台开始兼容";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 手机查找手环
     *
     * @param key content
     * @return String
     */
    private String getFindWatchDescribe(byte key) {
        // A plain 0/1 flag for finding the band from the phone.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持查找手环";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * AGPS
     *
     * @param key content
     * @return String
     */
    private String getAGPSDescribe(byte key) {
        // Values 1 and 2 name two ephemeris sources. Zero means no AGPS.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "华大的星历";
            case 0x02:
                return "芯与物的星历";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * GPS
     *
     * @param key content
     * @return String
     */
    private String getGPSDescribe(byte key) {
        // A 0/1 flag, where 1 is tied to one specific project.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "表示 H81T 项目的GPS功能";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 地磁
     *
     * @param key content
     * @return String
     */
    private String getGeomagneticDescribe(byte key) {
        // A 0/1 flag for the geomagnetic sensor, with the same project-specific text for 1 as the
        // GPS table.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "表示 H81T 项目的地磁功能";
            default:
                return "【异常标志位】";
        }
    }

    private String getResetPwdDescribe(byte key) {
        // A non-zero value 1 here means the app hides password setting rather than enabling a
        // feature.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "App端不显示密码设置功能";
            default:
                return "【异常标志位】";
        }
    }

    private String getMicTestDescribe(byte key) {
        // A 0/1 flag, where 1 says production tests can switch the microphone test on or off.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有测麦功能，生产测试可以控制开启或关闭";
            default:
                return "【异常标志位】";
        }
    }

    private String getBroadcastDescribe(byte key) {
        // A 0/1 flag, where 1 refers to a specific broadcast packet layout documented elsewhere.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有广播包功能，广播包的数据结构为G10W的，具体的解析查看对应的广播包文档";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 血糖
     *
     * @param key content
     * @return String
     */
    private String getBloodGlucoseDescribe(byte key) {
        // Values 1 to 9 combine three choices: no, single or multi calibration; whether risk
        // levels are shown and who computes them; and whether manual readings need the DE command.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有血糖功能，DF原始数据中包含血糖的日常数据，【无校准】";
            case 0x02:
                return "有血糖功能，在0x01类型的基础上增加校准功能，校准方式为【单校准】";
            case 0x03:
                return "(弃用)仅有私人模式，无日常数据、单次测量，定制项目的标志位，非公版维护";
            case 0x04:
                return "有血糖功能，校准方式为【多校准】";
            case 0x05:
                return "有血糖功能，日常数据和手动测量显示成低、中、高风险等级，风险等级由设备(算法)提供，校准方式为【多校准】";
            case 0x06:
                return "日常数据和手动测量显示风险等级，风险等级由APP计算，校准方式为【单校准】，风险等级过渡期使用，后续项目应不在有";
            case 0x07:
                return "日常数据和手动测量显示风险等级，风险等级由APP计算，校准方式为【多校准】，风险等级过渡期使用，后续项目应不在有";
            case 0x08:
                return "有血糖功能，校准方式为【多校准】(同04)，设备端手动测量需使用DE指令单独读取";
            case 0x09:
                return "有血糖功能，日常数据和手动测量显示成低、中、高风险等级，风险等级由设备(算法)提供，校准方式为【多校准】(同05)，设备端手动测量需使用DE指令单独读取";
            default:
                return "【异常标志位】";

        }
    }

    private String getChipTypeDescribe(byte key) {
        // Maps the byte to a chip platform family, with 0 as the default family. It never returns
        // "no feature", since every device has a chip.
        switch (key) {
            case 0x00:
                return "Nordic/汇顶等系列";
            case 0x01:
                return "杰理AC7013系列";
            case 0x02:
                return "炬芯平台";
            case 0x03:
                return "中科平台568X";
            case 0x04:
                return "中科平台569X";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 梅脱
     *
     * @param key content
     * @return String
     */
    private String getMetoDescribe(byte key) {
        // Only 2 means the feature is present. The text for 1 states that 1 is retired and reads
        // as absent.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "无梅托功能，因有些不需要APP端梅托的项目被默认为1，故废弃1的值";
            case 0x02:
                return "有梅托功能";
            default:
                return "【异常标志位】";
        }
    }

    private String getPressureDescribe(byte key) {
        // Uses the same retired-1 rule as the Meto table: only 2 reports the pressure feature as
        // present.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "无压力功能，因有些不需要APP端压力的项目被默认为1，故废弃1的值";
            case 0x02:
                return "有压力功能";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 血液成分
     *
     * @param key content
     * @return String
     */
    private String getBloodComponentDescribe(byte key) {
        // Value 1 means both blood lipid and uric acid are supported. Value 2 means the feature is
        // present and calibration values can be set one at a time.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有血脂+尿酸功能";
            case 0x02:
                return " 有该功能，并且校准值允许只设置其中某项";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 身体成分
     *
     * @param key content
     * @return String
     */
    private String getBodyComponentDescribe(byte key) {
        // A plain 0/1 flag for body composition.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有身体成分功能";
            default:
                return "【异常标志位】";
        }
    }

    private String getWorldClockDescribe(byte key) {
        // A 0/1 flag. The text for 1 says the app must send the phone's current time zone through
        // the A1 command.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有世界时钟功能，A1指令，APP需下发手机当前时区";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 体温报警
     *
     * @param key content
     * @return String
     */
    private String getBodyTemperatureWarnDescribe(byte key) {
        // A 0/1 flag. The text for 1 ties it to TYPE 4 of the AC command.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有体温过高过低提醒，对应AC指令TYPE为4 ";
            default:
                return "【异常标志位】";
        }
    }

    private String getVideoDialDescribe(byte key) {
        // A plain 0/1 support flag for video watch faces.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 距离和卡路里目标
     *
     * @param key content
     * @return String
     */
    private String getDistanceCalorieGoalDescribe(byte key) {
        // A plain 0/1 support flag for distance and calorie goals.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * AI智能问答
     *
     * @param key content
     * @return String
     */
    private String getAIQADescribe(byte key) {
        // Values 1 and 2 mark the feature as present and tie it to an app build by region. Zero
        // means absent.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有该功能，且为非中国大陆区，并且只能使用集成国外三方SDK的APP版本";
            case 0x02:
                return "有该功能，且为中国大陆区，并且只能使用集成国内三方SDK的APP版本";
            default:
                return "【异常标志位】";
        }
    }

    private String getPrilaBexDescribe(byte key) {
        // This has exactly the same three texts as getAIQADescribe, so both region-dependent
        // features decode the same way.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有该功能，且为非中国大陆区，并且只能使用集成国外三方SDK的APP版本";
            case 0x02:
                return "有该功能，且为中国大陆区，并且只能使用集成国内三方SDK的APP版本";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 游戏
     *
     * @param key content
     * @return String
     */
    private String getGameDescribe(byte key) {
        // A 0/1 flag. The text for 1 says game time can be set through the BF command.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "有游戏功能，且在App上可以通过BF指令对游戏时间可进行设置";
            default:
                return "【异常标志位】";
        }
    }


    /**
     * 相册
     *
     * @param key content
     * @return String
     */
    /** 0 = no such protocol, 1 = supported, like the other support flags of package 4. */
    private String getB3AutoTestDescribe(byte key) {
        // This reuses the photo album table, so editing the text in getPhotoAlbumDescribe also
        // changes what B3 auto-test and DA sport control show.
        return getPhotoAlbumDescribe(key);
    }

    private String getDASportControlDescribe(byte key) {
        // This shares getPhotoAlbumDescribe in the same way: 0 means absent, 1 means supported,
        // and anything else is abnormal.
        return getPhotoAlbumDescribe(key);
    }

    private String getPhotoAlbumDescribe(byte key) {
        // This 0/1 table is shared by three package-4 positions: 12, 13 and 14.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";
        }
    }

    private String get4GDescribe(byte key) {
        // A plain 0/1 support flag for 4G, kept separate from the shared photo album table.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";
        }
    }

    /**
     * 电子名片
     *
     * @param key content
     * @return String
     */
    private String getQuickQRCodeDescribe(byte key) {
        // A plain 0/1 support flag for the electronic business card.
        switch (key) {
            case 0x00:
                return "无此功能";
            case 0x01:
                return "支持";
            default:
                return "【异常标志位】";
        }
    }

    private String getHealthAssistedAssessmentDescribe(byte key) {
        // Only zero counts as absent. Any other byte, including values above 0x7F that are
        // negative as a byte, returns the same fixed text. Individual bits are not decoded, so
        // 0x80 and 0x40 produce identical output.
        if (key == 0x00) {
            return "无此功能";
        }
        return "大于0x00 支持，bit位表示是否支持，8位左起分别表示[血糖、血液、身体成分、....]，如0b10000000表示健康辅助评估支持血糖功能，另外如果支持则可通过0x94指令控制对应功能的开启与关闭，关闭情况下B8对应功能标志位应返回不支持。";
    }
}
