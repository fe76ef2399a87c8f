/*
 * Reassembles a device's RR interval data for one of three recent days, block by block, from
 * 20-byte packets. getRRHopByHopCmd builds the request. Each block arrives as a header packet,
 * holding the date, block counts and data length, followed by continuation packets. handler
 * creates an RRIntervalData on the header and fills its int array from later packets, with
 * currentReadDay and recordFillPos carrying state between calls. Listeners get progress after each
 * block and the day's list after the last one.
 */
package com.evmero.zaltevia.ble;

import android.util.SparseArray;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.DayState;
import com.evmero.zaltevia.modle.RRIntervalData;
import com.evmero.zaltevia.modle.TimeData;
import com.evmero.zaltevia.util.ConvertHelper;

import java.util.ArrayList;
import java.util.List;

public class RRIntervalManager {
    public static final String TAG = RRIntervalManager.class.getSimpleName();

    private List<RRIntervalData> rrIntervalDataList = new ArrayList<>();
    /** 当前正在读取的天 */
    int currentReadDay = -1;
    /** 通过接收数据获取 block 总数 */
    int allBlock = 1;

    /** 这里在接收一包数据的时候-找到原始数据中可以填充的开始位置，目的是动态解析分包的不确定性 */
    int recordFillPos = 0;

    /** 近 三天读取的逐跳帧数据 */
    private SparseArray<List<RRIntervalData>> listSparseArray;

    /**
     * Returns the instance built by RRIntervalManagerHolder. The public int constructor can still
     * create separate instances, each with its own data and listeners.
     */
    public static RRIntervalManager getInstance(){
        return RRIntervalManagerHolder.getInstance3();
    }

    /** 参数未使用 */
    public RRIntervalManager(int i) {
        this();
    }

    /**
     * Pre-creates an empty list for each of the three days, keyed by DayState.getState().
     */
    private RRIntervalManager() {
        listSparseArray = new SparseArray<>();
        listSparseArray.put(DayState.TODAY.getState(), new ArrayList<>());
        listSparseArray.put(DayState.YESTERDAY.getState(), new ArrayList<>());
        listSparseArray.put(DayState.BEFORE_YESTERDAY.getState(), new ArrayList<>());
    }

    public interface IRRIntervalProgressListener {
        /**
         * @param progress 返回读取的进度
         * @param mRRIntervalData 返回当前 读取被解析的对象
         */
        void onReadRRIntervalProgressChanged(float progress, RRIntervalData mRRIntervalData);

        void onReadRRIntervalComplete(DayState dayState, List<RRIntervalData> mRRIntervalDataList);
    }

    /** 按天保存一块数据 */
    private void putRRIntervalData2Array(int questDay, RRIntervalData oneBlockData) {
        // Removes any stored block with the same number before appending, so rereading a block
        // replaces it. Iterating backwards keeps the indices valid while removing.
        DayState dayState = DayState.getDayState(questDay);
        List<RRIntervalData> dayList = listSparseArray.get(dayState.getState());
        for (int i = dayList.size() - 1; i >= 0; i--) {
            if (dayList.get(i).getBlockNumber() == oneBlockData.getBlockNumber()) dayList.remove(i);
        }
        dayList.add(oneBlockData);
    }

    /**
     * Returns (blockNumber - readPosition) / (allBlockReal - readPosition), or 0 when the
     * denominator is zero. With readPosition at 0, block 3 of 10 gives 0.3.
     */
    private float getProgress(int blockNumber, int allBlockReal) {
        int i_ = blockNumber - readPosition;
        int j_ = allBlockReal - readPosition;
        float v;
        if (j_ == 0) v = 0;
        else v = i_ / (j_ * 1f);
        return v;
    }


    /**
     * 通过 天 和 block 块得到数据
     */
    public RRIntervalData getRRIntervalDataByDayAndBlock(int questDay, int queryBlock) {
        // 1、获取天的数据块集合
        DayState dayState = DayState.getDayState(questDay);
        // Returns the first stored block with that number, or null when no header packet has
        // created it.
        List<RRIntervalData> dayList = listSparseArray.get(dayState.getState());
        // 2、通过 block 获取这个block 里的所有数据
        for (RRIntervalData item : dayList) {
            if (item.getBlockNumber() == queryBlock) return item;
        }
        return null;
    }

    private List<IRRIntervalProgressListener> listenerArray = new ArrayList<>();

    public void addRRIntervalProgressListener(IRRIntervalProgressListener listener) {
        if (listener == null) {
            Logger.t(TAG).e("监听不能为空");
            return;
        }
        if (listenerArray.contains(listener)) return;
        listenerArray.add(listener);
    }

    public void removeRRIntervalProgressListener(IRRIntervalProgressListener listener) {
        listenerArray.remove(listener);
    }

    private int readPosition;

    /**
     * 生成读取指令：字节1为天，字节2-3为 block 序号（低位在前）
     *
     * @param dayState 要读取的天
     * @param question block 序号
     */
    public byte[] getRRHopByHopCmd(DayState dayState, int question) {
        int questDay = dayState.getState();
        int rrDataCount = question;
        byte[] cmd = new byte[20];
        cmd[0] = 0x70;
        cmd[1] = ConvertHelper.loUint16((short) questDay);
        cmd[2] = ConvertHelper.loUint16((short) rrDataCount); //低位-
        cmd[3] = ConvertHelper.hiUint16((short) rrDataCount); //高位-
        return cmd;
    }


    /**
     * 解析逐跳帧数据
     * @param value 设备返回的原始数据
     */
    public void handler(byte[] value){
        if (value.length < 20) {
            Logger.t(TAG).e("原始数据长度有误");
            return;
        }
        // The block number comes from bytes 1 and 2, and the total block count from bytes 3 and 4,
        // with the later byte passed first. A block number of 0 means the device does not support
        // the read.
        int blockNumber = ConvertHelper.twoByteToUnsignedInt(value[2], value[1]);
        if (blockNumber == 0) {
            Logger.t(TAG).e("当前设备不支持本功能");
            return;
        }
        allBlock = ConvertHelper.twoByteToUnsignedInt(value[4], value[3]);

        // Byte 5 is this packet's index within the block and byte 6 the index of its last packet.
        byte sendIndex = value[5];
        byte allIndex = value[6];
        int[] infoContent = ConvertHelper.byte2HexToIntArr(value);

        int questDay = -1;
        // These date fields and rrsize only mean something in a header packet. In continuation
        // packets the same bytes are RR values.
        int day9 = infoContent[7];
        int year = 2000 + infoContent[8];
        int month = infoContent[9];
        int day = infoContent[10];

        int hour = infoContent[11];
        int minute = infoContent[12];
        int second = infoContent[13];
        int rrsize = ConvertHelper.twoByteToUnsignedInt(value[15], value[14]);
        if (sendIndex == 0) {
            // 1-初始化-rr 数据结构
            questDay = day9;
            // 判断当前是那天的数据
            currentReadDay = questDay;
            RRIntervalData mRRIntervalData = new RRIntervalData();
            mRRIntervalData.setBlockNumber(blockNumber);
            TimeData timeData = new TimeData();
            timeData.setYear(year);
            timeData.setMonth(month);
            timeData.setDay(day);
            timeData.setHour(hour);
            timeData.setMinute(minute);
            timeData.setSecond(second);
            mRRIntervalData.setDate(timeData);
            mRRIntervalData.setDayState(questDay);
            // 有几个block
            mRRIntervalData.setTotalBlock(allBlock);
            // 当前block里的数据容量 ，填充从 statIndex:16 个
            mRRIntervalData.setData(new int[rrsize]);

            // 2-进行第一包数据填充-rr 数据结构，从第16个位置开始
            recordFillPos = 0;
            // Header data starts at index 16. A 20-entry array therefore writes at most four
            // values, to positions 0 to 3, leaving recordFillPos at 3.
            RRIntervalData rdata_ = fillData(mRRIntervalData, 0, 16, infoContent);

            // 添加数据
            putRRIntervalData2Array(questDay, rdata_);
        } else {
            // 3-不是第一包数据则填充rr数据-根据block 获取被填充数据的对象-
            RRIntervalData dataBlock = getRRIntervalDataByDayAndBlock(currentReadDay, blockNumber);
            // Continuation packets take values from index 7 and resume one past recordFillPos.
            // After the header example, they write 13 values to positions 4 to 16. They depend on
            // currentReadDay from the latest header, so packets for a block must follow its own
            // header. A packet with no matching block is dropped.
            if (dataBlock != null) {
                // 4- 填充数据
                fillData(dataBlock, recordFillPos + 1, 7, infoContent);
            }
        }
        // 5- 判断是不是当前block的最后一包数据-告知UI进度
        if (sendIndex == allIndex) {
            // 最后一包数据
            RRIntervalData allFullDataBlock = getRRIntervalDataByDayAndBlock(currentReadDay, blockNumber);
            if (allFullDataBlock != null) {
                Logger.t(TAG).i("一块逐跳帧数据解析完毕：" + "RRIntervalData " + allFullDataBlock.toString());
                for (IRRIntervalProgressListener listener : listenerArray) {
                    if (listener == null) continue;
                    // 直接反馈当前 block - 给进度
                    listener.onReadRRIntervalProgressChanged(getProgress(blockNumber, allBlock), allFullDataBlock);
                }
            } else {
                Logger.t(TAG).e("未知错误：一块逐跳帧数据解析完毕，获取数据为空。");
            }
            // The last block is reached when its number equals the total from bytes 3 and 4. The
            // day's list is then looked up directly by currentReadDay.
            if (blockNumber == allBlock) {
                // 所有 block 传输完成
                for (IRRIntervalProgressListener listener : listenerArray) {
                    if (listener == null) continue;
                    Logger.t(TAG).e( "onReadRRIntervalComplete --》 currentReadDay = " + currentReadDay + " || -> blockNumber = " + blockNumber + " || -> allBlock = " + allBlock);
                    // 回调当天所有数据
                    listener.onReadRRIntervalComplete(DayState.getDayState(currentReadDay), listSparseArray.get(currentReadDay));
                }
            }
        }
    }

    /**
     * Copies source entries from sourceStartPos into the array starting at fillPos, skipping
     * positions beyond its length. It records the last written position for the next packet. If
     * nothing is written, recordFillPos keeps its old value.
     */
    private RRIntervalData fillData(RRIntervalData mRRIntervalData, int fillPos, int sourceStartPos, int[] source) {
        int sourceLen = source.length;
        int[] rrData = mRRIntervalData.getData();
        Logger.t(TAG)
                .e("-- rrCount[rr数据长度] = " + rrData.length
                        + "  fillIndex[rr源数据开始填充位置] = " + fillPos
                        + " startIndex[data 开始截取的位置] = " + sourceStartPos
                        + "  dataLength = " + sourceLen);
        for (int i = sourceStartPos; i < sourceLen; i++) {
            int rrdpos = i - sourceStartPos + fillPos;
            if (rrdpos < rrData.length) {
                // 直接往存储数据rr的对象缓存空间个体赋值即可
                rrData[rrdpos] = source[i];
                recordFillPos = rrdpos;
            }
        }
        // 设置数据结果
        mRRIntervalData.setData(rrData);
        return mRRIntervalData;
    }



    /**
     * The static block runs once, when the holder class is first used, and creates the shared
     * instance through the int constructor.
     */
    public static final class RRIntervalManagerHolder{

        private static RRIntervalManager INSTANCE;
        static {
            INSTANCE = new RRIntervalManager(0);
        }

        public static RRIntervalManager getInstance3() {
            return INSTANCE;
        }
    }
}
