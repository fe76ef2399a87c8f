/*
 * Turns a raw sleep payload read from a band into stored SleepInfoBean records. handler runs on a
 * pool thread and drives the steps: paseA1SleepV1Data cuts the payload into 0xA1 records, and
 * parseItemSleepV1Data splits each record into tagged 0xA2 to 0xA7 blocks held in a
 * SleepItemContent. pasrseSleepInfoBlock then fills one bean from the base, insomnia and curve
 * blocks. Each bean with valid times goes to saveSleep, where haveSameSleep skips a bean identical
 * to a stored one, deletes a stored sleep it overlaps and bumps a per-date version row. The
 * isZKSleepTag field carries state from a record's 0xA3 block to its 0xA5 block, and setContext
 * and setBindDataBean must be called before handler runs.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.InsomniaTimeBean;
import com.evmero.zaltevia.modle.SleepCrcBean;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import app.logging.StringFormatter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SleepV1Handler {
    /**
     * Every log call in this class goes through Logger.t(TAG).
     */
    private static final String TAG = SleepV1Handler.class.getSimpleName();
    final byte[] sleep = new byte[]{
            (byte) 0xA1, 0x18, 0x00,
            (byte) 0xA2, 0x08, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08,
            (byte) 0xA3, 0x01, 0x0B,
            (byte) 0xA4, 0x02, 0x0C, (byte) 0xCC,
            (byte) 0xA5, 0x03, 0x0D, (byte) 0xDD, (byte) 0xDD,
            (byte) 0xA6, 0x02, 0x01, (byte) 0xFF,
            (byte) 0xA7, 0x02, 0x01, (byte) 0xFF};
    /**
     * Read in haveSameSleep for the SharedPreferences lookups and for the "is_sleep_update" write.
     * It is set only through setContext.
     */
    Context mContext;
    /**
     * Supplies the account, Bluetooth address and bind flag for new DateVersionReadAgain rows, and
     * is handed to each bean in pasrseBaseSleepBlock. It is set only through setBindDataBean.
     */
    BindDataBean bindDataBean;
    /**
     * Parse state shared between parseItemSleepV1Data and getBlockContent. It is reset on each
     * 0xA3 block and set when that block's last byte is 0x02. It is never reset elsewhere, so a
     * record's 0xA3 block must come before its 0xA5 block for the flag to describe that record.
     */
    private boolean isZKSleepTag = false;

    /**
     * Copies lenBlock bytes starting at index start. If the range runs past the end of content,
     * System.arraycopy throws an out-of-bounds exception, and a negative lenBlock fails when the
     * array is allocated. Both callers catch Exception.
     */
    private byte[] copyBlockContent(byte[] content, int lenBlock, int start) throws ArrayIndexOutOfBoundsException {
        byte[] tmp = new byte[lenBlock];
        System.arraycopy(content, start, tmp, 0, lenBlock);
        return tmp;
    }


    /**
     * Called with the buffer just past a tag byte. Buffer positions equal indexes in content
     * because the buffer wraps content from offset 0, so the block is copied straight from
     * content. The buffer is then left at the first byte after the block.
     */
    private byte[] getBlockContent(ByteBuffer buffer, String blockTag, byte[] content) {
        byte[] out = null;
        try {
            // For every tag except 0xA5, this single byte is the whole length.
            int len = buffer.get();
            if (blockTag.equals("0xA5")) {//may over 255 bytes
                byte buffer5a = buffer.get();
                // For 0xA5, a second length byte is read and combined with the first. The first
                // byte read is passed as the second argument to twoByteToUnsignedInt.
                len = ConvertHelper.twoByteToUnsignedInt(buffer5a, (byte) len);
            }
            int start = buffer.position();
            if (blockTag.equals("0xA5") && isZKSleepTag) {
                //中科曲线每字节4个点
                len = (len % 4 == 0 ? len / 4 : len / 4 + 1);
                ((Buffer) buffer).position(start + len);
            } else {
                ((Buffer) buffer).position(start + len);
            }
            out = copyBlockContent(content, len, start);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get an empty array, not null, so the block counts as present. Downstream
            // parsers then drop it through their length checks.
            return new byte[]{};
        }
        return out;
    }

    /**
     * Splits one record body into its blocks. Each loop pass reads one tag byte; unknown tags
     * match no case, so scanning moves on one byte at a time without consuming a length. A block
     * that appears twice overwrites the earlier one.
     */
    private SleepItemContent parseItemSleepV1Data(byte[] content) {
        SleepItemContent sleepItemContent = new SleepItemContent();
        int lenTotal = content.length;
        ByteBuffer buffer = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.position() < lenTotal) {
            byte tag = buffer.get();//a2,a3,a4,a5,a6,a7
            byte[] blockContent;
            switch (tag) {
                case (byte) 0xA2:
                    blockContent = getBlockContent(buffer, "0xA2", content);
                    sleepItemContent.setCrcBlockBytes(blockContent);
                    break;
                case (byte) 0xA3:
                    isZKSleepTag = false;
                    blockContent = getBlockContent(buffer, "0xA3", content);
                    sleepItemContent.setBaseSleepBlockBytes(blockContent);
                    if (blockContent.length > 0) {
                        // The ZK curve mode is taken from the last byte of the 0xA3 block. When
                        // that block is exactly 36 bytes, this is the same byte
                        // pasrseBaseSleepBlock reads as accurateType.
                        if (blockContent[blockContent.length - 1] == 0x02) {
                            isZKSleepTag = true;
                        }
                    }
                    break;
                case (byte) 0xA4:
                    blockContent = getBlockContent(buffer, "0xA4", content);
                    sleepItemContent.setInsominaBlockBytes(blockContent);
                    break;
                case (byte) 0xA5:
                    blockContent = getBlockContent(buffer, "0xA5", content);
                    sleepItemContent.setSleepCurveBlockBytes(blockContent);
                    break;
                case (byte) 0xA6:
                    blockContent = getBlockContent(buffer, "0xA6", content);
                    Logger.t(TAG).i(app.logging.StringFormatter.appendList(blockContent,
                            new StringBuilder("parseItemSleepV1Data: ")));
                    // The first byte becomes lastLength and the second becomes nextLength. A
                    // shorter block keeps SleepItemContent's defaults of 0 and 1.
                    int[] sleepLastNext = ConvertHelper.byte2HexToIntArr(blockContent);
                    if (sleepLastNext != null && sleepLastNext.length >= 1) {
                        sleepItemContent.setLastLength(sleepLastNext[0]);
                    }
                    if (sleepLastNext != null && sleepLastNext.length >= 2) {
                        sleepItemContent.setNextLength(sleepLastNext[1]);
                    }
                    break;
                case (byte) 0xA7:
                    blockContent = getBlockContent(buffer, "0xA7", content);
                    sleepItemContent.setInsominaBlockBytesV2(blockContent);
                    break;
            }

        }
        return sleepItemContent;
    }


    /**
     * Returns true only when a stored sleep has the same sleep time, wake time and sleep line.
     * That case causes no database change. In every other case the method may delete one
     * overlapping stored sleep and updates the version row, so saveSleep must call it before
     * saving.
     */
    private boolean haveSameSleep(SleepInfoBean bean) {
        // Stored sleeps are grouped under a date key derived from both times. Only sleeps under
        // the same key are checked for overlap.
        String date = SleepInfoBean.getSleepDate(bean.getSleepTime(), bean.getWakeTime());
        List<SleepInfoBean> sleepList = SqlHelperUtil.getInstance().getSleepV1List(date);
        boolean haveSame = false;
        String curSleepTime = bean.getSleepTime().getDateAndClockForDb();
        String curWakeTime = bean.getWakeTime().getDateAndClockForDb();
        for (SleepInfoBean sqlBean : sleepList) {
            String sqlSleepTime = sqlBean.getSleepTime().getDateAndClockForDb();
            String sqlWakeTime = sqlBean.getWakeTime().getDateAndClockForDb();
            // Two intervals overlap when each starts before the other ends; the comparisons are
            // strict. For example, a stored sleep ending at 07:00 does not overlap a new one
            // starting at 07:00. The times are compared as strings in the getDateAndClockForDb
            // format.
            if (curSleepTime.compareTo(sqlWakeTime) < 0 && curWakeTime.compareTo(sqlSleepTime) > 0) {
                if (curSleepTime.equals(sqlSleepTime) && curWakeTime.equals(sqlWakeTime)) {
                    if (bean.getSleepLine() != null) {
                        if (bean.getSleepLine().equals(sqlBean.getSleepLine())) {
                            //已经存在
                            haveSame = true;
                            break;
                        }
                        //保存发现有不同时,删除掉，再次更新
                        cn.peldevo.commons.util.CommonUtils.newDeleteQuery(SleepInfoBean.class)
                                .where("SIBFlags=?", sqlBean.getSIBFlag())
                                .execute();
                        Logger.t(TAG).i("保存睡眠 saveSleep: 睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                    }
                } else {
                    //重叠，需要删除之前的睡眠_冲突，更新现在的睡眠
                    Logger.t(TAG).i("保存睡眠 saveSleep: 睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                    // A partial overlap also removes the stored row, so the newest reading wins.
                    new Delete().from(SleepInfoBean.class)
                            .where("SIBFlags=?", sqlBean.getSIBFlag())
                            .execute();
                }
                haveSame = false;
                // Because of this break, only the first overlapping stored sleep is handled, even
                // if several overlap the new one.
                break;
            }

        }
        if (!haveSame) {
            // Reached whenever the bean will be saved. The flag is set before the version
            // bookkeeping, and that bookkeeping runs only for a bound device.
            SpUtil.saveBoolean(mContext, "is_sleep_update", true);
            //保存起来
            String account = SpUtil.getString(mContext, "info_account_name", "");
            boolean isBinder = SpUtil.getBoolean(mContext, "ble_is_binder", false);
            if (isBinder) {
                //读取上传表
                DateVersionReadAgain dateAgain = StringFormatter
                        .selectFrom(DateVersionReadAgain.class)
                        .where("Accounts=?", account)
                        .where("isBinds=?", true)
                        .where("Dates=?", date)
                        .executeSingle();
                // With no read-again row for this account and date, the new row's version is
                // derived from the download table. For example, a downloaded version of 3 gives
                // version 4 with finishOriginal true and finishspo2hOriginal 1. A downloaded
                // version of 0 gives version 1 with both unfinished.
                if (dateAgain == null) {
                    //不存在，下载表
                    DateVersionDown dateVersionDown = StringFormatter
                            .selectFrom(DateVersionDown.class)
                            .where("Accounts=?", account)
                            .where("Dates=?", date)
                            .executeSingle();
                    if (dateVersionDown != null) {
                        Logger.t(TAG).i("读取上传插入睡眠,即不存在读取表，但存在下载表");
                        int version = dateVersionDown.getVersionInt();
                        // The lookup above used the account stored in SharedPreferences, but the
                        // new row takes its account from bindDataBean.
                        DateVersionReadAgain dateVersionRead = new DateVersionReadAgain(bindDataBean.getAccount(), bindDataBean.getBluetoothAddress(), bindDataBean.isBind(), date);
                        dateVersionRead.setDateVersion(version + 1);
                        if (version == 0) {
                            dateVersionRead.setFinishOriginal(false);
                            dateVersionRead.setFinishspo2hOriginal(0);
                        } else {
                            dateVersionRead.setFinishOriginal(true);
                            dateVersionRead.setFinishspo2hOriginal(1);
                        }
                        dateVersionRead.save();
                    } else {
                        Logger.t(TAG).i("读取上传插入睡眠,即不存在读取表，也不存在下载表");
                        DateVersionReadAgain dateVersionRead = new DateVersionReadAgain(bindDataBean.getAccount(), bindDataBean.getBluetoothAddress(), bindDataBean.isBind(), date);
                        dateVersionRead.setDateVersion(1);
                        dateVersionRead.setFinishOriginal(false);
                        dateVersionRead.setFinishspo2hOriginal(0);
                        dateVersionRead.save();
                    }
                } else {
                    Logger.t(TAG).i("读取上传插入睡眠,存在读取表,版本号自动加1");
                    // An existing row for this date just has its version raised by one, for
                    // example from 2 to 3.
                    int version = dateAgain.getDateVersion();
                    dateAgain.setDateVersion(version + 1);
                    dateAgain.save();
                }
            }
        }
        return haveSame;
    }

    /**
     * Saves a bean unless haveSameSleep found an identical stored sleep. The wake and sleep
     * TimeBean rows are saved before the bean itself. Completion is then reported through
     * SynDataCompleteManager.
     */
    private void saveSleep(SleepInfoBean bean) {
        if (haveSameSleep(bean)) return;
        Logger.t(TAG).i("数据库中，不存在的睡眠【sql】: " + bean.toLogString());
        bean.getWakeTime().save();
        bean.getSleepTime().save();
        bean.save();
        SynDataCompleteManager.getInstance().sendSaveSleepDataCompleteMsg(bean);
    }

    /**
     * Holds the raw blocks of one record. A null array means the record had no block with that
     * tag.
     */
    public class SleepItemContent {
        private byte[] baseSleepBlockBytes = null;
        private byte[] crcBlockBytes = null;
        private byte[] insominaBlockBytes = null;
        private byte[] insominaBlockBytesV2 = null;
        private byte[] sleepCurveBlockBytes = null;
        /**
         * Defaults used when a record has no 0xA6 block: lastLength 0 and nextLength 1.
         */
        private int lastLength = 0;
        private int nextLength = 1;

        public byte[] getBaseSleepBlockBytes() {
            return baseSleepBlockBytes;
        }

        public byte[] getCrcBlockBytes() {
            return crcBlockBytes;
        }

        public byte[] getInsominaBlockBytes() {
            return insominaBlockBytes;
        }


        public byte[] getSleepCurveBlockBytes() {
            return sleepCurveBlockBytes;
        }


        public void setBaseSleepBlockBytes(byte[] baseSleepBlockBytes) {
            this.baseSleepBlockBytes = baseSleepBlockBytes;
        }

        public void setCrcBlockBytes(byte[] crcBlockBytes) {
            this.crcBlockBytes = crcBlockBytes;
        }

        public void setInsominaBlockBytes(byte[] insominaBlockBytes) {
            this.insominaBlockBytes = insominaBlockBytes;
        }

        public void setSleepCurveBlockBytes(byte[] sleepCurveBlockBytes) {
            this.sleepCurveBlockBytes = sleepCurveBlockBytes;
        }

        public int getLastLength() {
            return lastLength;
        }

        public int getNextLength() {
            return nextLength;
        }

        public void setLastLength(int lastLength) {
            this.lastLength = lastLength;
        }

        public void setNextLength(int nextLength) {
            this.nextLength = nextLength;
        }

        public byte[] getInsominaBlockBytesV2() {
            return insominaBlockBytesV2;
        }

        public void setInsominaBlockBytesV2(byte[] insominaBlockBytesV2) {
            this.insominaBlockBytesV2 = insominaBlockBytesV2;
        }
    }

    /**
     * Returns at once and does the work on a pool thread. Exceptions raised while parsing do not
     * reach the caller. dayNumber is how many days back from today the payload belongs to, and it
     * is used to work out the year.
     */
    public void handler(final byte[] content, final int dayNumber) throws Exception {
        //处理结束后，要确保睡眠已经存在到数据库
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<byte[]> sleepList = paseA1SleepV1Data(content);
                for (int i = 0; i < sleepList.size(); i++) {
                    byte[] sleepDataItem = sleepList.get(i);
                    SleepItemContent sleepItemContent = parseItemSleepV1Data(sleepDataItem);
                    byte[] baseSleepBlockBytes = sleepItemContent.getBaseSleepBlockBytes();
                    byte[] insominaBlockBytes = sleepItemContent.getInsominaBlockBytes();
                    byte[] insominaBlockBytesV2 = sleepItemContent.getInsominaBlockBytesV2();
                    byte[] sleepCurveBlockBytes = sleepItemContent.getSleepCurveBlockBytes();

                    byte[] crcBlockBytes = sleepItemContent.getCrcBlockBytes();
                    // Parsed only for the log line below; the CRC values are not checked against
                    // the data. An 0xA2 block must be present, because pasrseCrcBlock reads its
                    // length directly.
                    SleepCrcBean sleepCrcBean = pasrseCrcBlock(crcBlockBytes);
                    Logger.t(TAG).i("sleepv1->:sleepCrcBean: " + sleepCrcBean);
                    SleepInfoBean sleepInfoBean = pasrseSleepInfoBlock(dayNumber, baseSleepBlockBytes, insominaBlockBytes, insominaBlockBytesV2, sleepCurveBlockBytes);
                    //记录上一次 下一次
                    sleepInfoBean.setLaster(sleepItemContent.getLastLength());
                    sleepInfoBean.setNext(sleepItemContent.getNextLength());
                    TimeBean sleepTime = sleepInfoBean.getSleepTime();
                    TimeBean wakeTime = sleepInfoBean.getWakeTime();
                    // The times stay unset when the base block was shorter than 35 bytes. break,
                    // like the return statements below, stops the whole batch, so later records in
                    // the payload are not saved.
                    if (sleepTime == null || wakeTime == null) {
                        break;
                    }
                    //判断日期是否合法
                    String sleepTimeStr = sleepTime.getDateAndClockForDb();
                    String wakeTimeStr = wakeTime.getDateAndClockForDb();
                    if (!DateUtil.isDateVailt(sleepTimeStr)) {
                        String errorStr = StringFormatter.concat("睡眠日期不合法，睡下：", sleepTimeStr);
                        Logger.t(TAG).e(errorStr);
                        return;
                    }
                    if (!DateUtil.isDateVailt(wakeTimeStr)) {
                        String errorStr = StringFormatter.concat("睡眠日期不合法，起床：", wakeTimeStr);
                        Logger.t(TAG).e(errorStr);
                        return;
                    }
                    saveSleep(sleepInfoBean);
                    Logger.t(TAG).i("handelr: sleepInfoBean=" + sleepInfoBean.toString());
                }
            }

        });

    }

    public void mixInsomniaAndSleepLine(SleepInfoBean bean) {
        //失眠+睡眠曲线
        bean.getInsomniaBeanList();
        String sleepCurveLine = bean.getSleepLine();
        bean.setSleepLine(sleepCurveLine);
    }

    /**
     * Walks the payload for 0xA1 headers and returns each record body without its header. Bytes
     * between records that are not 0xA1 are skipped one at a time.
     */
    public List<byte[]> paseA1SleepV1Data(byte[] content) {
        List<byte[]> sleepList = new ArrayList<>();
        int lenTotal = content.length;
        ByteBuffer buffer = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.position() < lenTotal) {
            byte tag = buffer.get();
            switch (tag) {
                case (byte) 0xA1:
                    try {
                        int index2 = buffer.get();
                        // The header's two length bytes are combined with the first byte passed as
                        // the second argument.
                        int lenA1 = ConvertHelper.twoByteToUnsignedInt(buffer.get(), (byte) index2);
                        Logger.t(TAG).i("lenght_A1:" + lenA1);
                        // The length counts the 3 header bytes (tag plus two length bytes). For
                        // example, a length of 40 leaves 37 body bytes.
                        lenA1 -= 3;//减去3代表数据头
                        int start = buffer.position();
                        ((Buffer) buffer).position(start + lenA1);
                        sleepList.add(copyBlockContent(content, lenA1, start));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return sleepList;
    }

    /**
     * Fills times, scores and durations from the base block. The block must not be null, and a
     * block under 35 bytes leaves the bean untouched. Fields are single bytes up to index 16, then
     * two-byte values from index 17 to 34. Byte 35 is optional.
     */
    public void pasrseBaseSleepBlock(int dayNumber, SleepInfoBean bean, byte[] baseSleepBlockBytes) {

        int lenBase = baseSleepBlockBytes.length;
        if (lenBase < 35) {
            return;
        }
        int[] resultHexInt = ConvertHelper.byte2HexToIntArr(baseSleepBlockBytes);
        String[] resultHexStr = ConvertHelper.byte2HexToStrArr(baseSleepBlockBytes);
        Calendar calendar = Calendar.getInstance();
        // The reference date is today minus dayNumber days. Only its year and month are used,
        // because month, day, hour and minute come from the record.
        calendar.add(Calendar.DAY_OF_YEAR, -dayNumber);
        int year = calendar.get(Calendar.YEAR);
        int Month = calendar.get(Calendar.MONTH) + 1;
        // Handles a sleep recorded in the year before the reference date. For example, with a
        // January reference date and a record month of 12, the year drops by one. Sleep and wake
        // years are worked out separately, so a sleep from December 31 to January 1 gets two
        // different years.
        if (Month == 1 && resultHexInt[0] > Month) year = year - 1;
        int year2 = calendar.get(Calendar.YEAR);
        if (Month == 1 && resultHexInt[4] > Month) year2 = year2 - 1;
        TimeBean sleepTime = new TimeBean(year, resultHexInt[0], resultHexInt[1], resultHexInt[2], resultHexInt[3]);
        TimeBean wakeTime = new TimeBean(year2, resultHexInt[4], resultHexInt[5], resultHexInt[6], resultHexInt[7]);
        Logger.t(TAG).e("-pasrseBaseSleepBlock-: 解析时间 dayNumber =  " + dayNumber + " , sleepTime = " + sleepTime.getDateAndClockAndSecondForDb()
                + " wakeTime = " + wakeTime.getDateAndClockAndSecondForDb());
        bean.setBindDataBean(bindDataBean, sleepTime, wakeTime);
        bean.setSleepTime(sleepTime);
        bean.setWakeTime(wakeTime);
        bean.setSleepTag(resultHexInt[8]);//睡眠标志
        bean.setGetUpScore(resultHexInt[9]);//起床分数
        bean.setDeepScore(resultHexInt[10]);//深睡眠分数
        bean.setSleepEfficiencyScore(resultHexInt[11]);//睡眠效率分数
        bean.setFallAsleepScore(resultHexInt[12]);//入睡分数
        bean.setSleepTimeScore(resultHexInt[13]);//总时长分数
        bean.setExitSleepMode(resultHexInt[14]);//退出模式
        bean.setSleepQuality(resultHexInt[15]);//睡眠质量
        bean.setGetUpTimes(resultHexInt[16]);//起夜次数
        // Each two-byte value puts the later byte's hex string first, so it is read little-endian.
        // For example, bytes 0x2C then 0x01 become "012C", which is 300.
        bean.setDeepAndLightMode(ConvertHelper.hexStrToInt(resultHexStr[18] + resultHexStr[17]));//深睡眠浅睡眠模式
        int deepDuration = ConvertHelper.hexStrToInt(resultHexStr[20] + resultHexStr[19]);
        bean.setDeepDuration(deepDuration);//深睡时长
        int lightDuration = ConvertHelper.hexStrToInt(resultHexStr[22] + resultHexStr[21]);
        bean.setLightDuration(lightDuration);//浅睡时长
        bean.setOtherDuration(ConvertHelper.hexStrToInt(resultHexStr[24] + resultHexStr[23]));
        int sleepDuration = ConvertHelper.hexStrToInt(resultHexStr[26] + resultHexStr[25]);
        bean.setSleepDuration(sleepDuration);
        bean.setFirstDeepDuration(ConvertHelper.hexStrToInt(resultHexStr[28] + resultHexStr[27]));//首次深睡时长
        bean.setGetUpDuration(ConvertHelper.hexStrToInt(resultHexStr[30] + resultHexStr[29]));//起夜耗时
        bean.setGetUpToDeepAve(ConvertHelper.hexStrToInt(resultHexStr[32] + resultHexStr[31]));//起夜到深睡的平均值
        bean.setOnePointDuration(ConvertHelper.hexStrToInt(resultHexStr[34] + resultHexStr[33]));
        // accurateType is set only when the block has a 36th byte. Otherwise the bean keeps its
        // default, which pasrseSleepInfoBlock and pasrseSleepCurveBlock then compare against 1 and
        // 2.
        if (lenBase > 35) {
            int accurateType = resultHexInt[35];
            bean.setAccurateType(accurateType);
        }
    }

    /**
     * Reads four little-endian 16-bit values from the first 8 bytes. A shorter block returns a
     * bean with nothing set, and a null block is not accepted.
     */
    public SleepCrcBean pasrseCrcBlock(byte[] baseCrcBlockBytes) {
        SleepCrcBean bean = new SleepCrcBean();

        int lenCrc = baseCrcBlockBytes.length;
        if (lenCrc < 8)
            return bean;
        String[] resultHexStr = ConvertHelper.byte2HexToStrArr(baseCrcBlockBytes);
        bean.setBaseSleepCrc(ConvertHelper.hexStrToInt(resultHexStr[1] + resultHexStr[0]));
        bean.setInsomniaCrc(ConvertHelper.hexStrToInt(resultHexStr[3] + resultHexStr[2]));
        bean.setSleepCurveCrc(ConvertHelper.hexStrToInt(resultHexStr[5] + resultHexStr[4]));
        bean.setAllSleepCrc(ConvertHelper.hexStrToInt(resultHexStr[7] + resultHexStr[6]));

        return bean;

    }

    /**
     * Layout: bytes 0 to 3 are single-byte fields, then ten start times at byte pairs 4 to 23 and
     * ten end times at pairs 24 to 43. The highest index read is 43, hence the 44-byte minimum.
     */
    public void pasrseInsomniaBlock(SleepInfoBean bean, byte[] insominaBlockBytes) {
        int lenInsomnia = insominaBlockBytes.length;
        if (lenInsomnia < 44) return;
        int[] resultHexInt = ConvertHelper.byte2HexToIntArr(insominaBlockBytes);
        String[] resultHexStr = ConvertHelper.byte2HexToStrArr(insominaBlockBytes);
        int insomniaTag = resultHexInt[0];
        int insomniaScore = resultHexInt[1];
        int insomniaTimes = resultHexInt[2];
        int insomniaLength = resultHexInt[3];
        bean.setInsomniaTag(insomniaTag);
        bean.setInsomniaScore(insomniaScore);
        bean.setInsomniaTimes(insomniaTimes);
        bean.setInsomniaLength(insomniaLength);
        ArrayList<InsomniaTimeBean> insomniaTimeBeenList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Entry i reads its start time from bytes 2i+4 and 2i+5, and its end time 20 bytes
            // later. For example, i = 2 uses bytes 8-9 and 28-29.
            int fromTime = ConvertHelper.hexStrToInt((resultHexStr[(i * 2) + 5] + resultHexStr[(i * 2) + 4]));
            int endTime = ConvertHelper.hexStrToInt((resultHexStr[(i * 2) + 25] + resultHexStr[(i * 2) + 24]));
            InsomniaTimeBean timeBean = new InsomniaTimeBean(fromTime, endTime);
            insomniaTimeBeenList.add(timeBean);
        }
        bean.setInsomniaBeanList(insomniaTimeBeenList);
    }

    /**
     * Same layout as pasrseInsomniaBlock, except the insomnia length takes two bytes (3 and 4).
     * That shifts every time pair one byte later: starts at 5 to 24 and ends at 25 to 44, so 45
     * bytes are needed.
     */
    public void pasrseInsomniaBlockV2(SleepInfoBean bean, byte[] insominaBlockBytes) {
        int lenInsomnia = insominaBlockBytes.length;
        if (lenInsomnia < 45) return;
        int[] resultHexInt = ConvertHelper.byte2HexToIntArr(insominaBlockBytes);
        String[] resultHexStr = ConvertHelper.byte2HexToStrArr(insominaBlockBytes);
        int insomniaTag = resultHexInt[0];
        int insomniaScore = resultHexInt[1];
        int insomniaTimes = resultHexInt[2];
        int insomniaLength = ConvertHelper.hexStrToInt(resultHexStr[4] + resultHexStr[3]);
        bean.setInsomniaTag(insomniaTag);
        bean.setInsomniaScore(insomniaScore);
        bean.setInsomniaTimes(insomniaTimes);
        bean.setInsomniaLength(insomniaLength);
        ArrayList<InsomniaTimeBean> insomniaTimeBeenList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            int fromTime = ConvertHelper.hexStrToInt((resultHexStr[(i * 2) + 6] + resultHexStr[(i * 2) + 5]));
            int endTime = ConvertHelper.hexStrToInt((resultHexStr[(i * 2) + 26] + resultHexStr[(i * 2) + 25]));
            InsomniaTimeBean timeBean = new InsomniaTimeBean(fromTime, endTime);
            insomniaTimeBeenList.add(timeBean);
        }
        bean.setInsomniaBeanList(insomniaTimeBeenList);
    }

    /**
     * 解析转换后的中科睡眠曲线并打印，与测试曲线比较
     */
    private static void parseNormalSleepCurveLine(byte[] zksleepLineBytes) {
        // Decodes words the same way as pasrseSleepCurveBlock, with the first byte of each pair as
        // the high byte and the level capped at 4. It only logs whether the result matches the
        // fixed expected line. A trailing odd byte is left out of the level line.
        int sleepLen = zksleepLineBytes.length;
        String[] sleepLineStr = ConvertHelper.byte2HexToStrArr(zksleepLineBytes);
        StringBuilder sleepCurseLine = new StringBuilder();
        StringBuilder sleepSourceLine = new StringBuilder();
        for (int i = 0, leni = sleepLen / 2; i < leni; i++) {
            int hexInt = ConvertHelper.hexStrToInt(sleepLineStr[i * 2] + sleepLineStr[i * 2 + 1]);
            int hexIntSourceM = (hexInt & 0xE000);
            int hexIntM = hexIntSourceM >> 13;
            int hexIntLeve = hexIntM > 4 ? 4 : hexIntM;
            sleepCurseLine.append(hexIntLeve);
        }
        for (String sb : sleepLineStr) {
            sleepSourceLine.append(sb);
        }

        Logger.t(TAG).v("转换后睡眠曲线 原始曲线：" + sleepSourceLine.toString());
        Logger.t(TAG).v("转换后睡眠曲线 总曲线：" + sleepCurseLine.toString());
        String sleeptest = "11111111111111111111000001111100000111110000000000111111111111111111111111100000111111111100000000001111111111000000000000000000001111100000000000000000000111110000011111111111111111111000000000000000000000000000000111110000000000111110000000000000000000000000000000000000000111111111100000111111";

        if (sleepCurseLine.toString().equals(sleeptest)) {
            Logger.t(TAG).v("转换后睡眠曲线 相同");
        } else {
            Logger.t(TAG).v("转换后睡眠曲线 不相同");
        }

    }

    /**
     * Turns the curve block into a string of one level digit per 16-bit word and stores it
     * truncated to the sleep duration. It relies on accurateType, sleepDuration and
     * onePointDuration already set by pasrseBaseSleepBlock. A null block leaves the sleep line
     * unset.
     */
    public void pasrseSleepCurveBlock(SleepInfoBean bean, byte[] sleepCurveBlockBytes) {
        if (sleepCurveBlockBytes == null) return;
        //每个睡眠点取高3位标识
        int accurateType = bean.getAccurateType();
        Logger.t(TAG).i("pasrseSleepCurveBlock: sleepCurveBlockBytes=" + sleepCurveBlockBytes.length + " accurateType = " + accurateType);
        Logger.t(TAG).i(app.logging.StringFormatter.appendList(sleepCurveBlockBytes,
                new StringBuilder("pasrseSleepCurveBlock: 睡眠曲线=")));
        int len = sleepCurveBlockBytes.length;
        // An odd length with accurateType 1 drops the whole curve. For other types the trailing
        // odd byte is left out of the level line but still kept in the source line.
        if (accurateType == 1 && len % 2 != 0) return;
        String[] sleepLineStr = ConvertHelper.byte2HexToStrArr(sleepCurveBlockBytes);
        StringBuilder sleepCurseLine = new StringBuilder();
        StringBuilder sleepSourceLine = new StringBuilder();
        int deepSleepLineLength = 0;

        for (int i = 0; i < (len / 2); i++) {
            // Here the first byte of each pair is the high byte. The level is the top 3 bits, so
            // bytes 0x60, 0x00 give word 0x6000 and level 3.
            int hexWord = ConvertHelper.hexStrToInt(sleepLineStr[i * 2] + sleepLineStr[i * 2 + 1]);
            int sleepStatus = (hexWord & 0xE000) >> 13;
            if (bean.getAccurateType() == 2) {
                if (sleepStatus == 3) {
                    // For ZK data, level 3 is stored as 4. Values 5 to 7 from other data are also
                    // capped to 4 below.
                    sleepStatus = 4;
                }
            }
            sleepStatus = sleepStatus > 4 ? 4 : sleepStatus;
            if (sleepStatus == 3) deepSleepLineLength++;
            sleepCurseLine.append(sleepStatus);
        }
        for (String sb : sleepLineStr) {
            sleepSourceLine.append(sb);
        }
        bean.setSleepSourceLine(sleepSourceLine.toString());
        String sleepCurseLineFinal = sleepCurseLine.toString();
        try {
            // If sleepDuration is larger than the number of points, substring throws and the
            // untruncated line is kept. For example, 200 points with a duration of 180 keep the
            // first 180 digits.
            sleepCurseLineFinal = sleepCurseLine.toString().substring(0, bean.getSleepDuration());//截取到睡眠总时长
        } catch (Exception e) {
            e.printStackTrace();
        }
        bean.setSleepLine(sleepCurseLineFinal);


        Logger.t(TAG).v("解析中科睡眠 原始曲线：" + sleepSourceLine.toString());
        Logger.t(TAG).v("解析中科睡眠 总曲线：" + sleepCurseLine.toString());
        Logger.t(TAG).v("解析中科睡眠 总曲线长度：" + sleepCurseLineFinal.length());
        Logger.t(TAG).v("解析中科睡眠 睡眠总长：" + bean.getSleepDuration());
        int onePointDuration = bean.getOnePointDuration();
        // Integer arithmetic: the count of level-3 points times onePointDuration, divided by 60.
        // For example, 30 points at 60 give 30. For accurateType 2 the count is always 0, because
        // level 3 was remapped to 4 above.
        bean.setInsomniaDuration(onePointDuration * deepSleepLineLength / 60);
    }

    /**
     * Runs the ZK conversion on a fixed sample and logs whether the decoded line matches the
     * expected one.
     */
    public static void testZKSleepCurveLine() {
        byte[] testSleepBytes = ConvertHelper.string2ByteArray("55,55,55,55,55,00,15,50,01,55,00,00,05,55,55,55,55,55,54,00,55,55,50,00,00,55,55,50,00,00,00,00,05,54,00,00,00,00,01,55,00,15,55,55,55,55,40,00,00,00,00,00,00,01,55,00,00,05,54,00,00,00,00,00,00,00,00,00,01,55,55,40,05,55"
                .replace(",", "").trim());
        Logger.t(TAG).e(app.logging.StringFormatter.appendList(testSleepBytes,
                new StringBuilder("测试睡眠数据------>> ")));
        byte[] normalBytes = SleepV1Handler.zkSleepCurve2NormalSleepCurve(testSleepBytes);
        parseNormalSleepCurveLine(normalBytes);
    }

    /**
     * Expands each packed byte into four 2-bit levels, highest bits first. Each level is placed in
     * bits 13 to 15 of a 16-bit word and written as two bytes, so the output is 8 times the input.
     * For example, 0x40 gives levels 1, 0, 0, 0 and words 0x2000, 0, 0, 0. pasrseSleepCurveBlock
     * reads the first byte of each pair as the high byte, so intToTwoByte's byte order decides
     * whether these levels survive. Null or empty input is returned unchanged.
     */
    public static byte[] zkSleepCurve2NormalSleepCurve(byte[] sleepCurveBlockBytes) {
        Logger.t(TAG).e(app.logging.StringFormatter.appendList(sleepCurveBlockBytes,
                new StringBuilder("中科原始睡眠曲线------>> ")));
        if (sleepCurveBlockBytes == null || sleepCurveBlockBytes.length == 0)
            return sleepCurveBlockBytes;
        byte[] tmpBytes = null;
        int len = sleepCurveBlockBytes.length;

        tmpBytes = new byte[sleepCurveBlockBytes.length * 8];
        String[] sleepLines = ConvertHelper.byte2HexToStrArr(sleepCurveBlockBytes);
        for (int i = 0; i < len; i++) {

            int hexWord = ConvertHelper.hexStrToInt(sleepLines[i]);
            byte[] value1 = ConvertHelper.intToTwoByte(((hexWord & 0xC0) >> 6) << 13);
            byte[] value2 = ConvertHelper.intToTwoByte(((hexWord & 0x30) >> 4) << 13);
            byte[] value3 = ConvertHelper.intToTwoByte(((hexWord & 0xC) >> 2) << 13);
            byte[] value4 = ConvertHelper.intToTwoByte(((hexWord & 0x3)) << 13);
            tmpBytes[i * 8] = value1[0];
            tmpBytes[i * 8 + 1] = value1[1];
            tmpBytes[i * 8 + 2] = value2[0];
            tmpBytes[i * 8 + 3] = value2[1];
            tmpBytes[i * 8 + 4] = value3[0];
            tmpBytes[i * 8 + 5] = value3[1];
            tmpBytes[i * 8 + 6] = value4[0];
            tmpBytes[i * 8 + 7] = value4[1];
        }
        Logger.t(TAG).e(app.logging.StringFormatter.appendList(tmpBytes,
                new StringBuilder("转换原始睡眠曲线------>> ")));
        return tmpBytes;
    }

    /**
     * The order of steps matters. The base block comes first because it supplies the accurateType,
     * durations and point length that the curve step reads. Insomnia data comes from the 0xA4
     * block when present, otherwise from the 0xA7 block, never both.
     */
    public SleepInfoBean pasrseSleepInfoBlock(int dayNumber, byte[] sleepHeaderContent, byte[] insominaBlockBytes, byte[] insominaBlockBytesV2, byte[] sleepCurveBlockBytes) {
        SleepInfoBean bean = new SleepInfoBean();
        pasrseBaseSleepBlock(dayNumber, bean, sleepHeaderContent);
        if (insominaBlockBytes != null)
            pasrseInsomniaBlock(bean, insominaBlockBytes);
        else if (insominaBlockBytesV2 != null)
            pasrseInsomniaBlockV2(bean, insominaBlockBytesV2);
        // ZK curves arrive packed four points per byte, already sized that way by getBlockContent,
        // and are widened here to the 16-bit word form pasrseSleepCurveBlock expects.
        if (bean.getAccurateType() == 2) {
            //说明是中科睡眠数据
            Logger.t(TAG).e(app.logging.StringFormatter.appendList(sleepCurveBlockBytes,
                    new StringBuilder("中科原始睡眠曲线------>>转换前 ")));
            sleepCurveBlockBytes = SleepV1Handler.zkSleepCurve2NormalSleepCurve(sleepCurveBlockBytes);
            Logger.t(TAG).e(app.logging.StringFormatter.appendList(sleepCurveBlockBytes,
                    new StringBuilder("中科原始睡眠曲线------>>转换后 ")));
        }
        pasrseSleepCurveBlock(bean, sleepCurveBlockBytes);
        mixInsomniaAndSleepLine(bean);
        return bean;
    }

    /**
     * Must be set before handler runs: pasrseBaseSleepBlock passes this to every bean, and
     * haveSameSleep builds version rows from it.
     */
    public void setBindDataBean(BindDataBean bindDataBean) {
        this.bindDataBean = bindDataBean;
    }

    /**
     * Must be set before handler runs; haveSameSleep reads and writes SharedPreferences through
     * this context.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }


}
