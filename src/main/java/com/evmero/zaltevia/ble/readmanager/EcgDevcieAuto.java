/*
 * Reads a list of stored ECG records from the device one at a time. For each record it sends a
 * read command by broadcast, collects the reply packets, decodes them and saves the result to the
 * database. Replies arrive through getAutoData, where byte 2 of each packet marks begin, continue,
 * end or skip. At end, the stored packets are stripped of their 5-byte headers and joined, then
 * parsed as tag-length-value blocks (time, samples, results, frequency). The sample block is run
 * through a native detector and a filter before saving. arrayByte, current_id, autoIds and power
 * carry state across these calls, so readData must come before any replies are fed in.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.EcgUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.vp.cso.hrvreport.JNIChange;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于自动读取数据
 * ecg
 */
public class EcgDevcieAuto {
    Context mContext;
    OnReadFinishCallBack onReadFinishCallBack;
    BindDataBean bindDataBean;

    JNIChange mJniChange;
    private static final String TAG = EcgDevcieAuto.class.getSimpleName();
    /**
     * Holds the packets of the record being received. A begin packet clears the list and an end
     * packet consumes it.
     */
    List<byte[]> arrayByte = new ArrayList<>();
    int id_length = 0;
    /**
     * Index into autoIds of the record now being read. Saving uses it to tag the stored row, so it
     * must not move until after the save.
     */
    int current_id = 0;
    int type = 0;
    int[] autoIds;
    /**
     * Gain value read from a frequency block. It is stored for every sample of the saved record
     * and passed to the filter. A block with no byte 4 leaves the value from an earlier record, or
     * 8 if none has set it.
     */
    int power = 8;


    public EcgDevcieAuto(Context mContext, OnReadFinishCallBack onReadFinishCallBack, BindDataBean bindDataBean) {
        this.mContext = mContext;
        this.onReadFinishCallBack = onReadFinishCallBack;
        this.bindDataBean = bindDataBean;
        this.mJniChange = new JNIChange();
        // Saved as the last field of every stored row. It defaults to 0 when the preference is
        // unset.
        type = SpUtil.getInt(mContext, "ecg_function_int", 0);
    }

    public void sendCmd(byte[] cmd, String optionStr) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", optionStr);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    /**
     * Stores the id list and requests the first record. The rest are requested one by one from
     * readNext as each reply finishes. A null or empty list signals completion at once without
     * sending anything.
     */
    public void readData(int[] ecgIDs) {

        Logger.t(TAG).i("自动:ID列表->" + Arrays.toString(ecgIDs));

        if (ecgIDs == null || ecgIDs.length == 0) {
            onReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
            return;
        }


        this.id_length = ecgIDs.length;
        this.autoIds = ecgIDs;
        int id = autoIds[0];
        readEcgDataById(id);
    }

    /**
     * Drives the read sequence from reply packets, so each packet must have at least 3 bytes. Code
     * 0 starts a new record buffer and code 1 appends to it. Code 2 ends the record and triggers
     * the decode. Code 3 moves straight to the next id without saving anything.
     */
    public void getAutoData(byte[] value) {
        Logger.t(TAG).i("自动:单条->value=" + Arrays.toString(value));
        byte cmd = value[2];
        if (cmd == 0) {
            arrayByte.clear();
            arrayByte.add(value);
        } else if (cmd == 3) {
            readNext();
        } else if (cmd == 1) {
            arrayByte.add(value);
        } else if (cmd == 2) {
            byte[] byteData = getByteData(arrayByte);
            Logger.t(TAG).i("自动:内容-> byteData=" + Arrays.toString(byteData));
            EcgResult ecgResult = null;
            // Decode or save errors are only printed. readNext still runs afterwards, so one bad
            // record does not stall the remaining ids or the finish callback.
            try {
                ecgResult = parseEcgData(byteData);
                saveECGAutoData(ecgResult);
                Logger.t(TAG).i("自动:ecg结果->current_id=" + current_id + ",ecgResult=" + ecgResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            readNext();

        }
    }

    /**
     * Advances to the next id and requests it. After the last id, it reports ECG_AUTO completion.
     */
    private void readNext() {
        current_id = current_id + 1;
        if (current_id < id_length) {
            int nextId = autoIds[current_id];
            readEcgDataById(nextId);
        } else {
            Logger.t(TAG).i("自动:读取->结束");
            onReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO);
        }
    }

    /**
     * Drops the first 5 bytes of every packet and joins the rest in arrival order. For example,
     * two 20-byte packets give 30 payload bytes. A packet of 5 bytes or fewer adds nothing.
     */
    private byte[] getByteData(List<byte[]> arrayByte) {
        Logger.t(TAG).i("自动:内容-> getByteData=???????????????");
        if (arrayByte.isEmpty()) {
            return new byte[0];
        }
        List<Byte> byteList = new ArrayList<>();
        for (int j = 0; j < arrayByte.size(); j++) {
            byte[] arr = arrayByte.get(j);
            int length = arr.length;
            if (length > 5) {
                for (int i = 5; i < length; i++) {
                    byteList.add(arr[i]);
                }
            }
        }
        byte[] byteArray = new byte[byteList.size()];
        for (int i = 0; i < byteArray.length; i++) {
            byteArray[i] = byteList.get(i);
        }
        return byteArray;
    }


    private byte[] getByteData_(List<byte[]> arrayByte) {
        if (arrayByte.isEmpty()) {
            return new byte[0];
        }
        int length = 0;
        List<byte[]> blockList = new ArrayList<>();
        byte[] block;
        for (int j = 0; j < arrayByte.size(); j++) {
            byte[] arr= arrayByte.get(j);
            length += arr.length - 5;
            block = new byte[arr.length - 5];
            System.arraycopy(arr, 5, block, 0, block.length);
            blockList.add(block);
        }
        byte[] byteArray = new byte[length];
        int blockPos = 0;
        for(int i=0;i<blockList.size();i++){
            block=blockList.get(i);
            System.arraycopy(block,0,byteArray,blockPos,block.length);
            blockPos+=block.length;
        }
        return byteArray;
    }


    @Deprecated
    private byte[] getByteData_backup(List<byte[]> arrayByte) {
        if (arrayByte.isEmpty()) {
            return new byte[0];
        }
        int length = arrayByte.size();
        byte[] byteArray = new byte[length * 15];
        for (int j = 0; j < arrayByte.size(); j++) {
            byte[] arr = arrayByte.get(j);
            for (int i = 5; i < arr.length; i++) {
                byteArray[j * 15 + (i - 5)] = arr[i];
            }
        }
        return byteArray;
    }


    /**
     * Command type 3 is the per-record read request. Its reply is the packet stream handled in
     * getAutoData.
     */
    private void readEcgDataById(int readId) {
        byte[] cmd = getCmdECGData((byte) 3, readId);
        String op = "自动:数据->id=" + readId;
        sendCmd(cmd, op);
    }

    /**
     * Year is a 16-bit value with byte 0 as the low byte. Month through second are bytes 2–6,
     * taken as signed bytes. Byte 7 is read by the caller as the duration.
     */
    private TimeBean getTimeBean(byte[] valueTime) {
        int[] intArr = ConvertHelper.byte2HexToIntArr(valueTime);
        TimeBean timeBean = new TimeBean();
        timeBean.setYear(ConvertHelper.twoByteToUnsignedInt(valueTime[1], valueTime[0]));
        timeBean.setMonth(valueTime[2]);
        timeBean.setDay(valueTime[3]);
        timeBean.setHour(valueTime[4]);
        timeBean.setMinute(valueTime[5]);
        timeBean.setSecond(valueTime[6]);
        return timeBean;
    }

    /**
     * Needs at least 13 bytes. Bytes 0–7 are the eight result codes, 8–10 are the heart,
     * respiration and HRV averages, and QT is bytes 11–12 little-endian.
     */
    private void handlerEcgResult(byte[] ecgResultArr, EcgResult ecgResult) {
        int[] avgSignArr = ConvertHelper.byte2HexToIntArr(ecgResultArr);
        int[] twoSign8 = new int[]{avgSignArr[0], avgSignArr[1], avgSignArr[2], avgSignArr[3], avgSignArr[4], avgSignArr[5], avgSignArr[6], avgSignArr[7]};

        ecgResult.setResult8(twoSign8);
        ecgResult.setAveHeart(avgSignArr[8]);
        ecgResult.setAveResRate(avgSignArr[9]);
        ecgResult.setAveHrv(avgSignArr[10]);
        String[] avgStrArr = ConvertHelper.byte2HexToStrArr(ecgResultArr);
        int avgQTest = Integer.valueOf(avgStrArr[12] + avgStrArr[11], 16);
        ecgResult.setAveQT(avgQTest);
    }

    /**
     * Source and drawing frequency are each 16-bit little-endian, from bytes 0–1 and 2–3. An
     * optional byte 4 sets power, with 0 read as 8. For example, a byte 4 of 0x00 stores 8 and
     * 0x0C stores 12.
     */
    private void handlerFrequency(final byte[] valueFrequency, EcgResult ecgResult) {
        String[] strArr = ConvertHelper.byte2HexToStrArr(valueFrequency);
        int sourceFrequency = Integer.parseInt(strArr[1] + strArr[0], 16);
        int pictureFrequency = Integer.parseInt(strArr[3] + strArr[2], 16);
        if (strArr.length > 4) {
            power = Integer.valueOf(strArr[4], 16);
            power = power == 0 ? 8 : power;
        }
        ecgResult.setFrequency(sourceFrequency);
        ecgResult.setDrawfrequency(pictureFrequency);
    }

    /**
     * Walks the joined payload as a sequence of blocks, each a tag byte, a length, then the data.
     * The length is one byte for most tags and two bytes for 0xA2. A tag not listed here uses up
     * only its own byte, and the next byte is read as a tag. A block whose length runs past the
     * buffer throws out to the caller.
     */
    public EcgResult parseEcgData(byte[] byteValue) throws Exception {
        byte type = 3;
        EcgResult result = new EcgResult();
        result.setState(1);
        result.setType(type);
        int byteLength = byteValue.length;
        ByteBuffer bb = ByteBuffer.wrap(byteValue).order(ByteOrder.LITTLE_ENDIAN);
        byte[] block;
        while (bb.position() < byteLength) {
            // ByteBuffer.get sign-extends, so a tag of 0xA1 arrives as -95. The case labels are
            // cast to byte so they match these negative values.
            int command = bb.get();
            switch (command) {
                case (byte) 0xA1:
                    block = getBlockContent(bb, "0xA1", byteValue);
                    result.setTimeBean(getTimeBean(block));
                    result.setDuration(block[7]);
                    Logger.t(TAG).i("自动:0xA1->" + Arrays.toString(block));
                    break;
                case (byte) 0xA2:
                    block = getBlockContent(bb, "0xA2", byteValue);
                    try {
                        // Only a 6000-byte block is decoded: it becomes 1500 four-byte samples,
                        // and the native detector writes 1500 outputs. A block of any other size
                        // leaves the origin signal unset.
                        if (block != null && block.length == 6000) {
                            Logger.t(TAG).i("time=" + result.getTimeBean() + ",ecgbyteArr=" + ConvertHelper.byte2HexForShow(block));
                            int[] ecgOriginSign = getIntArr(block);
                            int[] ecgOutArr = new int[1500];
                            Logger.t(TAG).i("time=" + result.getTimeBean() + ",ecgIntArr=" + Arrays.toString(ecgOriginSign));
                            mJniChange.ecgDetectEntry(ecgOriginSign, ecgOutArr);
                            Logger.t(TAG).i("time=" + result.getTimeBean() + ",ecgOutArr=" + Arrays.toString(ecgOutArr));
                            if (BleChipPlatform.isBluetrum()) {
                                result.setOriginSign(ecgOutArr);
                            } else {
                                result.setOriginSign(ecgOutArr);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case (byte) 0xA3:
                    block = getBlockContent(bb, "0xA3", byteValue);
                    Logger.t(TAG).i("自动:0xA3->" + Arrays.toString(block));
                    handlerEcgResult(block, result);
                    break;
                case (byte) 0xA4:
                    block = getBlockContent(bb, "0xA4", byteValue);
                    Logger.t(TAG).i("自动:0xA4->" + Arrays.toString(block));
                    // Byte 0 is stored first as the frequency. handlerFrequency then replaces it
                    // with the full 16-bit value from bytes 0–1.
                    int frequency = ConvertHelper.byte2HexToIntArr(block)[0];
                    result.setFrequency(frequency);
                    handlerFrequency(block, result);
                    break;
            }
        }
        return result;
    }

    /**
     * Filters the decoded signal and stores it, along with the binding details and results, as one
     * database row. Nothing is stored when there is no binding.
     */
    private void saveECGAutoData(EcgResult ecgResult) {
        Logger.t(TAG).i("saveECGAutoData");
        if (bindDataBean == null) {
            Logger.t(TAG).e("saveECGAutoData: binddataebean is null");
            return;
        }
        Logger.t(TAG).i("saveECGAutoData: bindDataBean=" + bindDataBean);
        Logger.t(TAG).i("saveECGAutoData: ecgResult=" + ecgResult);
        int[] originSign = ecgResult.getOriginSign();

        //同步滤波
        int[] power1Size = new int[originSign.length];
        String[] maxpowers = new String[originSign.length];
        // Every sample gets the same power. maxpowers pairs each sample with it as text, so sample
        // 120 with power 8 becomes "120$8".
        for (int i = 0; i < originSign.length; i++) {
            power1Size[i] = power;
            maxpowers[i] = originSign[i] + "$" + power;
        }
        int[] filterSign = EcgUtils.filterOrigin(originSign, power1Size, ecgResult.getFrequency());

        Logger.t(TAG).i("time=" + ecgResult.getTimeBean() + ",filterSignals=" + Arrays.toString(filterSign));

        ecgResult.setFilterSignals(filterSign);

        EcgResultSql ecgResultSql = new EcgResultSql(
                bindDataBean.getBluetoothAddress(),
                bindDataBean.isBind(), bindDataBean.getAccount(),
                ecgResult.getType(),
                ecgResult.getState(),
                ecgResult.getTimeBean(),
                ecgResult.getFrequency(),
                ecgResult.getDrawfrequency(),
                ecgResult.getDuration(),
                ecgResult.getResult8(),
                ecgResult.getAveHeart(),
                ecgResult.getAveResRate(),
                ecgResult.getAveHrv(), ecgResult.getAveQT(),
                0,
                originSign,
                filterSign,
                null,
                null, null, null, null, 0, type
        );
        ecgResultSql.setMaxpower(maxpowers);
        // Runs before readNext increments current_id, so the id here is the record just received.
        ecgResultSql.setEcgId(autoIds[current_id]);
        // The time bean is saved before the row that refers to it.
        ecgResultSql.getTimeBean().save();
        ecgResultSql.save();
    }

    /**
     * Builds little-endian 32-bit ints from groups of four bytes. The masks stop each byte's sign
     * from spreading into the higher bits. For example, 0x10 00 00 00 gives 16, and FF FF FF FF
     * gives -1. Trailing bytes that do not fill a group of four are ignored.
     */
    private int[] getIntArr(byte[] bytesArr) {
        int[] intArr = new int[bytesArr.length / 4];
        for (int i = 0; i < intArr.length; i++) {
            intArr[i] = (bytesArr[i * 4 + 3] << 24 & -16777216)
                    | (bytesArr[i * 4 + 2] << 16 & 0xFF0000)
                    | (bytesArr[i * 4 + 1] << 8 & 0xFF00)
                    | (bytesArr[i * 4] << 0 & 0xFF);
        }
        return intArr;
    }

    /**
     * Builds a 20-byte frame: 0x97, the command type, then the id cast to short, so only its low
     * 16 bits are split across bytes 2–3. The remaining bytes are zero.
     */
    private byte[] getCmdECGData(byte cmdType, int readId) {
        byte[] getData = new byte[20];
        getData[0] = (byte) 0x97;
        getData[1] = cmdType;
        getData[2] = ConvertHelper.loUint16((short) readId);
        getData[3] = ConvertHelper.hiUint16(((short) readId));
        return getData;
    }

    /**
     * Reads the length and returns a copy of the data. For 0xA2, the first length byte is the low
     * byte and the next is the high byte, so 0x70 followed by 0x17 gives 0x1770, which is 6000.
     * Other tags use the single length byte.
     */
    private byte[] getBlockContent(ByteBuffer bb, String type, byte[] byteValue) throws ArrayIndexOutOfBoundsException {
        Logger.t(TAG).i("--------" + type + "----------");
        int length = (int) bb.get();
        if (type.equals("0xA2")) {
            byte high = bb.get();
            byte low = (byte) length;
            length = ConvertHelper.twoByteToUnsignedInt(high, low);
        }
        int start = bb.position();
        // Moves the buffer past the data so the next loop turn reads the following tag. A length
        // beyond the buffer's limit makes position throw.
        bb.position(start + length);
        return copyBlockContent(byteValue, length, start);
    }

    private byte[] copyBlockContent(byte[] byteValue, int blocklength, int start) throws ArrayIndexOutOfBoundsException {
        byte block[] = new byte[blocklength];
        System.arraycopy(byteValue, start, block, 0, block.length);
        return block;
    }
}
