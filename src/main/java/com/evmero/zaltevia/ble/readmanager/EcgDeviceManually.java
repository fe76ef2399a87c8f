/*
 * Downloads ECG records from a paired device one id at a time and stores each in the local
 * database. readData takes the device's id list and sends a 20-byte request for the first id as a
 * local broadcast. The reply arrives as packets passed to getHandlerData, which buffers them by
 * the flag byte at index 2 until an end packet. It then strips each packet's 5-byte header, parses
 * the joined bytes as type-length blocks, saves the record and requests the next id. Because each
 * saved record takes its id from ids[current_id], parsing must finish before readNext moves the
 * cursor, and the callback fires once the cursor passes the last id.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import app.logging.StringFormatter;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.EcgDiagnosis;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.EcgSingle;
import com.evmero.zaltevia.modle.TimeBean;
import app.logging.StringFormatter;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.peldevo.commons.util.CommonUtils;
import app.logging.StringFormatter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Instance fields carry one download across calls: ids and current_id form the cursor, arrayByte
 * holds the packets of the record being received, and type picks the parsing path and the sample
 * width.
 */
public class EcgDeviceManually {
    private static final String TAG = "EcgDeviceManually";
    //筛选掉前面多少秒的内容
    public static final int FILTER_BEFORE_SECONDS = 0;
    Context mContext;
    OnReadFinishCallBack onReadFinishCallBack;
    BindDataBean bindDataBean;
    //设备存储的id值
    int[] ids;
    /**
     * Packets of the record now arriving. A start packet (flag 0) clears it, and an end packet
     * (flag 2) joins and parses its contents.
     */
    List<byte[]> arrayByte = new ArrayList<>();
    /**
     * Set to ids.length by readData. readNext compares the advanced cursor against it to decide
     * whether to request another record or to report completion.
     */
    int id_length = 0;
    /**
     * Index into ids of the record being received. The save methods read ids[current_id] as the
     * stored ecgId, so it must still point at the current record while parsing runs.
     */
    int current_id = 0;
    /**
     * Device type stored at bind time. Values 6, 9, 10 and 11 route parsing to the diagnosis path,
     * and 5, 6, 9, 10 and 11 select 16-bit samples in B5 blocks.
     */
    int type = 0;

    /**
     * The type is read once, here, with 0 as the default when nothing is stored. Type 0 means the
     * plain EcgResult path with 24-bit samples.
     */
    public EcgDeviceManually(Context context, OnReadFinishCallBack onReadFinishCallBack, BindDataBean bindDataBean) {
        this.mContext = context;
        this.onReadFinishCallBack = onReadFinishCallBack;
        this.bindDataBean = bindDataBean;
        //获取绑定时的ecg 设备type
        this.type = SpUtil.getInt(mContext, "ecg_function_int", 0);
    }


    /**
     * Handles one packet of a device reply, using its flag at index 2: 0 starts a record, 1
     * continues it, 2 ends it and triggers parsing and saving, and 3 skips to the next id. Any
     * other flag is ignored.
     */
    public void getHandlerData(byte[] bytes) {
        int position = 2;
        // A packet shorter than 3 bytes throws here, and this index is outside the try block
        // below.
        if (bytes[position] == 0) {
            // Clearing on a start packet drops any packets left from an earlier record that never
            // got its end packet.
            arrayByte.clear();
            arrayByte.add(bytes);

        } else if (bytes[position] == 3) {
            // Flag 3 moves to the next id without parsing anything, so no record is saved for the
            // current id.
            readNext();
        } else if (bytes[position] == 1) {
            arrayByte.add(bytes);
        } else if (bytes[position] == 2) {
            //完成数据包的拼接，开始解析
            byte[] byteData = getByteData(arrayByte);
            // The end packet itself is never added to arrayByte, so only the start and
            // continuation packets make up the record.
            Logger.t(TAG).i(StringFormatter.appendList(byteData, new StringBuilder("手动:内容-> byteData=")));
            try {
                // Types 6, 9, 10 and 11 carry a B8 multi-diagnosis block and are saved as
                // EcgDiagnosisSql. Every other type, type 5 included, is saved as EcgResultSql.
                if(type == 6 || type == 9 || type == 10 || type == 11){
                    parseEcgDataAndSave2Type6(byteData);
                }else{
                    parseEcgDataAndSave(byteData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs only after parsing, so ids[current_id] used during the save still names
            // the record just received.
            readNext();
        }
    }

    /**
     * Advances the cursor first and then requests that id. With three ids and the cursor at 0, the
     * calls request ids[1], then ids[2], and the third call reaches 3 and reports completion.
     */
    private void readNext() {
        current_id++;
        StringBuilder builder = new StringBuilder("通过id读取ecg:: ");
        com.evmero.zaltevia.sql.SqlHelperFunctions.appendArrayAndString(ids, builder, " current_id = ");
        Logger.t(TAG).i(builder.append(current_id).toString());

        // Once the cursor reaches id_length, no further request is sent and the callback is told
        // that the manual ECG read is done.
        if (current_id < id_length) {
            readEcgDataById(ids[current_id]);
        } else {
            Logger.t(TAG).i("手动:读取->结束");
            onReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_HANDLE);
        }
    }

    /**
     * Builds the request for a single record, with 0x02 as its second byte, and broadcasts it.
     */
    private void readEcgDataById(int id) {
        byte[] cmdECGData = getCmdECGData((byte) 0x02, id);
        Logger.t(TAG).i("通过id读取ecg:: " + Arrays.toString(ids) + "-----> id = " + id);
        Logger.t(TAG).i(StringFormatter.appendList(cmdECGData, new StringBuilder("readEcgDataById: cmdECGData：")));
        sendCmd(cmdECGData, "手动:数据->id=" + id);
    }

    /**
     * Returns a 20-byte command: byte 0 is 0x97, byte 1 is the caller's value, and bytes 2 and 3
     * hold the id low byte first. The remaining 16 bytes stay 0.
     */
    private byte[] getCmdECGData(byte cwz, int id) {
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0x97;
        cmd[1] = cwz;
        // The cast keeps only the low 16 bits. Id 300 (0x012C) becomes bytes 0x2C then 0x01, and
        // id 70000 wraps to 4464.
        short idValue = (short) id;
        //小端模式 低位在前，高位在后
        cmd[2] = ConvertHelper.loUint16(idValue);
        cmd[3] = ConvertHelper.hiUint16(idValue);
        return cmd;
    }

    /**
     * 开始读取的命令
     */
    public void readData(int[] ids) {
        // Entry point for a download. It stores the ids and requests ids[0] directly, because
        // readNext increments the cursor before it reads.
        Logger.t(TAG).i(StringFormatter.appendList(ids, new StringBuilder("手动:ID列表->")));
        // With no ids there is nothing to request, so completion is reported at once and the
        // fields are left unchanged.
        if (ids == null || ids.length == 0) {
            onReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ECG_HANDLE);
            return;
        }
        this.id_length = ids.length;
        this.ids = ids;
        int id = ids[0];
        readEcgDataById(id);
    }

    /**
     * 获取一组完整的数据
     */
    private byte[] getByteData(List<byte[]> dataList) {
        // No buffered packets yields an empty array. The parse loops then read no blocks.
        if (dataList.isEmpty()) {
            return new byte[0];
        }
        List<Byte> listByte = new ArrayList<>();
        // Drops the first 5 bytes of each packet and concatenates the rest in arrival order. Two
        // 20-byte packets give 15 + 15 = 30 bytes, and a packet of 5 bytes or fewer adds nothing.
        for (int i = 0; i < dataList.size(); i++) {
            byte[] bytes = dataList.get(i);
            //过滤头部的5个数据
            int start = 5;
            int size = bytes.length;
            if (bytes.length > start) {
                for (int j = start; j < size; j++) {
                    listByte.add(bytes[j]);
                }
            }
        }
        int size = listByte.size();
        //完整数据
        byte[] bytes = new byte[size];
        // Unboxes the collected bytes into a plain array, because the parsers wrap a byte[] in a
        // ByteBuffer.
        for (int i = 0; i < size; i++) {
            bytes[i] = listByte.get(i);
        }
        return bytes;
    }

    /**
     * ecg诊断数据
     */
    public EcgDiagnosis handlerEcgDiagnosis(byte[] data) {
        // Input shorter than 20 bytes returns an empty diagnosis. Longer input is read up to index
        // 67, so a body between 20 and 67 bytes throws on the later indexes.
        if (data == null || data.length < 20) {
            return new EcgDiagnosis();
        }
        //字节数据转化成整型
        int[] values = ConvertHelper.byte2HexToIntArr(data);
        //转化成字符串数组，用于组合字节成int
        String[] strings = ConvertHelper.byte2HexToStrArr(data);

        EcgDiagnosis diagnosis = new EcgDiagnosis();
        // The layout is a 14-byte B3 result body followed by a B8 body. Byte 0 is lead-off, bytes
        // 1 to 8 are the eight diagnosis values, and bytes 9 to 11 are heart rate, respiration and
        // HRV as single unsigned values.
        int leadOffType = values[0];
        int[] diagnosis8 = new int[8];
        System.arraycopy(values, 1, diagnosis8, 0, 8);
        int heartRate = values[9];
        int respRate = values[10];
        int hrv = values[11];
        // The QT time comes from the hex strings of bytes 13 and 12, handed with radix 16 to
        // parseRadixInt, matching the little-endian QT read in handlerTypeManually.
        int qtTime = com.evmero.zaltevia.sql.SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strings[13]), strings[12], 16);
        // Bytes 14 to 19 match B8 bytes 0 to 5, and bytes 20 to 51 (risk32) match B8 bytes 6 to
        // 37, an offset of 14 throughout.
        int diseaseRisk = values[14];
        int pressureIndex = values[15];
        int fatigueIndex = values[16];
        int myocarditisRisk = values[17];
        int chdRisk = values[18];
        int angioscleroticRisk = values[19];


        int[] risk32 = new int[32];
        System.arraycopy(values, 20, risk32, 0, 32);

        // Bytes 52 to 59 hold four 16-bit values (QRS time, QRS amplitude, PWV mean, ST mean),
        // each passed as its high-index string plus its low-index string to parseRadixInt.
        int qrsTime = com.evmero.zaltevia.sql.SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strings[53]), strings[52], 16);
        int qrsAmp = com.evmero.zaltevia.sql.SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strings[55]), strings[54], 16);
        int pwvMeanVal = com.evmero.zaltevia.sql.SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strings[57]), strings[56], 16);
        int stMeanAmp = com.evmero.zaltevia.sql.SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strings[59]), strings[58], 16);
        // SDNN spans bytes 60 to 63, with the three upper byte strings appended from index 63 down
        // and byte 60 passed as the last part.
        int diseaseSdnn = com.evmero.zaltevia.sql.SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strings[63]).append(strings[62]).append(strings[61]), strings[60], 16);
        // Joining the strings from index 67 down to 64 reads RMSSD little-endian. Integer.valueOf
        // with radix 16 throws when the result exceeds Integer.MAX_VALUE.
        int diseaseRmssd = Integer.valueOf(strings[67] + strings[66] + strings[65] + strings[64], 16);

        diagnosis.setLeadOffType(leadOffType);
        diagnosis.setHeartRate(heartRate);
        diagnosis.setRespRate(respRate);
        diagnosis.setHrv(hrv);
        diagnosis.setQtTime(qtTime);
        diagnosis.setPwvMeanVal(pwvMeanVal);

        diagnosis.setDiagnosis8(diagnosis8);
        diagnosis.setDiseaseRisk(diseaseRisk);
        diagnosis.setPressureIndex(pressureIndex);
        diagnosis.setFatigueIndex(fatigueIndex);
        diagnosis.setMyocarditisRisk(myocarditisRisk);
        diagnosis.setChdRisk(chdRisk);
        diagnosis.setAngioscleroticRisk(angioscleroticRisk);
        diagnosis.setRisk32(risk32);

        diagnosis.setQrsTime(qrsTime);
        diagnosis.setQrsAmp(qrsAmp);
        diagnosis.setStMeanAmp(stMeanAmp);
        diagnosis.setDiseaseSdnn(diseaseSdnn);
        diagnosis.setDiseaseRmssd(diseaseRmssd);
        return diagnosis;
    }

    /**
     * Parses one joined record as a flat run of blocks: a type byte, a length (two bytes for B2,
     * one for the others) and a body. It fills an EcgResult and per-second EcgSingle values, and
     * saves the record only if enough B2 blocks arrived and a bind is present.
     */
    public void parseEcgDataAndSave(byte[] bytes) throws Exception {
        EcgResult ecgResult = new EcgResult();
        //state类型 1:表示检测完毕，检测结果保留; 2:表示正在检测
        ecgResult.setState(1);
        //type 1:表示手动获取结果， 2:表示主动跟随获取结果
        ecgResult.setType(2);

        int pkgLength = bytes.length;
        // Little-endian order has no effect here, because only single bytes are read and the
        // two-byte lengths are combined by hand.
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);

        List<EcgSingle> listSingles = new ArrayList<>();
        // Used only in the maxPower strings. It keeps 20 unless a B4 body of at least 5 bytes
        // supplies byte 4.
        int duration = 20;
        // Set from a B7 block and handed to parseItemData, which only logs it. A B7 block
        // therefore has no effect on the samples.
        int freq = 1;
        byte[] msgBody = null;
        // A type byte that matches no case is consumed on its own, and the next byte is read as a
        // new type byte.
        while (byteBuffer.position() < pkgLength) {
            byte blockType = byteBuffer.get();
            switch (blockType) {
                //时间
                case (byte) 0xB1:
                    // The one-byte length is read here. getBlockContent then copies that many
                    // bytes and moves the buffer past them.
                    int lengthB1 = byteBuffer.get();
                    //提取body块之后会改变postition,记录起始位置方便后续操作
                    msgBody = getBlockContent(byteBuffer, "0xB1", bytes, lengthB1);
                    Logger.t(TAG).i(StringFormatter.appendList(msgBody, new StringBuilder("parseEcgData: 0xB1=")));
                    if (msgBody != null) {
                        // The timestamp needs the first 7 bytes, and byte 7, when present, is the
                        // duration used for the length check below.
                        if (msgBody.length >= 7) {
                            TimeBean timeBean = getTimeBean(msgBody);
                            ecgResult.setTimeBean(timeBean);
                        }
                        if (msgBody.length >= 8) {
                            //时长
                            int duration0xB1 = msgBody[7] & 0xFF;
                            ecgResult.setDuration(duration0xB1);
                        }
                    }
                    break;
                //具体的ECG数据信息
                case (byte) 0xB2:
                    // The two length bytes are passed to twoByteToUnsignedInt in swapped order,
                    // the same order used for the little-endian year and QT. This makes the first
                    // byte the low one.
                    byte length_0xB2_1 = byteBuffer.get();
                    byte length_0xB2_0 = byteBuffer.get();
                    int length0xB2 = ConvertHelper.twoByteToUnsignedInt(length_0xB2_0, length_0xB2_1);
                    msgBody = getBlockContent(byteBuffer, "0xB2", bytes, length0xB2);
                    if (msgBody != null) {
                        // Each B2 block becomes one EcgSingle holding its samples and vitals. The
                        // save check below treats each one as one second.
                        EcgSingle ecgSingle = parseItemData(type, msgBody, freq);
                        listSingles.add(ecgSingle);
                    }
                    break;
                //结果信息
                case (byte) 0xB3:
                    int lengthB3 = byteBuffer.get();
                    msgBody = getBlockContent(byteBuffer, "0xB3", bytes, lengthB3);
                    // handlerTypeManually reads indexes 0 to 13, so shorter B3 bodies are logged
                    // but not applied.
                    if (msgBody != null && msgBody.length >= 14) {
                        handlerTypeManually(msgBody, ecgResult);
                    }
                    Logger.t(TAG).i(StringFormatter.appendList(msgBody, new StringBuilder("parseEcgData: 0xB3=")));
                    break;
                //采样频率
                case (byte) 0xB4:
                    int lengthB4 = byteBuffer.get();
                    msgBody = getBlockContent(byteBuffer, "0xB4", bytes, lengthB4);
                    if (msgBody != null) {
                        // Frequency and draw frequency take bytes 0 to 3, and byte 4 sets the
                        // local duration for maxPower.
                        if (msgBody.length >= 4) {
                            handlerFrequency(msgBody, ecgResult);
                            Logger.t(TAG).i(StringFormatter.appendList(msgBody, new StringBuilder("parseEcgData: 0xB4=")));
                        }
                        if (msgBody.length >= 5) {
                            duration = msgBody[4] & 0xFF;
                        }
                    }
                    break;
                case (byte) 0xB7:
                    int b7length = byteBuffer.get();
                    msgBody = getBlockContent(byteBuffer, "0xB7", bytes, b7length);
                    if (msgBody != null && msgBody.length >= 1) {
                        // The byte is masked to keep it unsigned, so 0xFF gives 255 rather than
                        // -1.
                        freq = msgBody[0] & 0xFF;
                    }
                    Logger.t(TAG).i(StringFormatter.appendList(msgBody, new StringBuilder("parseEcgData: 0xB7=")));
                    break;
            }
        }
        Logger.t(TAG).i("手动:ecg结果->current_id=" + current_id + ",ecgResult=" + ecgResult);
        int datapointSize = listSingles.size();
        StringBuilder builder = new StringBuilder("手动:ecg结果->current_id=");
        StringFormatter.appendTo(builder, current_id, ",波形数据点数=", datapointSize, ", duration = ");
        Logger.t(TAG).i(builder.append(ecgResult.getDuration()).append(" 采样评率 = 【").append(ecgResult.getDrawfrequency()).append(",").append(ecgResult.getFrequency()).append("]").toString());
        // The record is dropped when the B2 count plus a 5-second margin is still under the stated
        // duration. With duration 30, 24 blocks give 29 < 30 and are dropped, while 25 blocks give
        // 30 and are kept.
        if ((datapointSize + 5) < ecgResult.getDuration()) {
            //波形时常过短
            StringBuilder builder1 = new StringBuilder("波形时常过短不保存");
            StringFormatter.appendTo(builder1, current_id, ",波形数据点数（代表秒数）=", datapointSize, ",duration = ");
            Logger.t(TAG).i(builder1.append(ecgResult.getDuration()).toString());
            return;
        }
        //实际保存的ecg 数据
        List<Integer> i_listOrigin = new ArrayList<>();
        // The per-second arrays are indexed by B2 order. Waveform samples from every B5 block are
        // concatenated into one list in that same order.
        int[] arr_heart = new int[datapointSize];
        int[] arr_breath = new int[datapointSize];
        int[] arr_hrv = new int[datapointSize];
        int[] arr_qt = new int[datapointSize];
        for (int i = 0; i < datapointSize; i++) {
            EcgSingle ecgSingle = listSingles.get(i);
            arr_heart[i] = ecgSingle.getHeart();
            arr_breath[i] = ecgSingle.getBreath();
            arr_hrv[i] = ecgSingle.getHrv();
            arr_qt[i] = ecgSingle.getQt();

            int[] origin = ecgSingle.getOrigin();
            // A B2 block without a B5 block has no samples and adds nothing to the waveform.
            if (origin != null) {
                for (int j : origin) {
                    i_listOrigin.add(j);
                }
            }
        }
        int datasize = i_listOrigin.size();
        int[] arr_origin = new int[datasize];
        for (int i = 0; i < datasize; i++) {
            arr_origin[i] = i_listOrigin.get(i);
        }
        // Each sample gets a string built from its value, "$" and the local duration. For example,
        // sample 512 with duration 20 becomes "512$20".
        String[] arr_maxPower = new String[datasize];
        for (int i = 0; i < datasize; i++) {
            int s = arr_origin[i];
            arr_maxPower[i] = StringFormatter.appendTo(new StringBuilder(), s, "$", duration);
        }
        // The check runs after all parsing, so a missing bind discards work already done, and
        // nothing is saved.
        if (bindDataBean == null) {
            Logger.t(TAG).e("saveECGData: binddataebean is null");
            return;
        }
        // arr_origin fills two waveform arguments, an empty array fills another, and the last two
        // arguments are 0 and the device type.
        EcgResultSql ecgResultSql = new EcgResultSql(bindDataBean.getBluetoothAddress(),
                bindDataBean.isBind(),
                bindDataBean.getAccount(),
                ecgResult.getType(),
                ecgResult.getState(),
                ecgResult.getTimeBean(),
                ecgResult.getFrequency(),
                ecgResult.getDrawfrequency(),
                ecgResult.getDuration(),
                ecgResult.getResult8(),
                ecgResult.getAveHeart(),ecgResult.getAveResRate(),ecgResult.getAveHrv(),
                ecgResult.getAveQT(),
                ecgResult.getLeadSign(),
                arr_origin, arr_origin, arr_heart, arr_hrv, new int[0], arr_breath, arr_qt,0,type);
        ecgResultSql.setMaxpower(arr_maxPower);
        // The id comes from the cursor, which is still on this record because readNext runs after
        // the parse.
        int ecgIdValue = ids[current_id];
        ecgResultSql.setEcgId(ecgIdValue);
        // The timestamp row is saved before the result row that references it. A record without a
        // B1 block may lack a TimeBean here, and the resulting exception is caught in
        // getHandlerData.
        ecgResultSql.getTimeBean().save();
        ecgResultSql.save();
        Logger.t(TAG).e("<ECG-ID> 保存ECG数据到数据库 ecgId = " + ecgIdValue
                + ",address=" + bindDataBean.getBluetoothAddress()
                + ",isBind = " + bindDataBean.isBind()
                + ",Account = " + bindDataBean.getAccount()
                + ",type = " + ecgResult.getType());
        Logger.t(TAG).i("手动:ecg结果->current_id=" + current_id + ",ecgResultSql=" + ecgResultSql);
    }

    /**
     * 解析带多诊断数据(0xB8)的ECG数据包并保存
     */
    public void parseEcgDataAndSave2Type6(byte[] bytes) throws Exception {
        // Same block walk as parseEcgDataAndSave, but it fills an EcgDiagnosis and also accepts B8
        // blocks, whose risk and index values are stored with the record.
        EcgDiagnosis ecgDiagnosis = new EcgDiagnosis();
        ecgDiagnosis.setState(1);
        ecgDiagnosis.setType(2);

        int pkgLength = bytes.length;

        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);

        List<EcgSingle> listSingles = new ArrayList<>();
        byte[] msgBody = null;
        int duration = 20;
        int freq = 1;

        Logger.t("ECG多诊断解析").e(StringFormatter.appendList(bytes, new StringBuilder("解析ecg设备端测量保存数据：：：：")));

        while (byteBuffer.position() < pkgLength) {
            byte blockType = byteBuffer.get();
            switch (blockType) {
                //时间
                case (byte) 0xB1:
                    int lengthB1 = byteBuffer.get();
                    //提取body块之后会改变postition,记录起始位置方便后续操作
                    msgBody = getBlockContent(byteBuffer, "0xB1", bytes, lengthB1);
                    Logger.t(TAG).i(StringFormatter.appendList(msgBody, new StringBuilder("parseEcgData: 0xB1=")));
                    if (msgBody != null) {
                        if (msgBody.length >= 7) {
                            TimeBean timeBean = getTimeBean(msgBody);
                            ecgDiagnosis.setTimeBean(timeBean);
                        }
                        if (msgBody.length >= 8) {
                            //时长
                            int duration0xB1 = msgBody[7] & 0xFF;
                            ecgDiagnosis.setDuration(duration0xB1);
                        }
                    }
                    break;
                //具体的ECG数据信息
                case (byte) 0xB2:
                    byte length_0xB2_1 = byteBuffer.get();
                    byte length_0xB2_0 = byteBuffer.get();
                    int length0xB2 = ConvertHelper.twoByteToUnsignedInt(length_0xB2_0, length_0xB2_1);
                    msgBody = getBlockContent(byteBuffer, "0xB2", bytes, length0xB2);
                    // getBlockContent always returns a new array, so this path needs no null
                    // check.
                    EcgSingle ecgSingle = parseItemData(type, msgBody, freq);
                    listSingles.add(ecgSingle);
                    break;
                //结果信息
                case (byte) 0xB3:
                    int lengthB3 = byteBuffer.get();
                    msgBody = getBlockContent(byteBuffer, "0xB3", bytes, lengthB3);
                    if (msgBody.length >= 14) {
                        handlerTypeManually(msgBody, ecgDiagnosis);
                    }
                    Logger.t(TAG).i(StringFormatter.appendList(msgBody, new StringBuilder("parseEcgData: 0xB3=")));
                    break;
                //采样频率
                case (byte) 0xB4:
                    int lengthB4 = byteBuffer.get();
                    msgBody = getBlockContent(byteBuffer, "0xB4", bytes, lengthB4);
                    if (msgBody.length >= 4) {
                        handlerFrequency(msgBody, ecgDiagnosis);
                        Logger.t(TAG).i(StringFormatter.appendList(msgBody, new StringBuilder("parseEcgData: 0xB4=")));
                    }
                    if (msgBody.length >= 5) {
                        duration = msgBody[4] & 0xFF;
                    }
                    break;
                case (byte) 0xB7:
                    int b7length = byteBuffer.get();
                    msgBody = getBlockContent(byteBuffer, "0xB7", bytes, b7length);
                    if (msgBody.length >= 1) {
                        freq = msgBody[0] & 0xFF;
                    }
                    Logger.t(TAG).i(StringFormatter.appendList(msgBody, new StringBuilder("parseEcgData: 0xB7=")));
                    break;
                case (byte) 0xB8:
                    // The length argument is read last, after the earlier arguments are evaluated,
                    // so getBlockContent sees the position just past the length byte.
                    msgBody = getBlockContent(byteBuffer, "0xB8", bytes, byteBuffer.get());
                    // B8 fills only the risk, index, QRS, PWV, ST, SDNN and RMSSD fields. These do
                    // not overlap the B3 fields, so block order does not matter between them.
                    parseEcgB8AndSetData(msgBody, ecgDiagnosis);
                    break;
            }
        }
        Logger.t(TAG).i("手动:ecg结果->current_id=" + current_id + ",ecgDiagnosis=" + ecgDiagnosis);
        int datapointSize = listSingles.size();
        StringBuilder builder = new StringBuilder("手动:ecg结果->current_id=");
        StringFormatter.appendTo(builder, current_id, ",波形数据点数=", datapointSize, ", duration = ");
        Logger.t(TAG).i(builder.append(ecgDiagnosis.getDuration()).append(" 采样评率 = 【").append(ecgDiagnosis.getDrawFrequency()).append(",").append(ecgDiagnosis.getFrequency()).append("]").toString());
        // Same rule as the result path: fewer than duration − 5 B2 blocks means the record is not
        // saved.
        if ((datapointSize + 5) < ecgDiagnosis.getDuration()) {
            //波形时常过短
            StringBuilder builder1 = new StringBuilder("波形时常过短不保存");
            StringFormatter.appendTo(builder1, current_id, ",波形数据点数（代表秒数）=", datapointSize, ",duration = ");
            Logger.t(TAG).i(builder1.append(ecgDiagnosis.getDuration()).toString());
            return;
        }
        //实际保存的ecg 数据
        List<Integer> i_listOrigin = new ArrayList<>();
        int[] arr_heart = new int[datapointSize];
        int[] arr_breath = new int[datapointSize];
        int[] arr_hrv = new int[datapointSize];
        int[] arr_qt = new int[datapointSize];
        for (int i = 0; i < datapointSize; i++) {
            EcgSingle ecgSingle0 = listSingles.get(i);
            arr_heart[i] = ecgSingle0.getHeart();
            arr_breath[i] = ecgSingle0.getBreath();
            arr_hrv[i] = ecgSingle0.getHrv();
            arr_qt[i] = ecgSingle0.getQt();

            int[] origin = ecgSingle0.getOrigin();
            if (origin != null) {
                for (int j : origin) {
                    i_listOrigin.add(j);
                }
            }
        }
        int datasize = i_listOrigin.size();
        int[] arr_origin = new int[datasize];
        for (int i = 0; i < datasize; i++) {
            arr_origin[i] = i_listOrigin.get(i);
        }
        String[] arr_maxPower = new String[datasize];
        for (int i = 0; i < datasize; i++) {
            arr_maxPower[i] = StringFormatter.appendTo(new StringBuilder(), arr_origin[i], "$", duration);
        }
        if (bindDataBean == null) {
            Logger.t(TAG).e("saveECGData: binddataebean is null");
            return;
        }
        // Diagnosis8 and risk32 replace result8, and the heart, respiration, HRV, QT and lead-off
        // values come from the B3 block.
        EcgDiagnosisSql ecgDiagnosisSql = new EcgDiagnosisSql(bindDataBean.getBluetoothAddress(),
                bindDataBean.isBind(),
                bindDataBean.getAccount(),
                ecgDiagnosis.getType(),
                ecgDiagnosis.getState(),
                ecgDiagnosis.getTimeBean(),
                ecgDiagnosis.getFrequency(),
                ecgDiagnosis.getDrawFrequency(),
                ecgDiagnosis.getDuration(),
                ecgDiagnosis.getDiagnosis8(),
                ecgDiagnosis.getRisk32(),
                ecgDiagnosis.getHeartRate(),
                ecgDiagnosis.getRespRate(),
                ecgDiagnosis.getHrv(),
                ecgDiagnosis.getQtTime(),
                ecgDiagnosis.getLeadOffType(),
                arr_origin, arr_origin, arr_heart, arr_hrv, new int[0], arr_breath, arr_qt,0,type);
        ecgDiagnosisSql.setMaxpower(arr_maxPower);
        int ecgIdValue = ids[current_id];
        ecgDiagnosisSql.setEcgId(ecgIdValue);
        ecgDiagnosisSql.getTimeBean().save();
        // The constructor takes none of the B8 values, so they are copied with setters before
        // save(). A setter added after save() would not be stored.
        ecgDiagnosisSql.setDiseaseRisk(ecgDiagnosis.getDiseaseRisk());
        ecgDiagnosisSql.setPressureIndex(ecgDiagnosis.getPressureIndex());
        ecgDiagnosisSql.setFatigueIndex(ecgDiagnosis.getFatigueIndex());
        ecgDiagnosisSql.setMyocarditisRisk(ecgDiagnosis.getMyocarditisRisk());
        ecgDiagnosisSql.setChdRisk(ecgDiagnosis.getChdRisk());
        ecgDiagnosisSql.setAngioscleroticRisk(ecgDiagnosis.getAngioscleroticRisk());
        ecgDiagnosisSql.setQrsTime(ecgDiagnosis.getQrsTime());
        ecgDiagnosisSql.setQrsAmp(ecgDiagnosis.getQrsAmp());
        ecgDiagnosisSql.setPwvMeanVal(ecgDiagnosis.getPwvMeanVal());
        ecgDiagnosisSql.setStMeanAmp(ecgDiagnosis.getStMeanAmp());
        ecgDiagnosisSql.setDiseaseSdnn(ecgDiagnosis.getDiseaseSdnn());
        ecgDiagnosisSql.setDiseaseRmssd(ecgDiagnosis.getDiseaseRmssd());
        ecgDiagnosisSql.save();
        Logger.t(TAG).e("<ECG-ID> 保存ECG数据到数据库 ecgId = " + ecgIdValue
                + ",address=" + bindDataBean.getBluetoothAddress()
                + ",isBind = " + bindDataBean.isBind()
                + ",Account = " + bindDataBean.getAccount()
                + ",type = " + ecgDiagnosis.getType());
        Logger.t(TAG).i("手动:ecg结果->current_id=" + current_id + ",ecgDiagnosisSql=" + ecgDiagnosisSql);
    }

    /**
     * 解析item里面具体的数据,一般情况下 ，有两个B6  一个B5,或者无B5数据块
     */
    private EcgSingle parseItemData(int type, byte[] bytes, int freq) {
        // Walks the blocks nested inside one B2 body: B5 holds waveform samples with a two-byte
        // length, and B6 holds the vitals with a one-byte length. Other type bytes are skipped one
        // at a time.
        Logger.t(TAG).i(CommonUtils.concatWithInts("parseItemData 解析ECG信号 ecgType:", type, " parseType = ", freq));
        EcgSingle ecgSingle = new EcgSingle();
        int pkgLength = bytes.length;
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        byte[] msgBody = null;
        while (byteBuffer.position() < pkgLength) {
            byte type2 = byteBuffer.get();
            switch (type2) {
                //附加
                case (byte) 0xB5:
                    byte length_0xB5_1 = byteBuffer.get();
                    byte length_0xB5_0 = byteBuffer.get();
                    // The length bytes are swapped as in B2, so the first byte is the low byte of
                    // the length.
                    int length0xB5 = ConvertHelper.twoByteToUnsignedInt(length_0xB5_0, length_0xB5_1);
                    msgBody = getBlockContent(byteBuffer, "0xB5", bytes, length0xB5);
                    if (msgBody != null) {
                        int[] b5;
                        // Type 5 uses 16-bit samples here, even though getHandlerData sends it
                        // down the result path rather than the diagnosis path.
                        switch (type) {
                            //以下类型解析数据是短整型
                            case 5:
                            case 6:
                            case 9:
                            case 10:
                            case 11:
                                b5 = parseBlockContentB5_TYPE5_TYPE6_TYPE9_TYPE_10_TYPE11(msgBody);
                                break;
                            //其他类型的设备解析是标准24型
                            default:
                                b5 = parseBlockContentB5(msgBody);
                                break;
                        }
                        // A later B5 block in the same item replaces the samples of an earlier one
                        // instead of adding to them.
                        ecgSingle.setOrigin(b5);
                    }
                    break;
                //心率呼吸等
                case (byte) 0xB6:
                    int length0xB6 = byteBuffer.get();
                    msgBody = getBlockContent(byteBuffer, "0xB6", bytes, length0xB6);
                    if (msgBody != null) {
                        if (msgBody.length >= 1) {
                            // Heart, breath and HRV are single unsigned bytes. Each is set only
                            // when the body is long enough, so a short B6 leaves the rest at their
                            // defaults.
                            int heart = msgBody[0] & 0xFF;
                            ecgSingle.setHeart(heart);
                        }

                        if (msgBody.length >= 2) {
                            int breath = msgBody[1] & 0xFF;
                            ecgSingle.setBreath(breath);
                        }
                        if (msgBody.length >= 3) {
                            int hrv = msgBody[2] & 0xFF;
                            ecgSingle.setHrv(hrv);
                        }
                        if (msgBody.length >= 5) {
                            // QT spans bytes 3 and 4, with byte 3 as the low byte, so bytes 0x90,
                            // 0x01 give 0x0190 = 400.
                            int qt = ConvertHelper.twoByteToUnsignedInt(msgBody[4], msgBody[3]);
                            ecgSingle.setQt(qt);
                        }
                    }
                    break;
            }
        }
        Logger.t(TAG).i("ecg single:" + ecgSingle.toString());
        return ecgSingle;
    }

    /**
     * 提取包内容
     *
     * @return tips:因为取了数据byteBuffer后，会改变位置，所以先返回数据起始位置，再复制内容
     */
    private byte[] getBlockContent(ByteBuffer byteBuffer, String tag, byte[] data, int blockLength) {
        // Copies the next blockLength bytes from the wrapped array and moves the buffer past them.
        // This keeps the buffer position and the copy in step.
        Logger.t(TAG).i(StringFormatter.concat("--------", tag, "----------"));
        int position = byteBuffer.position();
        // A length that runs past the buffer limit makes position() throw IllegalArgumentException
        // before any copy is made.
        byteBuffer.position(position + blockLength);
        // The copy reads from data rather than the buffer, so data must be the very array wrapped
        // at offset 0, as it is in every caller.
        return copyBlockContent(data, blockLength, position);
    }

    /**
     * System.arraycopy throws if the range runs past data, and a length of 0 gives an empty array.
     */
    private byte[] copyBlockContent(byte[] data, int blockLength, int position) {
        byte[] content = new byte[blockLength];
        System.arraycopy(data, position, content, 0, blockLength);
        return content;
    }

    /**
     * 解析时间
     */
    private TimeBean getTimeBean(byte[] msgBody) {
        // Builds a timestamp from a B1 body. The year is little-endian in bytes 0 and 1, and
        // month, day, hour, minute and second each take one byte in bytes 2 to 6.
        TimeBean timeBean = new TimeBean();
        int[] b1 = ConvertHelper.byte2HexToIntArr(msgBody);
        // Bytes 0x10, 0x02 give a year of 0x0210 = 528.
        int year1 = ConvertHelper.twoByteToUnsignedInt(msgBody[1], msgBody[0]);
        int month = b1[2];
        int date = b1[3];
        int hour = b1[4];
        int minute = b1[5];
        int second = b1[6];
        timeBean.setYear(year1);
        timeBean.setMonth(month);
        timeBean.setDay(date);
        timeBean.setHour(hour);
        timeBean.setMinute(minute);
        timeBean.setSecond(second);
        return timeBean;
    }

    /**
     * Each sample occupies 4 bytes, and only the low 3 are used, read little-endian as an unsigned
     * 24-bit value. The fourth byte is ignored, and 1 to 3 leftover bytes at the end are dropped.
     */
    private int[] parseBlockContentB5(byte[] data) {
        if (data == null || data.length == 0) {
            return new int[0];
        }
        int size = data.length / 4;
        int[] b5data = new int[size];
        for (int i = 0; i < size; i++) {
            int k = i * 4;
            int pxxd = 0;
            // Bytes 0x10, 0x20, 0x03, 0xFF give 0x032010 = 204816 before BaseUtil maps the value
            // by device type.
            int lowPart = (data[k] & 0xff);
            pxxd = pxxd | lowPart;
            int highPart = ((data[k + 1] << 8) & 0xff00);
            pxxd = pxxd | highPart;
            int highest = ((data[k + 2] << 16) & 0x00ff0000);
            pxxd = pxxd | (highest);
            // The mapping uses the instance field type, not the type parameter of parseItemData.
            // The two hold the same value.
            pxxd = BaseUtil.getEcgSignalWithType(pxxd, type);
            b5data[i] = pxxd;
        }
        return b5data;
    }

    /**
     * Each sample occupies 2 bytes, read little-endian as a signed 16-bit value, and a trailing
     * odd byte is dropped.
     */
    private int[] parseBlockContentB5_TYPE5_TYPE6_TYPE9_TYPE_10_TYPE11(byte[] data) {
        if (data == null || data.length == 0) {
            return new int[0];
        }
        int size = data.length / 2;
        int[] b5data = new int[size];
        for (int i = 0; i < size; i++) {
            int k = i * 2;
            short lowPart = (short) (data[k] & 0xff);
            short highPart = (short) ((data[k + 1] << 8) & 0xff00);
            // The short keeps its sign: bytes 0x34, 0x12 give 4660, and bytes 0xFF, 0xFF give -1
            // before the type mapping.
            short pxxd = (short) (lowPart | highPart);
            //根据不同设备类型获取数据
            b5data[i] = BaseUtil.getEcgSignalWithType(pxxd, type);
        }
        Logger.t(TAG).i(StringFormatter.appendList(b5data, new StringBuilder("parseBlockContentB5 data:")));
        return b5data;
    }


    /**
     * Frequency comes from bytes 0 and 1, and draw frequency from bytes 2 and 3, both
     * little-endian. The caller checks that there are at least 4 bytes.
     */
    private void handlerFrequency(byte[] msgBody, EcgResult ecgResult) {
        String[] strings = ConvertHelper.byte2HexToStrArr(msgBody);
        int frequency = com.evmero.zaltevia.sql.SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strings[1]), strings[0], 16);
        // Joining string 3 before string 2 puts the high byte first, so bytes 0xF4, 0x01 give
        // 0x01F4 = 500.
        int drawFrequency = Integer.valueOf(strings[3] + strings[2], 16);
        ecgResult.setFrequency(frequency);
        ecgResult.setDrawfrequency(drawFrequency);
    }


    /**
     * Same decoding as the EcgResult overload, but the values go into an EcgDiagnosis.
     */
    private void handlerFrequency(byte[] msgBody, EcgDiagnosis ecgDiagnosis) {
        String[] strings = ConvertHelper.byte2HexToStrArr(msgBody);
        int frequency = com.evmero.zaltevia.sql.SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strings[1]), strings[0], 16);
        int drawFrequency = Integer.valueOf(strings[3] + strings[2], 16);
        ecgDiagnosis.setFrequency(frequency);
        ecgDiagnosis.setDrawFrequency(drawFrequency);
    }


    /**
     * Decodes a B3 body of at least 14 bytes: lead sign, eight result values, average heart rate,
     * respiration rate, HRV, and a little-endian QT in bytes 12 and 13.
     */
    private void handlerTypeManually(byte[] msgBody, EcgResult ecgResult) {
        int[] value = ConvertHelper.byte2HexToIntArr(msgBody);
        ecgResult.setLeadSign(value[0]);
        int[] result8 = new int[8];
        System.arraycopy(value, 1, result8, 0, 8);
        ecgResult.setResult8(result8);
        int aveHeart = value[9];
        ecgResult.setAveHeart(aveHeart);
        ecgResult.setAveResRate(value[10]);
        ecgResult.setAveHrv(value[11]);

        String[] strings = ConvertHelper.byte2HexToStrArr(msgBody);
        ecgResult.setAveQT(Integer.valueOf(strings[13] + strings[12], 16));
    }

    /**
     * Same layout as the EcgResult overload, stored under the diagnosis field names.
     */
    private void handlerTypeManually(byte[] msgBody, EcgDiagnosis ecgDiagnosis) {
        int[] value = ConvertHelper.byte2HexToIntArr(msgBody);
        ecgDiagnosis.setLeadOffType(value[0]);
        int[] result8 = new int[8];
        System.arraycopy(value, 1, result8, 0, 8);
        ecgDiagnosis.setDiagnosis8(result8);
        int aveHeart = value[9];
        ecgDiagnosis.setHeartRate(aveHeart);
        ecgDiagnosis.setRespRate(value[10]);
        ecgDiagnosis.setHrv(value[11]);

        String[] strings = ConvertHelper.byte2HexToStrArr(msgBody);
        ecgDiagnosis.setQtTime(Integer.valueOf(strings[13] + strings[12], 16));
    }

    /**
     * Decodes a B8 body, which needs at least 54 bytes. A shorter body throws
     * ArrayIndexOutOfBoundsException, and the whole record is then skipped by the catch in
     * getHandlerData.
     */
    private void parseEcgB8AndSetData(byte[] msgBody, EcgDiagnosis ecgDiagnosis) {
        Logger.t("ECG多诊断解析").e(StringFormatter.appendList(msgBody, new StringBuilder("b8的数据：：：：")));
        int[] data = ConvertHelper.byte2HexToIntArr(msgBody);
        String[] strings = ConvertHelper.byte2HexToStrArr(msgBody);

        // Bytes 0 to 5 are single unsigned values, and bytes 6 to 37 are the 32 risk values.
        ecgDiagnosis.setDiseaseRisk(data[0]);
        ecgDiagnosis.setPressureIndex(data[1]);
        ecgDiagnosis.setFatigueIndex(data[2]);
        ecgDiagnosis.setMyocarditisRisk(data[3]);
        ecgDiagnosis.setChdRisk(data[4]);
        ecgDiagnosis.setAngioscleroticRisk(data[5]);

        int[] risk32 = new int[32];
        System.arraycopy(data, 6, risk32, 0, 32);
        ecgDiagnosis.setRisk32(risk32);

        // Bytes 38 to 45 hold four 16-bit little-endian values, with each pair joined high string
        // first.
        int qrsTime = Integer.valueOf(strings[39] + strings[38], 16);
        int qrsAmp = Integer.valueOf(strings[41] + strings[40], 16);
        int pwvMeanVal = Integer.valueOf(strings[43] + strings[42], 16);
        int stMeanAmp = Integer.valueOf(strings[45] + strings[44], 16);
        // SDNN (bytes 46 to 49) and RMSSD (bytes 50 to 53) are 32-bit little-endian.
        // Integer.valueOf throws if the top bit is set, because the result would exceed
        // Integer.MAX_VALUE.
        int diseaseSdnn = Integer.valueOf(strings[49] + strings[48] + strings[47] + strings[46], 16);
        int diseaseRmssd = Integer.valueOf(strings[53] + strings[52] + strings[51] + strings[50], 16);

        ecgDiagnosis.setQrsTime(qrsTime);
        ecgDiagnosis.setQrsAmp(qrsAmp);
        ecgDiagnosis.setPwvMeanVal(pwvMeanVal);
        ecgDiagnosis.setStMeanAmp(stMeanAmp);
        ecgDiagnosis.setDiseaseSdnn(diseaseSdnn);
        ecgDiagnosis.setDiseaseRmssd(diseaseRmssd);
    }

    /**
     * Sends the command through LocalBroadcastManager, so it reaches only receivers in this app
     * process registered for the action. The caller's label travels with it.
     */
    public void sendCmd(byte[] cmd, String oprate) {
        Logger.t(TAG).i(StringFormatter.concat("手动: oprate=", oprate));
        // The action string and both extra keys must match what the receiver reads, so rename them
        // only together with it.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", oprate);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
