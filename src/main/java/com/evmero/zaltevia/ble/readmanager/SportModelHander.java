/*
 * Reads multi-sport workout records from a BLE device and saves them as beans. readSportModelCrc
 * asks for a list of per-slot CRCs. The reply handler packs each CRC into crcList, and
 * readSportModelDataNextDay then walks the slots one at a time: it skips slots whose CRC is zero
 * or already stored and otherwise requests that slot's packets. Packets arrive through handlerCmd
 * and gather in sportModelDataList until the slot's last one. They are then parsed either as a
 * fixed header-plus-record layout or, when the stored mode preference is 4 or 6, as tagged A1/A2
 * blocks. The parse steps call readSportModelDataNextDay again when they finish or reject a slot,
 * so replies drive the walk, and completeRead reports SPORT_MODEL once the slots run out.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.activity.gps.data.GPSSportDataUtil;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import blewriter.BleWriterCallback;

/**
 * Implements BaseHandler so the BLE layer can feed notifications in through handlerCmd after
 * setContent. One instance holds the state of a single read pass, and calling readSportModelCrc
 * again resets readDay and crcList for that pass.
 */
public class SportModelHander implements BaseHandler {
    private static final String TAG = "SportModelHander";

    /**
     * One packed entry per slot: the slot number times BASE plus that slot's 16-bit CRC, so slot 2
     * with CRC 4660 is stored as 2,004,660. handlerSportModelCrc fills it,
     * readSportModelDataNextDay reads it in order, and completeRead empties it.
     */
    List<Integer> crcList = new ArrayList<>();

    BindDataBean mBindDataBean;
    BleWriterCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;
    /**
     * Number of slots to read, loaded from the sport_model_day preference; handlerSportModelCrc
     * uses 5 when the stored value is zero or less.
     */
    int SPORTMODEL_DATA_DAY;//多运动条数
    /**
     * Must stay above 65535, the largest 16-bit CRC, so that dividing a packed crcList entry by
     * BASE gives the slot and the remainder gives the CRC with no overlap.
     */
    final int BASE = 1_000_000;
    /**
     * Index into crcList of the slot being read. -1 means none yet; readSportModelDataNextDay
     * increments it before use, so the first slot read is 0.
     */
    int readDay = -1;                    //当前读取天数

    private Context mContext;

    /**
     * Shared formatter that rounds GPS coordinates to six decimals. US symbols keep '.' as the
     * decimal separator, so Double.parseDouble in paresA2Content can read the text back in any
     * device locale.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#0.000000", new DecimalFormatSymbols(Locale.US));

    public SportModelHander(Context context) {
        this.mContext = context;
        // Read here so a count exists before any reply; handlerSportModelCrc reads it again to
        // pick up a changed preference.
        SPORTMODEL_DATA_DAY = SpUtil.getInt(context, "sport_model_day", 0);
    }

    /**
     * Must run before readSportModelCrc: the writer sends every request, and the bind bean
     * supplies account, address and bind flag to each bean built while parsing. model8Call may be
     * null, because completeRead checks it.
     */
    @Override
    public void setContent(BleWriterCallback writer, OnReadFinishCallBack model8Call, BindDataBean bindBean) {
        mBindDataBean = bindBean;
        this.mBleWriterCall = writer;
        this.mReadFinishCallBack = model8Call;
    }

    public void setBindDataBean(BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
    }

    /**
     * Entry point for each notification. A reply shorter than 20 bytes is logged and dropped, and
     * no next request is sent for it.
     */
    @Override
    public void handlerCmd(byte[] value) {
        if (value.length < 20) {
            Logger.t(TAG).e("运动模式数据长度有误");
            return;
        }
        byte key = value[0];

        // Dispatch uses the same first byte as the request that caused the reply: -45 for the CRC
        // list, -44 for slot data. Any other first byte is ignored.
        if (key == -45) {
            handlerSportModelCrc(value);
        } else if (key == -44) {
            handlerSportModelData(value);
        }
    }

    /**
     * 读取SportModel总的CRC
     */
    public void readSportModelCrc() {
        // Clears the previous pass's entries and resets the slot cursor before asking, so a fresh
        // CRC reply starts from slot 0.
        if (!crcList.isEmpty()) {
            crcList.clear();
        }
        readDay = -1;
        mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, getCrcReadCmd());
    }

    /**
     * The request is a fixed 20-byte frame: byte 0 selects the CRC list, byte 1 is 0x01 and the
     * rest stay zero.
     */
    private byte[] getCrcReadCmd() {
        byte[] sendContent = new byte[20];
        sendContent[0] = -45;
        sendContent[1] = 0x01;
        return sendContent;
    }

    //处理SportModel总的CRC,然后根据天数读取
    public void handlerSportModelCrc(byte[] value) {
        // The cursor is reset again here, so a CRC reply that arrives mid-walk restarts the walk
        // from slot 0.
        readDay = -1;
        byte crcSporting = value[1];
        byte crcStatus = value[2];
        // Only a reply with 0x01 in both byte 1 and byte 2 is used; any other reply is ignored and
        // the walk does not start.
        if (crcSporting == 0x01) {
            if (crcStatus == 0x01) {
                SPORTMODEL_DATA_DAY = SpUtil.getInt(mContext, "sport_model_day", 0);
                if (SPORTMODEL_DATA_DAY <= 0) {
                    SPORTMODEL_DATA_DAY = SpUtil.getInt(mContext, "sport_model_day", 0);
                }
                if (SPORTMODEL_DATA_DAY <= 0) {
                    SPORTMODEL_DATA_DAY = 5;
                }
                String[] hex1 = ConvertHelper.byte2HexToStrArr(value);
                crcList.clear();
                // Slot i's CRC is the little-endian 16-bit value in bytes 3+2i (low) and 4+2i
                // (high), with the hex strings joined high byte first. Example: slot 2 with byte 7
                // = 0x34 and byte 8 = 0x12 gives 0x1234 = 4660, stored as 4660 + 2 * 1,000,000 =
                // 2,004,660. A 20-byte reply holds at most 8 such pairs, in bytes 3 to 18.
                for (int i = 0; i < SPORTMODEL_DATA_DAY; i++) {
                    int blockNumber = i * 2;
                    String strBlock = hex1[blockNumber + 4] + hex1[blockNumber + 3];
                    int block = Integer.valueOf(strBlock, 16);
                    int integer = block + i * BASE;
                    crcList.add(integer);
                }
                Logger.t(TAG).i("value=" + ConvertHelper.byte2HexToIntForShow(value));
                for (Integer integer : crcList) {
                    Logger.t(TAG).i("多运动条数 integer=" + integer + "   支持：" + SPORTMODEL_DATA_DAY);
                }
                //开始读取每一天的SportModel数据记录
                readSportModelDataNextDay();
            }
        }
    }



    /**
     * Requests one slot's packets. Byte 0 is -44 and byte 1 carries ConvertHelper.loUint16 of
     * block, a single byte, so at most 256 slot numbers can be told apart. The packet buffer is
     * emptied first because handlerSportModelData appends to it until the slot's last packet
     * arrives.
     */
    public void readSportModelDataByDay(int block) {
        Logger.t(TAG).i("readSportModelDataByDay=" + block);

        if (!sportModelDataList.isEmpty()) {
            sportModelDataList.clear();
        }

        byte low = ConvertHelper.loUint16((short) block);
        byte[] index = new byte[20];

        index[0] = -44;
        index[1] = low;
        mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, index);
    }


    /**
     * A slot counts as already stored when the database holds a SportModelHeadBean with that CRC;
     * readSportModelDataNextDay skips such slots.
     */
    private boolean isContain(int crc) {
        SportModelHeadBean sportModelHeadBean = SqlHelperUtil.getInstance().getSportModelHead(crc);
        return sportModelHeadBean != null;
    }

    /**
     * Raw packets of the slot being read, in arrival order. handlerSportModelData appends to it;
     * readSportModelDataByDay and completeRead empty it. The parsers treat index 0 as the first
     * packet, so order matters.
     */
    List<byte[]> sportModelDataList = new ArrayList<>();

    /**
     * 开始读取SPORTMODEL_DATA_DAY条数据找出对应的块数据
     */
    private void readSportModelDataNextDay() {
        Logger.t(TAG).i("readSportModelDataNextDay=" + readDay + ",model day=" + SPORTMODEL_DATA_DAY + " crc = " + crcList);
        // The pre-increment moves to the next slot. The walk ends when the cursor reaches the slot
        // count or the list length, whichever is smaller, so an empty crcList completes at once.
        if (++readDay >= SPORTMODEL_DATA_DAY || (readDay >= crcList.size())) {
            completeRead();
            return;
        }

        // Unpacks the entry: 2,004,660 / 1,000,000 gives slot 2, and 2,004,660 % 1,000,000 gives
        // CRC 4660.
        int doubleCrc = crcList.get(readDay);
        int dayBlock = doubleCrc / BASE;
        int dayCRC = doubleCrc % BASE;
        Logger.t(TAG).i("dayBlock=" + dayBlock + ",dayCRC=" + dayCRC);
        // A zero CRC, or one already in the database, means there is nothing new to fetch, so the
        // next slot is tried at once by recursion, at most one call deep per slot. Otherwise the
        // walk pauses until the requested packets arrive.
        if (dayCRC == 0 || isContain(dayCRC)) {
            readSportModelDataNextDay();
        } else {
            readSportModelDataByDay(dayBlock);
        }
    }

    /**
     * Collects one packet of the current slot. When bytes 1-2 match bytes 3-4, the packet is taken
     * as the slot's last and the gathered packets are parsed. Until then nothing else happens, so
     * if the final packet never arrives the walk stays paused.
     */
    public void handlerSportModelData(byte[] value) {
        sportModelDataList.add(value);

        Logger.t(TAG).i("handlerSportModelData=" + ConvertHelper.byte2HexForShow(value));
        byte headIndex = value[1];
        byte headIndex1 = value[2];
        byte tailIndex = value[3];
        byte tailIndex1 = value[4];
        if (headIndex == tailIndex && headIndex1 == tailIndex1) {
            // The mode is re-read for every completed slot and kept in the mode field, because
            // paresContent passes it on to each GPS record.
            mode = SpUtil.getInt(mContext, "multsportmode_function_type", 0);
            Logger.t(TAG).e("A7运动类型:" + mode);
            if (mode == 4 || mode == 6) {
                handlerSportDataForGPS();
            } else {
                handlerOneBlockModelData();
            }
        }
    }

    /**
     * Parses a non-GPS slot: the first three packets form the header, and each packet after them
     * is one record.
     */
    private void handlerOneBlockModelData() {
        Logger.t(TAG).i("handlerOneBlockModelData");
        // Fewer than three packets cannot form a header, so the slot is skipped with nothing
        // saved.
        if (sportModelDataList.size() < 3) {
            readSportModelDataNextDay();
            return;
        }
        // Bytes 6-19 of packets 0, 1 and 2 are joined into one 42-byte header at offsets 0, 14 and
        // 28. Each packet must therefore be at least 20 bytes, which handlerCmd ensures.
        byte[] sportModelHead = new byte[42];
        for (int i = 0; i < 3; i++) {
            byte[] sportModelHeadTemp = sportModelDataList.get(i);
            System.arraycopy(sportModelHeadTemp, 6, sportModelHead, 14 * i, 14);
        }
        SportModelHeadBean sportModelHeadBean = handlerSportHeader(sportModelHead);
        Logger.t(TAG).i(sportModelHeadBean.toString());
        // A slot whose start or stop time fails DateUtil.isDateVailtSportModel is skipped before
        // anything is saved.
        if (!DateUtil.isDateVailtSportModel(sportModelHeadBean.getStartTime().getDateAndClockForSleepSecond())) {
            readSportModelDataNextDay();
            return;
        }
        if (!DateUtil.isDateVailtSportModel(sportModelHeadBean.getStopTime().getDateAndClockForSleepSecond())) {
            readSportModelDataNextDay();
            return;
        }
        // Both times are saved before the records that refer to them.
        sportModelHeadBean.getStartTime().save();
        sportModelHeadBean.getStopTime().save();

        int count = 0;
        int allRate = 0;

        int oxyenTime = 0;
        // Each packet from index 3 on is one record. A rate of 30 to 200 counts toward the
        // average. A rate of 120 or less, including 0 and values under 30, counts as one aerobic
        // unit. Example: rates 80, 0 and 150 give count 2, sum 230, average 115, and 2 aerobic
        // units.
        for (int i = 3; i < sportModelDataList.size(); i++) {
            byte[] sportModelInfo = sportModelDataList.get(i);
            SportModelOriginBean sportModelOriginBean = handlerSportModelOriginBean(sportModelInfo,
                    sportModelHeadBean.getStartTime(), sportModelHeadBean.getCrc(), 3);
            if (sportModelOriginBean.getRate() >= 30 && sportModelOriginBean.getRate() <= 200) {
                count += 1;
                allRate += sportModelOriginBean.getRate();
            }
            if (sportModelOriginBean.getRate() <= 120) {
                oxyenTime += 1;
            }
            sportModelOriginBean.getStartTime().save();
            sportModelOriginBean.save();
            Logger.t(TAG).i(sportModelOriginBean.toString());
        }
        // The average is left unset when no rate fell in range, which also avoids dividing by
        // zero; the division truncates.
        if (count != 0) {
            sportModelHeadBean.setAverrate(allRate / count);
        }

        // Each aerobic unit counts as 60, so 2 units give 120.
        int oxSportTimes = oxyenTime * 60;
        sportModelHeadBean.setOxsporttimes(oxSportTimes);
        Logger.t(TAG).i("有氧运动时长： oxyenTime = "
                + oxyenTime + " , oxSportTimes = " + oxSportTimes + " 实际的有氧运动时间 = "
                + sportModelHeadBean.getOxsporttimes() + " ::: " + sportModelHeadBean.getOxsporttimestr() + " sportDuration = " + sportModelHeadBean.getSportDuration());

        Logger.t(TAG).e("保存运动头: " + sportModelHeadBean.toString());
        // The header is saved last, after all its records, and the walk then moves to the next
        // slot.
        sportModelHeadBean.save();
        readSportModelDataNextDay();
    }

    /**
     * Decodes the 42-byte header built by handlerOneBlockModelData. Multi-byte fields are
     * little-endian: joining the hex strings from highest index to lowest puts the most
     * significant byte first. The start year is at 1-2 with single bytes at 3-7, and the stop year
     * is at 8-9 with single bytes at 10-14. Four-byte fields sit at 15-18, 19-22, 23-26 and 27-30,
     * two-byte fields at 31-32, 34-35 and 36-37, and single bytes at 33 and 38.
     */
    private SportModelHeadBean handlerSportHeader(byte[] value) {
        Logger.t(TAG).i("SportModelHead Bytes:" + ConvertHelper.byte2HexForShow(value));
        String[] hex = ConvertHelper.byte2HexToStrArr(value);
        int[] int0x10 = ConvertHelper.byte2HexToIntArr(value);

        String startYearStr = hex[2] + hex[1];
        int startYear = Integer.valueOf(startYearStr, 16);

        String stopYearStr = hex[9] + hex[8];
        int stopYear = Integer.valueOf(stopYearStr, 16);

        TimeBean startTime = new TimeBean(startYear,
                int0x10[3], int0x10[4], int0x10[5], int0x10[6], int0x10[7]);

        TimeBean stopTime = new TimeBean(stopYear,
                int0x10[10], int0x10[11], int0x10[12], int0x10[13],
                int0x10[14]
        );

        String calorieStr = hex[18] + hex[17] + hex[16] + hex[15];
        long result = Long.parseLong(calorieStr, 16);
        long calorie;
        // Parsed as a long so that a value above 0x7FFFFFFF is replaced by 0 rather than wrapping
        // negative; for example, FFFFFFFF = 4294967295 becomes 0.
        if (result > Integer.MAX_VALUE
                || result < Integer.MIN_VALUE) {
            calorie = 0;
        } else {
            calorie = result;
        }

        // Unlike calorie, this field and the next two four-byte fields use Integer.valueOf, which
        // throws NumberFormatException for any value above 0x7FFFFFFF. No handler on this path
        // catches it.
        String mileStr = hex[22] + hex[21] + hex[20] + hex[19];
        int mile = Integer.valueOf(mileStr, 16);

        String stepFrequencyStr = hex[26] + hex[25] + hex[24] + hex[23];
        int stepFrequency = Integer.valueOf(stepFrequencyStr, 16);

        String walkingDurationStr = hex[30] + hex[29] + hex[28] + hex[27];
        int walkingDuration = Integer.valueOf(walkingDurationStr, 16);

        String sportTypeStr = hex[32] + hex[31];

        String modelCount = hex[35] + hex[34];

        String tempCRC = hex[37] + hex[36];

        int crcInt0x10 = int0x10[38];

        int modelCountInt = int0x10[0];

        int sportTypeInt = Integer.valueOf(sportTypeStr, 16);

        int changjianzhemodelCountInt = int0x10[33];

        // The decoded fields and bytes 33 and 38 go into the constructor by position. Account,
        // address and bind flag come from the bean set through setContent or setBindDataBean.
        SportModelHeadBean mHead = new SportModelHeadBean(mBindDataBean.getAccount(),
                mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), startTime,
                stopTime, (int) calorie, mile, stepFrequency, walkingDuration, sportTypeInt,
                changjianzhemodelCountInt, Integer.valueOf(modelCount, 16), Integer.valueOf(tempCRC, 16), 0, crcInt0x10, false);
        mHead.setVersion(1);
        return mHead;
    }

    /**
     * Decodes one record packet. Little-endian 16-bit fields sit at 1-2, 3-4, 7-8, 9-10, 11-12 and
     * 13-14, with single bytes at 6 (the rate) and 15. The first two fields have index subtracted,
     * so with index 3 a raw 0x000A yields 7.
     */
    private SportModelOriginBean handlerSportModelOriginBean(byte[] value, TimeBean startTime, int aloneCrc, int index) {
        String[] hex = ConvertHelper.byte2HexToStrArr(value);
        int[] int0x10 = ConvertHelper.byte2HexToIntArr(value);

        TimeBean time = startTime;
        int rate = int0x10[6];
        int oxsporttimes = int0x10[15];
        String stepStr = hex[2] + hex[1];
        String centimeterStr = hex[4] + hex[3];
        String calorieStr = hex[8] + hex[7];
        String mileStr = hex[10] + hex[9];
        String stepFrequencyStr = hex[12] + hex[11];
        String walkingDurationStr = hex[14] + hex[13];

        int curStep = Integer.valueOf(stepStr, 16) - index;
        int markStep = Integer.valueOf(centimeterStr, 16) - index;
        int cadence = Integer.valueOf(calorieStr, 16);

        long result = Long.parseLong(mileStr, 16);
        long calorie;
        if (result > Integer.MAX_VALUE
                || result < Integer.MIN_VALUE) {
            calorie = 0;
        } else {
            calorie = result;
        }
        int mark = Integer.valueOf(stepFrequencyStr, 16);
        int heat = Integer.valueOf(walkingDurationStr, 16);

        SportModelOriginBean spor = new SportModelOriginBean(mBindDataBean.getAccount(),
                mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), time,
                curStep, markStep, rate, (int) calorie, cadence,
                heat, mark, oxsporttimes, aloneCrc);
        return spor;
    }

    /**
     * Ends a pass by notifying the callback with SPORT_MODEL and then emptying both lists, so a
     * later pass starts clean. readDay is not reset here; readSportModelCrc and
     * handlerSportModelCrc reset it.
     */
    private void completeRead() {
        Logger.t(TAG).e("数据读取处理，运动模式读取完成");

        if (mReadFinishCallBack != null) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.SPORT_MODEL);
        }


        if (!sportModelDataList.isEmpty()) {
            sportModelDataList.clear();
        }

        if (!crcList.isEmpty()) {
            crcList.clear();
        }
    }

    /**
     * Rebuilds one byte stream for the tagged GPS layout by dropping each packet's first five
     * bytes. Example: three 20-byte packets give 60 - 3 * 5 = 45 bytes.
     */
    private void handlerSportDataForGPS() {
        int size = sportModelDataList.size();
        Logger.t(TAG).i("解析运动数据======>>>>>>>>>>>开始");
        int sumLenght = 0;
        for (byte[] value : sportModelDataList) {
            Logger.t(TAG).i("运动数据==::" + ConvertHelper.byte2HexForShow(value));
            sumLenght += value.length;
        }

        //每包开头5个字节是包头，这里要过滤
        byte[] data = new byte[sumLenght - size * 5];

        int offset = 0;
        for (int i = 0; i < sportModelDataList.size(); i++) {
            byte[] value = sportModelDataList.get(i);
            // Packets are copied in arrival order, so a block that spans several packets comes out
            // contiguous.
            System.arraycopy(value, 5, data, offset, value.length - 5);
            offset += value.length - 5;
        }
        paresContent(data);
    }

    /**
     * Expects the stream to start with the A1 block: tag -95, a length byte, then that many bytes.
     * The A1 part is parsed and checked first, the rest is split into A2 blocks, and each A2 block
     * becomes one saved record with a 1-based index.
     */
    private void paresContent(byte[] data) {
        Logger.t(TAG).e("解析运动数据 data:" + ConvertHelper.byte2HexForShow(data));

        if (data[0] == -95) {//B1
            // data[1] is read as a signed byte. The A1 slice is data[1] + 2 bytes long, counting
            // the tag and the length byte, so with data[1] = 70 it covers bytes 0-71 and the A2
            // data starts at 72.
            int b1Index = data[1];
            int b1Length = b1Index + 2;//2代表A1和长度
            byte[] b1 = new byte[b1Length];
            System.arraycopy(data, 0, b1, 0, b1Length);

            // Any exception while parsing the blocks skips the rest of this slot and moves the
            // walk on, so one malformed record does not stop the pass. Beans saved before the
            // failure stay saved.
            try {
                SportModelHeadBean b1Bean = paresA1Content(b1, mBindDataBean);
                Logger.t(TAG).i(b1Bean.toString());

                if (!DateUtil.isDateVailtSportModel(b1Bean.getStartTime().getDateAndClockForSleepSecond())) {
                    readSportModelDataNextDay();
                    return;
                }
                if (!DateUtil.isDateVailtSportModel(b1Bean.getStopTime().getDateAndClockForSleepSecond())) {
                    readSportModelDataNextDay();
                    return;
                }
                b1Bean.getStartTime().save();
                b1Bean.getStopTime().save();

                int b2Length = data.length - b1Length;
                byte[] b2 = new byte[b2Length];
                System.arraycopy(data, b1Length, b2, 0, b2Length);

                paresA2Content2BlockList(b2);

                int count = 0;
                int allRate = 0;
                int oxyenTime = 0;

                // Uses the same rate rules as handlerOneBlockModelData: 30 to 200 counts toward
                // the average, and 120 or less counts as one aerobic unit of 60.
                for (int j = 0; j < a2ContentList.size(); j++) {
                    SportModelOriginBean sportModelOriginBean = paresA2Content(b1Bean, mBindDataBean,
                            a2ContentList.get(j), j + 1, a2ContentList.size(), mode);
                    if (sportModelOriginBean.getRate() >= 30 && sportModelOriginBean.getRate() <= 200) {
                        count += 1;
                        allRate += sportModelOriginBean.getRate();
                    }
                    if (sportModelOriginBean.getRate() <= 120) {
                        oxyenTime += 1;
                    }
                    sportModelOriginBean.getStartTime().save();
                    sportModelOriginBean.save();
                }
                if (count != 0) {
                    b1Bean.setAverrate(allRate / count);
                }

                int oxSportTimes = oxyenTime * 60;
                Logger.t(TAG).e("更新运动详情, 有氧运动时长" + oxSportTimes);
                b1Bean.setOxsporttimes(oxSportTimes);
                b1Bean.save();
                readSportModelDataNextDay();
            } catch (Exception e) {
                e.printStackTrace();
                readSportModelDataNextDay();
            }
        } else {
            // A stream that does not start with the A1 tag is logged and skipped without saving
            // anything.
            Logger.t(TAG).e("数据有误:" + ConvertHelper.byte2HexForShow(new byte[]{data[0]}));
            readSportModelDataNextDay();
        }
    }

    /**
     * Logs one tag byte between separator lines, marking block boundaries in the GPS log.
     */
    private static void printHeader(byte tag) {
        //包头
        Logger.t(TAG + "-GPS-").e("===================" + ConvertHelper.byte2HexForShow(new byte[]{tag}) + "===================");
    }

    /**
     * Decodes the A1 block into a SportModelHeadBean. Tag at 0, length at 1, and a time sub-block
     * tagged at 2. That sub-block holds little-endian 32-bit start and stop timestamps in seconds
     * at 4-7 and 8-11, plus a duration at 12-15. Next comes a sub-block tagged at 16 whose length
     * byte at 17 decides where every later field sits.
     */
    public static SportModelHeadBean paresA1Content(byte[] data, BindDataBean mBindDataBean) {
        Logger.t(TAG + "-GPS-").e("===================开始解析A1数据块===================");
        printHeader(data[0]);
        String[] hex = ConvertHelper.byte2HexToStrArr(data);
        int[] int0x10 = ConvertHelper.byte2HexToIntArr(data);

        byte[] startTime = new byte[4];
        System.arraycopy(data, 4, startTime, 0, 4);
        byte[] stopTime = new byte[4];
        System.arraycopy(data, 8, stopTime, 0, 4);
        byte[] dateByte = new byte[4];
        System.arraycopy(data, 12, dateByte, 0, 4);

        String[] tStrArr = ConvertHelper.byte2HexToStrArr(startTime);
        String startTimeHex = tStrArr[3] + tStrArr[2] + tStrArr[1] + tStrArr[0];
        // Parsed as an int, so a hex value above 7FFFFFFF throws NumberFormatException; inside
        // paresContent that exception is caught.
        int timestamp = Integer.parseInt(startTimeHex, 16);
        String[] stoptStrArr = ConvertHelper.byte2HexToStrArr(stopTime);
        String stopTimeHex = stoptStrArr[3] + stoptStrArr[2] + stoptStrArr[1] + stoptStrArr[0];
        int stopTimestamp = Integer.parseInt(stopTimeHex, 16);
        String[] dateStrArr = ConvertHelper.byte2HexToStrArr(dateByte);
        String dateBytesHex = dateStrArr[3] + dateStrArr[2] + dateStrArr[1] + dateStrArr[0];
        int dateInt = Integer.parseInt(dateBytesHex, 16);

        TimeBean startTimeBean = TimeBean.getTimeBeanByTimestampSecond(timestamp);
        TimeBean stopTimeBean = TimeBean.getTimeBeanByTimestampSecond(stopTimestamp);
        Logger.t(TAG + "-GPS-").e("===================B1-时间===================");
        printHeader(data[2]);

        //开始时间
        Logger.t(TAG + "-GPS-").e("开始时间：" + startTimeBean.toString());
        //结束时间
        Logger.t(TAG + "-GPS-").e("结束时间：" + stopTimeBean.toString());

        // data[17] counts the sub-block's content bytes. Adding 2 for its tag and length byte
        // gives its full size, and the next sub-block's tag sits at data[17] + 18.
        byte b2AndB3Length = data[17];
        int b2Length = b2AndB3Length + 2;

        String stepStr = hex[21] + hex[20] + hex[19] + hex[18];
        String distanceStr = hex[25] + hex[24] + hex[23] + hex[22];
        String caloriesStr = hex[29] + hex[28] + hex[27] + hex[26];
        int rateTime = Integer.parseInt(hex[33] + hex[32] + hex[31] + hex[30], 16);

        // Steps are parsed as a long, so a value above Integer.MAX_VALUE becomes 0 rather than
        // throwing; distance and calories use Integer.valueOf and throw instead.
        long result = Long.parseLong(stepStr, 16);
        long step = (result <= Integer.MAX_VALUE && result >= Integer.MIN_VALUE) ? result : 0L;
        int calories = Integer.valueOf(caloriesStr, 16);
        int distance = Integer.valueOf(distanceStr, 16);

        // Heart rates are single bytes at 34, 35 and 36. Pace, speed and cadence follow as
        // little-endian 16-bit max, average and min triples at 37-42, 43-48 and 49-54.
        int maxHeartRate = Integer.parseInt(hex[34], 16);
        int avgHeartRate = Integer.parseInt(hex[35], 16);
        int minHeartRate = Integer.parseInt(hex[36], 16);

        int maxPace = Integer.valueOf(hex[38] + hex[37], 16);
        int avgPace = Integer.valueOf(hex[40] + hex[39], 16);
        int minPace = Integer.valueOf(hex[42] + hex[41], 16);

        int maxSpeed = Integer.valueOf(hex[44] + hex[43], 16);
        int avgSpeed = Integer.valueOf(hex[46] + hex[45], 16);
        int minSpeed = Integer.valueOf(hex[48] + hex[47], 16);

        int maxCadence = Integer.valueOf(hex[50] + hex[49], 16);
        int avgCadence = Integer.valueOf(hex[52] + hex[51], 16);
        int minCadence = Integer.valueOf(hex[54] + hex[53], 16);

        long cumulativeDecline;
        long cumulativeClimb;
        long minAltitude;
        long maxAltitude;
        long avgAltitude;
        //B2较长时才带有海拔数据
        if (b2Length > 39) {
            // Bytes 55-74 are read only when data[17] is above 37. Example: data[17] = 57 gives
            // size 59, so max, average and min altitude, climb and decline are read; data[17] = 37
            // gives size 39, and all five stay 0.
            maxAltitude = Long.valueOf(hex[58] + hex[57] + hex[56] + hex[55], 16);
            avgAltitude = Long.valueOf(hex[62] + hex[61] + hex[60] + hex[59], 16);
            minAltitude = Long.valueOf(hex[66] + hex[65] + hex[64] + hex[63], 16);
            cumulativeClimb = Integer.valueOf(hex[70] + hex[69] + hex[68] + hex[67], 16);
            cumulativeDecline = Integer.valueOf(hex[74] + hex[73] + hex[72] + hex[71], 16);
        } else {
            maxAltitude = 0L;
            avgAltitude = 0L;
            minAltitude = 0L;
            cumulativeClimb = 0L;
            cumulativeDecline = 0L;
        }

        Logger.t(TAG + "-GPS-").e("===================B2-运动数据===================");
        printHeader(data[16]);

        //总计步
        Logger.t(TAG + "-GPS-").e("总计步：" + step);
        //总距离
        Logger.t(TAG + "-GPS-").e("总距离：" + distance);
        //总卡路里
        Logger.t(TAG + "-GPS-").e("总卡路里：" + calories);
        //总运动量
        Logger.t(TAG + "-GPS-").e("总运动量：" + rateTime);

        // Later fields are placed relative to L = data[17]. The sub-block tagged at L + 18 holds a
        // 16-bit count at L + 20 to L + 21, a single byte at L + 22 and a 16-bit count at L + 23
        // to L + 24. Example: L = 37 puts the tag at 55 and these fields at 57-58, 59 and 60-61.
        int modelCount = Integer.valueOf(hex[b2AndB3Length + 21] + hex[b2AndB3Length + 20], 16);
        int walkingCount = Integer.valueOf(hex[b2AndB3Length + 24] + hex[b2AndB3Length + 23], 16);
        //总暂停时间
        int walkingDuration = int0x10[b2AndB3Length + 22];

        Logger.t(TAG + "-GPS-").e("===================B3-其他信息===================");
        printHeader(data[b2AndB3Length + 18]);
        //总记录条数
        Logger.t(TAG + "-GPS-").e("总记录条数：" + modelCount);
        //暂停次数
        Logger.t(TAG + "-GPS-").e("暂停次数：" + walkingCount);
        //总暂停时间
        Logger.t(TAG + "-GPS-").e("总暂停时间：" + walkingDuration);

        // The next sub-block is tagged at L + 25, with its 16-bit CRC at L + 27 to L + 28 (bytes
        // 64-65 when L = 37).
        int crc = Integer.parseInt(hex[b2AndB3Length + 28] + hex[b2AndB3Length + 27], 16);

        //CRC
        Logger.t(TAG + "-GPS-").e("===================B4-CRC===================");
        printHeader(data[b2AndB3Length + 25]);
        Logger.t(TAG + "-GPS-").e("CRC：" + crc);

        // The last sub-block is tagged at L + 29. It holds a 16-bit sport type at L + 31 to L + 32
        // and a one-byte display type at L + 33 (bytes 68-69 and 70 when L = 37).
        int sportType = Integer.parseInt(hex[b2AndB3Length + 32] + hex[b2AndB3Length + 31], 16);
        int dataShowType = int0x10[b2AndB3Length + 33];

        Logger.t(TAG + "-GPS-").e("===================B5-运动类型===================");
        printHeader(data[b2AndB3Length + 29]);
        Logger.t(TAG + "-GPS-").e("运动类型：" + sportType);
        Logger.t(TAG + "-GPS-").e("数据展示类型：" + dataShowType);
        Logger.t(TAG + "-GPS-").e("===================结束解析A1数据块===================");

        // The final constructor argument is true only for display types 1, 2, 5 and 6.
        SportModelHeadBean sportModelHeadBean = new SportModelHeadBean(mBindDataBean.getAccount(),
                mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), startTimeBean,
                stopTimeBean, (int) step, distance, calories, rateTime, modelCount,
                walkingDuration, walkingCount, crc, 0, sportType,
                dataShowType == 1 || dataShowType == 2 || dataShowType == 5 || dataShowType == 6);
        sportModelHeadBean.setMaxHeartRate(maxHeartRate);
        sportModelHeadBean.setVersion(1);
        sportModelHeadBean.setMinHeartRate(minHeartRate);
        sportModelHeadBean.setAvgHeartRate(avgHeartRate);
        sportModelHeadBean.setMaxPace(maxPace);
        sportModelHeadBean.setMinPace(minPace);
        sportModelHeadBean.setAvgPace(avgPace);
        sportModelHeadBean.setMaxSpeed(maxSpeed);
        sportModelHeadBean.setMinSpeed(minSpeed);
        sportModelHeadBean.setAvgSpeed(avgSpeed);
        sportModelHeadBean.setMaxCadence(maxCadence);
        sportModelHeadBean.setMinCadence(minCadence);
        sportModelHeadBean.setAvgCadence(avgCadence);
        sportModelHeadBean.setMaxAltitude((int) maxAltitude);
        sportModelHeadBean.setAvgAltitude((int) avgAltitude);
        sportModelHeadBean.setMinAltitude((int) minAltitude);
        sportModelHeadBean.setCumulativeClimb((int) cumulativeClimb);
        sportModelHeadBean.setCumulativeDecline((int) cumulativeDecline);

        sportModelHeadBean.setDataType(dataShowType);
        // The mode preference is read again here, not taken from the mode field.
        sportModelHeadBean.setA7ProtectSportType(SpUtil.getInt(ZalteViaApplication.instance, "multsportmode_function_type", 0));
        // The value from bytes 12-15 becomes the sport duration.
        sportModelHeadBean.setSportDuration(dateInt);
        return sportModelHeadBean;
    }

    /**
     * Log labels for the status bits of a GPS point. Values outside 0-3 map to unknown, including
     * the negative values that a sign-extended status byte can produce.
     */
    private static String getSportStateDes(int state) {
        String stateStr = "";
        switch (state) {
            case 0:
                stateStr = "结束";
                break;
            case 0x01:
                stateStr = "起始";
                break;
            case 0x02:
                stateStr = "过程中";
                break;
            case 0x03:
                stateStr = "暂停";
                break;
            default:
                stateStr = "unknown";
                break;
        }
        return stateStr;
    }

    /**
     * Log label for the two precision bits of a GPS point; a value of 3 maps to unknown.
     */
    private static String getSignalDes(int signal) {
        String signalStr = "";
        switch (signal) {
            case 0:
                signalStr = "无";
                break;
            case 0x01:
                signalStr = "弱";
                break;
            case 0x02:
                signalStr = "强";
                break;
            default:
                signalStr = "unknown";
                break;
        }
        return signalStr;
    }

    /**
     * Parses up to eight hex digits as a long and keeps the low 32 bits, so a value with the top
     * bit set comes out negative: FFFFFFFF gives -1 and FFFFFF9C gives -100. Null or empty input
     * gives 0.
     */
    public static int hexStringToInt(String hexValue) {
        if (hexValue == null || hexValue.isEmpty()) return 0;
        return (int) Long.parseLong(hexValue, 16);
    }

    /**
     * Returns a new array of length bytes copied from src starting at start. System.arraycopy
     * throws ArrayIndexOutOfBoundsException when the range runs outside src, and a negative length
     * fails when the array is allocated.
     */
    public static byte[] copyBlockContent(byte[] src, int length, int start) throws ArrayIndexOutOfBoundsException {
        byte[] blockContent = new byte[length];
        System.arraycopy(src, start, blockContent, 0, blockContent.length);
        return blockContent;
    }

    /**
     * Content of each A2 block from the current GPS slot. paresA2Content2BlockList fills it and
     * paresContent reads it right after; it is cleared at each split.
     */
    List<byte[]> a2ContentList = new ArrayList<>();

    /**
     * Splits the data after A1 into blocks. Each block is a -94 tag, a little-endian 16-bit length
     * and that many content bytes. Scanning stops at the first other tag. A block whose end
     * runs past the end of the data is not added and ends the scan. Example: length 0x0030 at
     * bytes 1-2 means content 3..50 and the next tag at 51.
     */
    private void paresA2Content2BlockList(byte[] data) {
        a2ContentList.clear();
        // Only single-byte get calls follow, so the byte order set here does not affect them;
        // ConvertHelper.mergeByte2Hex joins the two length bytes.
        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int len = data.length;
        boolean valid = true;
        while (bb.position() < len
                && valid) {
            byte b1 = bb.get();
            valid = (b1 == -94);
            if (!valid) continue;
            byte low = bb.get();
            byte high = bb.get();
            int contentLength = ConvertHelper.mergeByte2Hex(high, low);
            int fromIndex = bb.position();
            int overLength = fromIndex + contentLength;
            // Stopping here keeps the blocks already split off; a truncated final block is dropped
            // rather than read short.
            if (overLength > data.length) {
                break;
            }
            bb.position(overLength);
            byte[] blockResult = copyBlockContent(data, contentLength, fromIndex);
            a2ContentList.add(blockResult);
        }
    }

    /**
     * Mode preference captured when the slot's last packet arrived. paresContent passes it to
     * paresA2Content, which stores it in each SportModeGpsBean.
     */
    private int mode = 0;

    /**
     * Decodes one A2 block into a record plus a saved SportModeGpsBean of its GPS points. Byte 2
     * is the rate; little-endian 16-bit values sit at 5-6, 7-8, 9-10 and 11-12. When
     * sportHead.isHaveAltitude() is true, a 32-bit altitude sits at 13-16 and the pause flag and
     * points shift by four bytes. The returned record is not saved here; paresContent saves it.
     */
    public static SportModelOriginBean paresA2Content(SportModelHeadBean sportHead, BindDataBean mBindDataBean, byte[] data,
                                                      int index, int maxIndex, int mode) {
        Logger.t(TAG + "-GPS-").e("===================开始解析A2数据块===================");
        Logger.t(TAG + "-GPS-").e("A2数据块:" + ConvertHelper.byte2HexForShow(data));
        boolean haveAltitude = sportHead.isHaveAltitude();
        int gpsItemLength = 11;
        // Point count is the block length minus (data[4] + 8), divided by 11 and truncated.
        // Example: a 74-byte block with data[4] = 10 gives (74 - 18) / 11 = 5 points, and the
        // 1-byte remainder is ignored.
        int gpsCount = (data.length - (data[4] + 8)) / gpsItemLength;
        String[] hex = ConvertHelper.byte2HexToStrArr(data);
        int[] int0x10 = ConvertHelper.byte2HexToIntArr(data);

        Logger.t(TAG + "-GPS-").e("===================C1-心率===================");
        int rate = int0x10[2];
        Logger.t(TAG + "-GPS-").e("心率：" + rate);

        int step = ConvertHelper.mergeByte2Hex(data[6], data[5]);
        int distance = ConvertHelper.mergeByte2Hex(data[8], data[7]);
        int calorie = ConvertHelper.mergeByte2Hex(data[10], data[9]);
        int sportValue = ConvertHelper.mergeByte2Hex(data[12], data[11]);
        int altitude;
        if (haveAltitude) {
            String altitudeStr = hex[16] + hex[15] + hex[14] + hex[13];
            // Read through hexStringToInt, so the altitude keeps the sign of a 32-bit value.
            altitude = hexStringToInt(altitudeStr);
            Logger.t(TAG).e("-paresA2Content-: 海拔| index = " + index + " " + altitudeStr + " ---> " + altitude);
        } else {
            altitude = 0;
        }

        Logger.t(TAG + "-GPS-").e("===================C2-运动信息===================");
        Logger.t(TAG + "-GPS-").e("计步：" + step);
        Logger.t(TAG + "-GPS-").e("距离：" + distance);
        Logger.t(TAG + "-GPS-").e("卡路里：" + calorie);
        Logger.t(TAG + "-GPS-").e("运动量：" + sportValue);
        Logger.t(TAG + "-GPS-").e("海拔：" + altitude);


        Logger.t(TAG + "-GPS-").e("===================C3-暂停标志位===================");
        int pauseFlag = int0x10[(haveAltitude ? 4 : 0) + 15];
        Logger.t(TAG + "-GPS-").e("暂停标识：" + pauseFlag);
        Logger.t(TAG + "-GPS-").e("===================C4-暂停标志位===================");

        int[] locationPrecisions = new int[gpsCount];
        int[] sportStatuses = new int[gpsCount];
        double[] latitudes = new double[gpsCount];
        double[] longitudes = new double[gpsCount];
        List<Double> locator_latitudes = new ArrayList<>();
        List<Double> locator_longitudes = new ArrayList<>();
        List<Integer> locator_location_precision = new ArrayList<>();
        List<Integer> locator_sport_status = new ArrayList<>();
        int begin = 18;
        if (haveAltitude) {
            begin = 22;
        }
        double prevLatitude = 0.0;
        double prevLongitude = 0.0;
        boolean hasPrevPoint = false;
        // In each point, byte 0 holds precision in its low two bits and status in the rest. Bytes
        // 1-4 hold latitude and bytes 5-8 longitude, as little-endian 32-bit values; bytes 9-10
        // are not read.
        for (int i = 0; i < gpsCount; i++) {
            int start = i * gpsItemLength + begin;
            byte status_and_precision_value = data[start];
            int location_precision = status_and_precision_value & 3;
            // The shift works on the sign-extended byte: 0x0A gives precision 2 and status 2,
            // while 0xC5 gives precision 1 and status -15.
            int sport_status = status_and_precision_value >> 2;
            locationPrecisions[i] = location_precision;
            sportStatuses[i] = sport_status;

            String wdStr = hex[start + 4] + hex[start + 3] + hex[start + 2] + hex[start + 1];
            String jdStr = hex[start + 8] + hex[start + 7] + hex[start + 6] + hex[start + 5];
            // Long.valueOf followed by intValue keeps the low 32 bits, so a value with the top bit
            // set comes out negative.
            int latitudeInt = Long.valueOf(wdStr, 16).intValue();
            int longitudeInt = Long.valueOf(jdStr, 16).intValue();
            // Dividing by 1E06 and rounding to six places turns 22543210 into 22.54321.
            double latitude = Double.parseDouble(decimalFormat.format(latitudeInt / 1E06));
            double longitude = Double.parseDouble(decimalFormat.format(longitudeInt / 1E06));

            double pointDistance;
            // Until a non-zero point has been kept, every point gets distance 0 and is stored as
            // read.
            if (hasPrevPoint) {
                pointDistance = GPSSportDataUtil.getDistanceWith2Points(prevLatitude, prevLongitude,
                        latitude, longitude);
            } else {
                pointDistance = 0.0;
            }
            Logger.t(TAG + "-GPS-").e("index=[" + index + "/" + maxIndex + "] 信号强度:" + getSignalDes(location_precision)
                    + ",状态:" + getSportStateDes(sport_status) + ",坐标 [" + latitude + ","
                    + longitude + "] distance=" + pointDistance);
            // A point that jumps more than 10000 from the last stored non-zero one (in the unit
            // returned by getDistanceWith2Points) is stored as 0,0 instead of its coordinates.
            if (pointDistance >= 0.0 && pointDistance <= 10000.0) {
                latitudes[i] = latitude;
                longitudes[i] = longitude;
                // A 0,0 point is stored but does not become the reference, so the next point is
                // compared with the last real one.
                if (latitude != 0.0 || longitude != 0.0) {
                    prevLatitude = latitude;
                    prevLongitude = longitude;
                    hasPrevPoint = true;
                }
            } else {
                latitudes[i] = 0.0;
                longitudes[i] = 0.0;
            }
        }

        // One GPS bean per A2 block is saved at once, keyed by the header's start time and CRC,
        // the mode and this block's index.
        new SportModeGpsBean(mBindDataBean.getAccount(),
                mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(),
                sportHead.getStartTime(), mode, sportHead.getCrc(), index, locationPrecisions,
                sportStatuses, latitudes, longitudes).save();

        // index and maxIndex, the 1-based position and the block count, go into the record so the
        // block order is kept.
        SportModelOriginBean spor = new SportModelOriginBean(mBindDataBean.getAccount(),
                mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), sportHead.getStartTime(),
                index, maxIndex, rate, step, sportValue,
                distance, calorie, pauseFlag, sportHead.getCrc());
        spor.setAltitude(altitude);
        return spor;
    }
}
