/*
 * Parses two built-in byte samples of a sport session, a summary block and a run of A2 record
 * blocks, into a head bean, per-record beans and GPS beans, and logs each decoded field.
 * parseSportGPSTestData is the entry point. It reads account, address and bind flag from
 * preferences, decodes the summary with paresA1Content, then splits and decodes the records with
 * paresA2Content2DataListForTest, which ends by calling the listener. The result lists and
 * a2ContentListStatic are static and shared by every call, so calls must not overlap.
 */
package com.evmero.zaltevia.ble.readmanager.test;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportModeTestHandler {

    private static final String TAG = "SportModeTestHandler";
    /**
     * Locale.US fixes '.' as the decimal separator, so the formatted text parses back with
     * Double.parseDouble under any default locale.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#0.000000", new DecimalFormatSymbols(Locale.US));
    private static final byte[] a1Content = new byte[]{-95, 69, -79, 12, 56, -32, 98, 102, -80, -32, 98, 102, -76, 0, 0, 0, -78,
            37, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 16, 4, 0, 0, 0, 96, 80, 64, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0,
            8, 0, 9, 0, -77, 5, 3, 0, 0, 0, 0, -76, 2, -1, -1, -75, 3, 1, 0, 1};


    private static final byte[] a2Content = new byte[]{
            -94, 60, 0, -63, 1, 64, -62, 8, 1, 0, 2, 0, 3, 0, 4, 0, -61, 1, 0, -60, 9,
            6, 80, -86, -17, 6, -128, 33, 97, 2, -60, 9, 10, -76, -86, -17, 6, 16, 33, 97, 2, -60, 9, 10, -28, -86, -17,
            6, 64, 33, 97, 2, -60, 9, 10, 4, -86, -17, 6, -112, 33, 97, 2, -94, 60, 0, -63, 1, 64, -62, 8, 1, 0, 2, 0,
            3, 0, 4, 0, -61, 1, 0, -60, 9, 10, 80, -86, -17, 6, -128, 33, 97, 2, -60, 9, 10, -76, -86, -17, 6, 16, 33,
            97, 2, -60, 9, 10, -28, -86, -17, 6, 64, 33, 97, 2, -60, 9, 10, 4, -86, -17, 6, -112, 33, 97, 2, -94, 60, 0,
            -63, 1, 64, -62, 8, 1, 0, 2, 0, 3, 0, 4, 0, -61, 1, 0, -60, 9, 10, 80, -86, -17, 6, -128, 33, 97, 2, -60, 9,
            10, -76, -86, -17, 6, 16, 33, 97, 2, -60, 9, 10, -28, -86, -17, 6, 64, 33, 97, 2, -60, 9, 2, 4, -86, -17, 6,
            -112, 33, 97, 2, 0
    };


    private static SportModelHeadBean sportModelHeadBean;
    /**
     * The A2 parsing fills these lists and hands them to the listener as they are. Only
     * parseSportGPSTestData clears them, so direct calls to the A2 methods append to earlier
     * results.
     */
    private static final List<SportModelOriginBean> sportModelOriginBeans = new ArrayList<>();
    private static final List<SportModeGpsBean> sportModeGpsBeans = new ArrayList<>();


    /**
     * Preference keys that are absent fall back to an empty account, the address "no mac" and a
     * bind flag of false.
     */
    public static BindDataBean getUseDataBean() {
        String account = SpUtil.getString(ZalteViaApplication.instance, "info_account_name", "");
        boolean isBind = SpUtil.getBoolean(ZalteViaApplication.instance, "ble_is_binder", false);
        String bluetootchAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "no mac");


        BindDataBean bean = new BindDataBean();
        bean.setAccount(account);
        bean.setBluetoothAddress(bluetootchAddress);
        bean.setBind(isBind);
        Logger.t(TAG).e("getUseDataBean="+bean.toString());


        return bean;
    }

    /**
     * Maps a signal code to a label: 0 is none, 1 weak and 2 strong. Any other value gives
     * "unknown".
     */
    private static String getSignalDes(int signal) {
        String des = "";
        switch (signal) {
            case 0:
                des = "无";
                break;
            case 1:
                des = "弱";
                break;
            case 2:
                des = "强";
                break;
            default:
                des = "unknown";
                break;
        }

        return des;
    }

    /**
     * Maps a sport state code to a label: 0 is end, 1 start, 2 in progress and 3 paused. Other
     * values give "unknown". The label is used only for log text.
     */
    private static String getSportStateDes(int sportState) {
        String des = "";

        switch (sportState) {
            case 0:
                des = "结束";
                break;
            case 1:
                des = "起始";
                break;
            case 2:
                des = "过程中";
                break;
            case 3:
                des = "暂停";
                break;
            default:
                des = "unknown";
                break;

        }

        return des;

    }

    /**
     * System.arraycopy throws when offset plus length passes the end of srcBuffer, and a negative
     * length fails when the array is created.
     */
    public static byte[] copyBlockContent(byte[] srcBuffer, int length, int offset) throws ArrayIndexOutOfBoundsException {
        byte[] block = new byte[length];
        System.arraycopy(srcBuffer, offset, block, 0, length);

        return block;

    }


    /**
     * Reads fixed offsets, so content needs at least 71 bytes or an index throws. Times sit at 4,
     * 8 and 12, totals from 18, heart rates at 34 to 36, pace, speed and cadence pairs at 37 to
     * 54, counts at 57 to 61, a check value at 64 and 65, and type fields at 68 to 70. The marker
     * bytes between groups are only printed.
     */
    public static SportModelHeadBean paresA1Content(byte[] content,BindDataBean bindDataBean){

        Logger.t("SportModeTestHandler-GPS-").e("===================开始解析A1数据块===================");
        byte type = content[0];
        printHeader(type);

        String[] hexStr = ConvertHelper.byte2HexToStrArr(content);
        int[] hexInt = ConvertHelper.byte2HexToIntArr(content);

        //开始时间
        byte[] c1 = new byte[4];
        byte[] c2 = new byte[4];
        byte[] c3 = new byte[4];

        System.arraycopy(content, 4, c1, 0, 4);
        System.arraycopy(content, 8, c2, 0, 4);
        System.arraycopy(content, 12, c3, 0, 4);

        String[] hexTime =  ConvertHelper.byte2HexToStrArr(c1);
        // Bytes 3, 2 and 1 are joined in reverse order, and byte 0 is passed separately to
        // parseRadixInt in base 16. The end time and the duration below use the same layout.
        String hexSeconds = hexTime[3] + hexTime[2] + hexTime[1];
        int secondsStart = SqlHelperFunctions.parseRadixInt(new StringBuilder(hexSeconds), hexTime[0], 16);


        String[] hexTimeH =  ConvertHelper.byte2HexToStrArr(c2);
        String hexSecondsH = hexTimeH[3] + hexTimeH[2] + hexTimeH[1];
        int secondsEnd = SqlHelperFunctions.parseRadixInt(new StringBuilder(hexSecondsH), hexTimeH[0], 16);

        String[] hexTimerd =  ConvertHelper.byte2HexToStrArr(c3);
        String hexSecondsRd = hexTimerd[3] + hexTimerd[2] + hexTimerd[1];
        int restDaySeconds = SqlHelperFunctions.parseRadixInt(new StringBuilder(hexSecondsRd), hexTimerd[0], 16);

        TimeBean startTimeBean = TimeBean.getTimeBeanByTimestampSecond(secondsStart);
        TimeBean endTimeBean = TimeBean.getTimeBeanByTimestampSecond(secondsEnd);


        Logger.t("SportModeTestHandler-GPS-").e("===================B1-时间===================");
        byte time = content[2];
        printHeader(time);

        Logger.t("SportModeTestHandler-GPS-").e("开始时间："+startTimeBean.toString());
        Logger.t("SportModeTestHandler-GPS-").e("结束时间："+endTimeBean.toString());

        // Each multi-byte field joins its byte strings highest index first before base-16 parsing,
        // which reads the bytes little-endian. For example, the two-digit strings 10, 27, 00, 00
        // at 18 to 21 give 00002710, which is 10000 steps.
        String hexSteps = hexStr[21] + hexStr[20] + hexStr[19] + hexStr[18];
        String hexDis = hexStr[25] + hexStr[24] + hexStr[23] + hexStr[22];
        String hexCalorie = hexStr[29] + hexStr[28] + hexStr[27] + hexStr[26];
        String hexExerciseQuantity = hexStr[33] + hexStr[32] + hexStr[31];

        int  sportVolume= SqlHelperFunctions.parseRadixInt(new StringBuilder(hexExerciseQuantity), hexStr[30], 16);

        // Integer.valueOf accepts at most 7FFFFFFF, so a four-byte field with its top bit set
        // throws NumberFormatException instead of wrapping.
        int  totalSteps= Integer.valueOf(hexSteps,16);


        int  totalCalorie= Integer.valueOf(hexCalorie,16);
        // Integer division drops the last decimal digit, so a raw 1234 is stored as 1230.
        int  totalDistance= Integer.valueOf(hexDis,16)/10*10;

        //心率
        int maxHr = Integer.parseInt(hexStr[34], 16);
        // Each heart rate is one byte parsed from its hex text, so it ranges from 0 to 255. Byte
        // 34 is taken as the maximum, 35 as the average and 36 as the minimum.
        int aveHr = Integer.parseInt(hexStr[35], 16);
        int minHr = Integer.parseInt(hexStr[36], 16);

        //配速
        String pace1 = hexStr[38] + hexStr[37];
        String pace2 = hexStr[40] + hexStr[39];
        String pace3 = hexStr[42] + hexStr[41];

        // Each pace, speed and cadence value is two bytes read little-endian, in maximum, average,
        // minimum order, so it ranges from 0 to 65535.
        int speedMax = Integer.valueOf(pace1,16);
        int speedAvg = Integer.valueOf(pace2,16);
        int speedMin = Integer.valueOf(pace3,16);


        //速度
        String speed1 = hexStr[44] + hexStr[43];
        String speed2 = hexStr[46] + hexStr[45];
        String speed3 = hexStr[48] + hexStr[47];

        int speedBPMMax = Integer.valueOf(speed1,16);
        int speedBPMAvg = Integer.valueOf(speed2,16);
        int speedBPMMin = Integer.valueOf(speed3,16);


        //步频
        String totalPace1 = hexStr[50] + hexStr[49];
        String totalPace2 = hexStr[52] + hexStr[51];
        String totalPace3 = hexStr[54] + hexStr[53];

        int cadenceMax = Integer.valueOf(totalPace1,16);
        int cadenceAvg = Integer.valueOf(totalPace2,16);
        int cadenceMin = Integer.valueOf(totalPace3,16);

        Logger.t("SportModeTestHandler-GPS-").e("===================B2-运动数据===================");
        byte step = content[16];
        printHeader(step);

        Logger.t("SportModeTestHandler-GPS-").e("总计步："+totalSteps);
        Logger.t("SportModeTestHandler-GPS-").e("总距离："+totalDistance);
        Logger.t("SportModeTestHandler-GPS-").e("总卡路里："+totalCalorie);
        Logger.t("SportModeTestHandler-GPS-").e("总运动量："+sportVolume);


        String hexSizeTimes = hexStr[58] + hexStr[57];
        String hexPauseTimes = hexStr[61] + hexStr[60];
        // The record and pause counts are two-byte fields at 57 to 58 and 60 to 61. Byte 59
        // between them, read unsigned, is stored as the total pause.
        int recordCount = Integer.valueOf(hexSizeTimes,16);
        int pauseTimes = Integer.valueOf(hexPauseTimes,16);


        int totalPause = hexInt[59];

        Logger.t("SportModeTestHandler-GPS-").e("===================B3-其他信息===================");
        byte other = content[55];
        printHeader(other);

        Logger.t("SportModeTestHandler-GPS-").e("总记录条数："+recordCount);
        Logger.t("SportModeTestHandler-GPS-").e("暂停次数："+pauseTimes);
        Logger.t("SportModeTestHandler-GPS-").e("总暂停时间："+totalPause);

        String crcStr = hexStr[65];
        // The check value pairs byte 65 with byte 64 in the same parseRadixInt form as the times.
        // It is only logged and stored, never compared with the data.
        int crc = SqlHelperFunctions.parseRadixInt(new StringBuilder(crcStr), hexStr[64], 16);

        Logger.t("SportModeTestHandler-GPS-").e("===================B4-CRC===================");
        byte crcByte = content[62];
        printHeader(crcByte);

        Logger.t("SportModeTestHandler-GPS-").e("CRC："+crc);

        String sportTypeStr = hexStr[69];
        int sportType = SqlHelperFunctions.parseRadixInt(new StringBuilder(sportTypeStr), hexStr[68], 16);

        int dataType = hexInt[70];//数据展示类型
        Logger.t("SportModeTestHandler-GPS-").e("===================B5-运动类型===================");
        byte sportByte = content[66];
        printHeader(sportByte);

        Logger.t("SportModeTestHandler-GPS-").e("运动类型："+sportType);
        Logger.t("SportModeTestHandler-GPS-").e("数据展示类型："+dataType);
        Logger.t("SportModeTestHandler-GPS-").e("===================结束解析A1数据块===================");

        String account = bindDataBean.getAccount();
        String mac = bindDataBean.getBluetoothAddress();
        boolean isBind = bindDataBean.isBind();
        // The last constructor argument is true only when the display type is 1 or 2.
        SportModelHeadBean sportModelHeadBean = new SportModelHeadBean(account,mac,isBind,startTimeBean
        ,endTimeBean,totalSteps,totalDistance,totalCalorie,sportVolume,recordCount,totalPause,pauseTimes,
                crc,0, sportType,
                dataType == 1 || dataType == 2
        );
        sportModelHeadBean.setMaxHeartRate(maxHr);
        sportModelHeadBean.setMinHeartRate(minHr);
        sportModelHeadBean.setAvgHeartRate(aveHr);

        sportModelHeadBean.setMaxPace(speedMax);
        sportModelHeadBean.setMinPace(speedMin);
        sportModelHeadBean.setAvgPace(speedAvg);

        sportModelHeadBean.setMaxSpeed(speedBPMMax);
        sportModelHeadBean.setMinSpeed(speedBPMMin);
        sportModelHeadBean.setAvgSpeed(speedBPMAvg);

        sportModelHeadBean.setMaxCadence(cadenceMax);
        sportModelHeadBean.setMinCadence(cadenceMin);
        sportModelHeadBean.setAvgCadence(cadenceAvg);

        sportModelHeadBean.setDataType(dataType);
        SpUtil.getInt(ZalteViaApplication.instance, "multsportmode_function_type", 0);
        sportModelHeadBean.setA7ProtectSportType(4);


        sportModelHeadBean.setSportDuration(restDaySeconds);
        return sportModelHeadBean;
    }


    /**
     * Decodes one record payload as sliced by paresA2Content2DataListForTest, after its marker and
     * size bytes. Heart rate is at 2, four two-byte totals at 5 to 12, a pause flag at 15, and GPS
     * groups follow. As a side effect it appends a GPS bean to the static sportModeGpsBeans.
     */
    public static SportModelOriginBean paresA2Content(SportModelHeadBean headBean,BindDataBean bindDataBean,byte[] content,int index,int totalSize,int  sportType ){

        Logger.t("SportModeTestHandler-GPS-").e("===================开始解析A2数据块===================");
        //原始
        Logger.t("SportModeTestHandler-GPS-").e("A2数据块:"+ ConvertHelper.byte2HexForShow(content));

        // The length less 16 is split into 11-byte GPS groups, and any remainder is dropped. For
        // example, a 60-byte payload gives 44 bytes and 4 groups.
        int contentSize = content.length - 11 - 5;

        int multi = contentSize / 11;

        String[] hexStr = ConvertHelper.byte2HexToStrArr(content);
        int[] hexInt = ConvertHelper.byte2HexToIntArr(content);


        Logger.t("SportModeTestHandler-GPS-").e("===================C1-心率===================");
        int rate = hexInt[2];

        Logger.t("SportModeTestHandler-GPS-").e("心率："+rate);

        // mergeByte2Hex is given the higher-index byte first: steps at 5 to 6, distance at 7 to 8,
        // calories at 9 to 10 and sport volume at 11 to 12.
        int step = ConvertHelper.mergeByte2Hex(content[6], content[5]);
        int distance = ConvertHelper.mergeByte2Hex(content[8], content[7]);
        int calorie = ConvertHelper.mergeByte2Hex(content[10], content[9]);
        int sportVolume = ConvertHelper.mergeByte2Hex(content[12], content[11]);


        Logger.t("SportModeTestHandler-GPS-").e("===================C2-运动信息===================");
        Logger.t("SportModeTestHandler-GPS-").e("计步："+step);
        Logger.t("SportModeTestHandler-GPS-").e("距离："+distance);
        Logger.t("SportModeTestHandler-GPS-").e("卡路里："+calorie);
        Logger.t("SportModeTestHandler-GPS-").e("运动量："+sportVolume);


        Logger.t("SportModeTestHandler-GPS-").e("===================C3-暂停标志位===================");
        int stopTag = hexInt[15];

        Logger.t("SportModeTestHandler-GPS-").e("暂停标识："+stopTag);

        Logger.t("SportModeTestHandler-GPS-").e("===================C4-暂停标志位===================");


        int[] singalArr = new int[multi];//多个
        int[] sportStateArr = new int[multi];
        double[] latitudeArr = new double[multi];
        double[] langtitudeArr = new double[multi];

        for (int i = 0; i < multi; i++) {
            //11个字节为一组
            byte c = content[11 * i + 18];

            // The low two bits give the signal code and the bits above them the sport state code.
            // For example, 0x09 gives signal 1 and state 2.
            int singal = c & 0x03;//提取低两位
            int sportState = c >> 2;//提取其余高位

            singalArr[i] = singal;
            sportStateArr[i] = sportState;

            // Group i starts at 18 + 11i. That byte holds the flags, bytes 19 to 22 the latitude
            // and 23 to 26 the longitude, each joined highest index first so it is read
            // little-endian.
            String l1 = hexStr[11 * i + 22] + hexStr[11 * i + 21] + hexStr[11 * i + 20] + hexStr[11 * i + 19];
            String l2 = hexStr[11 * i + 26] + hexStr[11 * i + 25] + hexStr[11 * i + 24] + hexStr[11 * i + 23];

            // Parsing as long and then narrowing keeps the 32-bit pattern, so a value with the top
            // bit set becomes negative. For example, FFFFFFFF gives -1, which is -0.000001 after
            // scaling.
            int a = Long.valueOf(l1,16).intValue();
            int b = Long.valueOf(l2,16).intValue();

            // The division is done in double precision before the value is rounded to 6
            // decimals. For example, 0x01000000 = 16777216 gives 16.777216.
            double latitude = a / 1000000D;
            latitudeArr[i] = Double.parseDouble(decimalFormat.format(latitude));

            double langtitude = b / 1000000D;
            langtitudeArr[i] = Double.parseDouble(decimalFormat.format(langtitude));

            StringBuilder sb = new StringBuilder();
            sb.append("信号强度:").append(getSignalDes(singal))
                    .append(",状态:").append(getSportStateDes(sportState))
                    .append(",坐标 [")
                    .append(latitudeArr[i])
                    .append(",")
                    .append(langtitudeArr[i])
                    .append(" ]");
            Logger.t("SportModeTestHandler-GPS-").e(sb.toString());
        }

        String account = bindDataBean.getAccount();
        String mac = bindDataBean.getBluetoothAddress();
        boolean isBind = bindDataBean.isBind();

        // The constructor receives the longitude array before the latitude array. The 1-based
        // index ties this GPS bean to its record bean.
        SportModeGpsBean sportModeGpsBean = new SportModeGpsBean(
                account,mac,isBind,
                headBean.getStartTime(),sportType,
                headBean.getCrc(),
                index,
                singalArr,
                sportStateArr,
                langtitudeArr,
                latitudeArr);

        sportModeGpsBeans.add(sportModeGpsBean);

        SportModelOriginBean sportModelOriginBean = new SportModelOriginBean(account,mac,isBind,headBean.getStartTime(),
                index,
                totalSize,
                rate,
                step,
                sportVolume,
                distance,
                calorie,
                stopTag,
                headBean.getCrc());

        return sportModelOriginBean;
    }

    /**
     * 解析A2复合数据块，整理成列表
     */
    public static void paresA2Content2DataListForTest(SportModelHeadBean headBean, BindDataBean bindDataBean, byte[] blockContentA2, OnSportParseTestListener listener) {

        // The stored function type, 0 by default, is passed to paresA2Content as the sport type
        // for every record.
        int functionType = SpUtil.getInt(ZalteViaApplication.instance, "multsportmode_function_type", 0);
        int validRate = 0;
        int averate = 0;
        int oxsporttimes = 0;


        // Clearing here keeps blocks from a previous call out of this pass. The list stays public
        // after return and holds this call's payloads.
        a2ContentListStatic.clear();

        // Little-endian order is set, but only single-byte get calls follow, so the order does not
        // change what is read.
        ByteBuffer wrap = ByteBuffer.wrap(blockContentA2);
        ByteBuffer wrapOrder = wrap.order(ByteOrder.LITTLE_ENDIAN);

        int length = blockContentA2.length;
        boolean hasNext = true;
        // Each block is a 0xA2 marker, two size bytes and a payload of that size. The loop ends at
        // the end of the buffer or at the first byte that is not a marker, because hasNext turns
        // false and continue goes back to the loop test.
        while (wrapOrder.position() < length && hasNext) {
            byte a = wrapOrder.get();
            if (a == (byte) 0xa2) {
                hasNext = true;
            } else {
                hasNext = false;
            }

            if (!hasNext) {
                continue;
            }
            byte b = wrapOrder.get();
            byte c = wrapOrder.get();

            int blockSize = ConvertHelper.mergeByte2Hex(c, b);

            int nextPostion = wrapOrder.position();
            nextPostion += blockSize;

            // A block is kept only if it ends within the buffer. A block that runs past the end
            // ends parsing and is not added.
            if (nextPostion > blockContentA2.length) {
                //长度已到最后 停止
                break;
            }
            // Moving past the payload puts the next marker read after it, and it lets the copy
            // start at position minus size, right after the size bytes. For example, a block at 0
            // with size 60 is copied from 3 to 62.
            wrapOrder.position(nextPostion);
            byte[] contents = copyBlockContent(blockContentA2, blockSize, wrapOrder.position() - blockSize);
            a2ContentListStatic.add(contents);

        }


        for (int i = 0; i < a2ContentListStatic.size(); i++) {
            byte[] a2 = a2ContentListStatic.get(i);
            SportModelOriginBean sportModelOriginBean = paresA2Content(headBean, bindDataBean ,a2, i + 1, a2ContentListStatic.size(),functionType);

            // Only rates from 30 to 200 inclusive enter the average, which uses integer division.
            // For example, rates 60, 250 and 91 give (60 + 91) / 2 = 75.
            if (sportModelOriginBean.getRate() >= 30 && sportModelOriginBean.getRate() <= 200) {
                //计算平均心率
                averate += sportModelOriginBean.getRate();
                validRate ++;
            }

            // This count includes every rate up to 120, even those below 30 that the average
            // leaves out, and it is multiplied by 60 before it is stored. Three such records give
            // 180.
            if (sportModelOriginBean.getRate() <=120) {
                oxsporttimes ++;

            }
            sportModelOriginBeans.add(sportModelOriginBean);

        }

        // With no rate in range the average is not set, and the head bean keeps its earlier value.
        if (validRate != 0) {
            headBean.setAverrate(averate / validRate);
        }

        headBean.setOxsporttimes(oxsporttimes * 60);

        // The listener runs on the calling thread and gets the static lists themselves, which the
        // next parseSportGPSTestData call clears.
        listener.onSportModelParseComplete(headBean,sportModelOriginBeans,sportModeGpsBeans);

    }

    public static List<byte[]> a2ContentListStatic = new ArrayList<>();




    /**
     * Clearing the two result lists first keeps earlier runs out of the listener's lists. The
     * summary must be decoded before the records, because each record takes its start time and
     * check value from it.
     */
    public static void parseSportGPSTestData(OnSportParseTestListener listener){
        sportModelOriginBeans.clear();
        sportModeGpsBeans.clear();

        BindDataBean useBean = getUseDataBean();

        byte[] b1 = a1Content;

        sportModelHeadBean = paresA1Content(b1,useBean);

        byte[] b2 = a2Content;

        paresA2Content2DataListForTest(sportModelHeadBean,useBean,b2,listener);

    }


    private static void printHeader(byte b){
        StringBuilder sb = new StringBuilder();
        sb.append("===================")
                .append(ConvertHelper.byte2HexForShow(new byte[]{b}))
                .append("===================");
        Logger.t("SportModeTestHandler-GPS-").e(sb.toString());

    }

    /**
     * Called once per A2 parse with the head bean, after its average rate and count are set, and
     * with the record and GPS lists.
     */
    public interface OnSportParseTestListener{
        void onSportModelParseComplete(SportModelHeadBean sportModelHeadBean,List<SportModelOriginBean> sportModelOriginBeans,List<SportModeGpsBean> sportModeGpsBeans);
    }
}
