/*
 * Static helpers that the app's screens and device code call directly; the class keeps no state
 * except constants. The scan-record checks walk Bluetooth advertising bytes as length-type-data
 * structures, and isShowDevice combines isBeyondVp with isBrandDevice. ECG packets go through
 * byteArray2ADCInts, which picks an unpacker by device type; each unpacker reads 3-byte samples,
 * sign-extends them with a convert_ecg_value_* method and marks invalid samples as
 * Integer.MAX_VALUE. Comma-separated heart-rate strings are split by stringToIntArr, filtered to
 * 30..210 and turned into interval arrays or Lorenz points. The rest are string, number, time,
 * temperature, bitmap and status-bar helpers, some of which read preferences through SpUtil.
 */
package com.evmero.zaltevia.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.RRLorenzPointInfo;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BaseUtil {
    private static final String TAG = "BaseUtil";

    /**
     * Whether the scan record belongs to a device that should be shown.
     */
    public static boolean isShowDevice(byte[] data) {
        // A record that fails the isBeyondVp filter is rejected before the brand check, so
        // isBrandDevice only ever vetoes records that would otherwise be shown.
        if (!isBeyondVp(data)){
            return false;
        }
        return !isBrandDevice(data);
    }

    /**
     * Returns true when the last structure of type 0xFF found in the record starts with the two
     * bytes f9 f9. Earlier 0xFF structures are overwritten by later ones.
     */
    public static boolean isBrandDevice(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        byte[] itembyte = null;
        // Each structure needs at least a length byte and a type byte, so the walk stops once two
        // or fewer bytes remain. A zero length marks the end of the significant data.
        while (buffer.remaining() > 2) {
            // get() returns a signed byte, so a length above 127 arrives negative and is rejected
            // by the check below.
            int len = buffer.get();
            if (len == 0) break;

            int type = buffer.get();
            // The length counts the type byte, so len - 1 data bytes must still be present. A
            // truncated structure ends the walk, and whatever was copied before it still counts.
            if (len < 0 || len - 1 > buffer.remaining()) break;
            switch (type) {
                // The type is a sign-extended byte, so the case label must also be cast to byte:
                // 0xFF arrives as -1.
                case (byte) 0xFF: {
                    len -= 1;
                    itembyte = new byte[len];
                    buffer.get(itembyte);
                    break;
                }
                // Skips the data bytes of any other type. The cast to Buffer calls the base-class
                // position method, which keeps the call working whether or not the runtime has
                // ByteBuffer's covariant override.
                default://skip
                    ((Buffer) buffer).position(buffer.position() + len - 1);
                    break;
            }
        }

        // A structure with fewer than two data bytes cannot match, so a short or absent item
        // counts as not a brand device.
        if (itembyte != null && itembyte.length >= 2) {
            if ((itembyte[0] == (byte) 0xf9 && itembyte[1] == (byte) 0xf9)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the structures with the same bounds rules as isBrandDevice and copies out the data of
     * the listed types. Nothing is returned or stored.
     */
    public static void parseScanRecord(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() > 2) {
            int len = buffer.get();
            if (len == 0) break;
            int type = buffer.get();
            if (len < 0 || len - 1 > buffer.remaining()) break;
            switch (type) {
                case 0x19:
                case 0x01:
                case 0x09:
                case 0x03:
                case (byte) 0xFF: {
                    len -= 1;
                    byte[] item = new byte[len];
                    buffer.get(item);
                    break;
                }
                default:
                    //skip
                    ((Buffer) buffer).position(buffer.position() + len - 1);
                    break;
            }
        }
    }

    /**
     * 是否为绿色主题
     */
    public static boolean isChangeBg(Context context) {
        // The result comes from the TintImgUtils singleton; the context argument is not read.
        return TintImgUtils.Companion.getInstance().isGreenTheme();
    }

    public static boolean isChangeBg_(Context context) {
        // Reads the "theme_value" preference, which defaults to 0, and compares it with 2.
        return (SpUtil.getInt(context, "theme_value", 0) == 2);
    }

    public static boolean isNeedOpenGps() {
        // Lower-cases the manufacturer and returns true unless it contains one of the two listed
        // substrings.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return !manufacturer.contains("huawei") && !manufacturer.contains("xiaomi");
    }

    public static String getCurrtime() {
        // Locale.US keeps the digits ASCII, so the 14-character yyyyMMddHHmmss string can be
        // sliced by position in getDiffereTime and getMinuteByCurrentTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return format.format(new Date());
    }

    public static void replaceZalteVia(TextView textView, String replace) {
        String raw = textView.getText().toString();
        // Every occurrence of the fixed phrase in the current text is replaced; text without the
        // phrase is set back unchanged.
        textView.setText(raw.replace("H Band", replace));
    }


    public static void replaceXX(TextView textView) {
        String raw = textView.getText().toString();
        // Both the upper-case and lower-case placeholder are replaced with the same list.
        textView.setText(raw.replace("XX", "FaceBook、QQ、Wechat")
                .replace("xx", "FaceBook、QQ、Wechat"));
    }

    public static void refreshTextView(final TextView textView, String content) {
        String raw = textView.getText().toString();
        StringBuffer buffer = new StringBuffer();
        // The new content goes in front of the existing text, so repeated calls stack newer
        // content at the start.
        buffer.append(content)
                .append(raw);
        textView.setText(buffer.toString());
    }

    public static void reverseInt(int[] array) {
        // Swaps mirrored pairs in place up to the middle; the middle element of an odd-length
        // array stays put, and an empty array is left alone.
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - 1 - i];
            array[array.length - 1 - i] = temp;
        }
    }

    public static void reverseStr(String[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            String temp = array[i];
            array[i] = array[array.length - 1 - i];
            array[array.length - 1 - i] = temp;
        }
    }

    public static boolean isWifiConnected(Context context) {
        // Uses the application context for the system service. Scans every network reported by
        // getAllNetworkInfo and returns true on the first one whose type name is "WIFI" and that
        // is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getTypeName().equals("WIFI") && allNetworkInfo[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Only the active network is checked, and it must be both isConnected and in state
            // CONNECTED.
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                if ((netWorkInfo.getState() == NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
        }
        return false;
    }

    // decrements the last byte of the address by one
    public static String TranslateBlueAddressDelete(String content) {
        // Null or empty input yields "", and a single character is returned unchanged. Otherwise
        // only the last two characters are changed, and the whole result is upper-cased.
        if (content == null || content.isEmpty()) {
            return "";
        }
        int length = content.length();
        if (length >= 2) {
            String address = content.substring(0, length - 2);
            String blueStr = content.substring(length - 2, length);
            // Example: an address ending in "10" becomes the same prefix ending in "0F", because
            // TranslateBlueStrDelete turns "10" into "0f" and the result is upper-cased.
            String target = new StringBuilder(address).append(TranslateBlueStrDelete(blueStr)).toString().toUpperCase();
            Logger.t(TAG).i(new StringBuilder(content).append("-->").append(target).toString());
            return target;
        } else {
            return content;
        }
    }

    public static String TranslateBlueStrDelete(String blueStr) {
        try {
            // Parses the two characters as hex; text that is not hex throws, is caught, and comes
            // back unchanged.
            int temp = Integer.valueOf(blueStr, 16);
            temp--;
            String hex = Integer.toHexString(temp);

            // Pads single-digit results: 16 - 1 = 15 gives "f", which becomes "0f".
            if (temp <= 15)
                hex = "0" + hex;

            // Handles the wrap below zero. For "00", temp becomes -1, toHexString gives
            // "ffffffff", padding makes "0ffffffff", and characters 1..2 give "ff".
            if (hex.length() > 2)
                hex = hex.substring(1, 3);
            return hex;
        } catch (Exception e) {
        }
        return blueStr;
    }

    public static String TranslateBlueAddressAdd(String content) {
        if (content == null || content.isEmpty()) {
            return "";
        }
        int length = content.length();
        if (length >= 2) {
            String address = content.substring(0, length - 2);
            String blueStr = content.substring(length - 2, length);
            // Same layout and edge cases as TranslateBlueAddressDelete, but the last byte is
            // incremented.
            String target = new StringBuilder(address).append(TranslateBlueStr(blueStr)).toString().toUpperCase();
            Logger.t(TAG).i(new StringBuilder(content).append("-->").append(target).toString());
            return target;
        } else {
            return content;
        }
    }

    public static String TranslateBlueStr(String blueStr) {
        try {
            int temp = Integer.valueOf(blueStr, 16);
            temp++;
            String hex = Integer.toHexString(temp);

            // Example: "0e" + 1 = 15 gives "f", padded to "0f".
            if (temp <= 15)
                hex = "0" + hex;

            // Handles the wrap at the top. For "ff", 255 + 1 = 256 gives "100", and characters
            // 1..2 give "00".
            if (hex.length() > 2)
                hex = hex.substring(1, 3);
            return hex;
        } catch (Exception e) {
        }
        return blueStr;
    }

    /**
     * Synchronized on the class. Collections.sort reorders the caller's list in place by HRVBean's
     * natural order before the values are flattened.
     */
    public static synchronized List<RRLorenzPointInfo> getRRLorentzPointInfoArray(List<HRVBean> rrPoints) {
        List<Integer> rrArray = new ArrayList<Integer>();
        List<RRLorenzPointInfo> rrRetPointsList = new ArrayList<RRLorenzPointInfo>();

        if ((rrPoints != null) && (!rrPoints.isEmpty())) {
            Collections.sort(rrPoints);
            for (HRVBean rrPoint : rrPoints) {
                // Entries that cannot be parsed come back as 0 from stringToIntArr and are then
                // dropped by the 30..210 range check.
                int[] rateArr = stringToIntArr(rrPoint.getmRate());
                for (int i = 0; i < rateArr.length; i++) {
                    int rate = rateArr[i];
                    if (rate >= 30 && rate <= 210) {
                        // Each kept value is multiplied by 10; for example, 80 becomes 800.
                        int rr = rate * 10;
                        rrArray.add(rr);
                    }
                }
            }
        }
        if (!rrArray.isEmpty()) {
            int[] rrNewArr = new int[rrArray.size()];
            for (int i = 0; i < rrArray.size(); i++) {
                rrNewArr[i] = rrArray.get(i);
            }
            // The flattened values go to RRUtils.rrLorenzConvertWithColor only when at least one
            // survived the filter; otherwise the result is an empty list.
            rrRetPointsList.addAll(RRUtils.rrLorenzConvertWithColor(rrNewArr));
        }
        return rrRetPointsList;
    }

    // averages each value with its following neighbour
    public static double[] getRR1Data(double[] rrMidArray, int columnNums) {
        // Returns null when the array is shorter than columnNums. With columnNums = 2, the output
        // has one entry fewer than the input.
        if ((columnNums > rrMidArray.length)) {
            return null;
        }
        double[] rrRetArray = new double[rrMidArray.length - columnNums + 1];
        for (int i = 0; i < rrRetArray.length; i++) {
            // Both values are cast to int before the shift. Example: 800.0 and 811.0 give (800 +
            // 811) >> 1 = 805, so the halves are floored.
            rrRetArray[i] = (((int) rrMidArray[i]) + ((int) rrMidArray[i + 1])) >> 1;
        }
        return rrRetArray;
    }

    //不加权平均
    public static double[] getRRData(double[] rrMidArray, int columnNums) {
        // Sliding window of columnNums consecutive values, one result per start position. Example:
        // [10, 20, 30, 40] with 2 gives [15, 25, 35].
        if ((columnNums > rrMidArray.length)) {
            return null;
        }
        double[] rrRetArray = new double[rrMidArray.length - columnNums + 1];
        for (int i = 0; i < rrRetArray.length; i++) {
            int total = 0;
            for (int j = 0; j < columnNums; j++) {
                int col = j;
                int point = (int) rrMidArray[i + col];
                total += point;
            }
            // total and columnNums are both ints, so each average is truncated before it is stored
            // as a double.
            rrRetArray[i] = total / columnNums;
        }
        return rrRetArray;
    }

    //不做插补
    public static synchronized double[] getRRArr(List<HRVBean> rrPoints) {
        List<Integer> rrArray = new ArrayList<Integer>();
        if ((rrPoints != null) && (!rrPoints.isEmpty())) {
            Collections.sort(rrPoints);
            for (HRVBean rrPoint : rrPoints) {
                int[] rateArr = stringToIntArr(rrPoint.getmRate());
                for (int i = 0; i < rateArr.length; i++) {
                    int rate = rateArr[i];
                    if (rate >= 30 && rate <= 210) {
                        int rr = rate * 10;
                        rrArray.add(rr);
                    }
                }
            }
        }
        if (!rrArray.isEmpty()) {
            double[] rrMidArray = new double[rrArray.size()];
            for (int i = 0; i < rrArray.size(); i++) {
                rrMidArray[i] = (double) (rrArray.get(i));
            }
            // Neighbouring pairs are averaged through getRR1Data. If exactly one value survives
            // the filter, getRR1Data sees length 1 < 2 and this returns null rather than an empty
            // array.
            return getRR1Data(rrMidArray, 2);
        }
        // An empty array is returned when the input is null or empty, or when every value falls
        // outside 30..210.
        return new double[0];
    }

    /**
     * Same sort and 30..210 filter as getRRArr, but the values are kept unscaled and are not
     * averaged.
     */
    public static int[] getRRDataList(List<HRVBean> rrPoints) {
        List<Integer> rrArray = new ArrayList<>();
        if ((rrPoints != null) && (!rrPoints.isEmpty())) {
            Collections.sort(rrPoints);
            for (HRVBean rrPoint : rrPoints) {
                int[] rateArr = stringToIntArr(rrPoint.getmRate());
                for (int i = 0; i < rateArr.length; i++) {
                    int rate = rateArr[i];
                    if (rate >= 30 && rate <= 210) {
                        int rr = rate;
                        rrArray.add(rr);
                    }
                }
            }
            if (!rrArray.isEmpty()) {
                int[] arr = new int[rrArray.size()];
                for (int i = 0; i < rrArray.size(); i++) {
                    arr[i] = rrArray.get(i);
                }
                return arr;
            }
        }
        return new int[0];
    }

    public static int str16version2Int(String targetversion) {
        if (TextUtils.isEmpty(targetversion)) {
            return 0;
        }
        // Removes the dots and reads the joined digits as hex. Example: "1.0.2" gives "102", which
        // is 0x102 = 258. Text that is not valid hex gives 0 through getInterValue16.
        String[] vv = targetversion.split("\\.");
        StringBuilder string = new StringBuilder();
        for (String v : vv) {
            string.append(v);
        }
        String hex = string.toString();
        int inter = BaseUtil.getInterValue16(hex);
        return inter;
    }

    public static float fahrenheit2Celsius(float tFah) {
        // Converts, then rounds to one decimal by formatting with US decimal points and parsing
        // back. Example: 98.6 gives 66.6 × 5 / 9 = 37.0.
        return Float.parseFloat(String.format(Locale.US, "%.1f", (double) ((tFah - 32) * 5.0f / 9.0f)));
    }

    /**
     * Returns the percentage of successive differences whose absolute value lies in 7..180. Null
     * input, an empty array or a single value gives 0.
     */
    public static int getHRVScore(double[] hrvData) {
        int score = 0;
        if ((hrvData == null) || (hrvData.length == 0)) {
            return score;
        }
        int length = hrvData.length - 1;
        double[] abs = new double[length];
        if (abs.length == 0) return score;
        int count = 0;
        for (int i = 0; i < abs.length; i++) {
            abs[i] = Math.abs(hrvData[i + 1] - hrvData[i]);
            if ((abs[i] >= 7) && (abs[i] <= 180))
                count += 1;
        }
        // Integer division truncates. Example: [800, 810, 812, 1000] gives differences 10, 2 and
        // 188; one of the three is in range, so the score is 1 × 100 / 3 = 33.
        score = count * 100 / abs.length;
        return score;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns "" when the package lookup throws.
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String[] getEmailRegex() {
        // A fixed list of domain suffixes, each starting with "@"; the array is rebuilt on every
        // call.
        String[] emails = {"@gmail.com", "@hotmail.com", "@mail.ru", "@yahoo.com", "@icloud.com", "@qq.com",
                "@163.com", "@126.com", "@sina.com", "@foxmail.com",
                "@tom.com", "@sohu.com", "@docomo.ne.jp", "@yandex.ru",
                "@outlook.com", "@hotmail.co.uk", "@libero.it", "@live.com",
                "@yahoo.co.jp", "@aol.com", "@seznam.cz", "@orange.fr",
                "@bk.ru", "@googlemail.com", "@t-online.de", "@gmx.de",
                "@yahoo.fr", "@i.softbank.jp", "@live.fr", "@sfr.fr",
                "@alice.it", "@hotmail.it", "@vip.sina.com", "@vip.qq.com",
                "@vip.163.com", "@vip.sohu.com", "@msn.com", "@eyou.com",
                "@etang.com", "@yeah.com", "@138.com", "@139.com",
                "@188.com", "@56.com", "@21cn.com", "@263.net"};
        return emails;
    }

    public static String getRandomCode(int length) {
        int[] resultNum = new int[length];
        for (int i = 0; i < resultNum.length; i++) {
            // Each digit is 0..9 from a new Random. Length 0 gives "", and a negative length
            // throws NegativeArraySizeException when the array is created.
            resultNum[i] = new Random().nextInt(10);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < resultNum.length; i++) {
            sb.append(resultNum[i]);
        }
        return sb.toString();
    }

    public static void anchorPoint(String point) {
        //区间点 调试用
        long current = System.currentTimeMillis();
        // Logs the label with a millisecond timestamp.
        Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Logger.t(TAG).i("anchorPoint," + point + ":" + format.format(current));
    }

    public static boolean isSkinTemptureValit(float tempture) {
        // Both bounds are inclusive, and both validators below use the same 12..48 range.
        return tempture >= 12 && tempture <= 48;
    }

    public static boolean isTemptureValit(float tempture) {
        return tempture >= 12 && tempture <= 48;
    }

    public static float tempTureCtoF(float tempture) {
        // Computes 1.8 × C + 32 as a double and passes its string form to
        // BigDecimalUtil.getDownFloat with 1. Example: 36.5 gives 97.7 before that call.
        return BigDecimalUtil.getDownFloat(String.valueOf(1.8 * tempture + 32), 1);
    }


    public static String getTemptureIntStr(float temp, boolean isC) {
        if (isC) {
            return temp + "";
        } else {
            // The cast to int drops the fraction of the converted value; the Celsius branch keeps
            // the float as it is.
            int tempF = (int) tempTureCtoF(temp);
            return tempF + "";
        }
    }

    public static String getTemptureStr(float temp, boolean isC) {
        if (isC) {
            return temp + "";
        } else {
            return tempTureCtoF(temp) + "";
        }
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static int getEcgSignalWithType(int signal, int type) {
        // Integer.MAX_VALUE is returned for any type not listed. It is the same marker the
        // unpackers below use for invalid samples.
        int aecgsignal = Integer.MAX_VALUE;
        switch (type) {
            case 2:
                aecgsignal = convert_ecg_value_G01(signal);
                break;
            case 3:
                aecgsignal = convert_ecg_value_1182_5515(signal);
                break;
            case 4:
            case 11:
                aecgsignal = convert_ecg_value_3220(signal);
                break;
            case 5:
            case 6:
            case 8:
                aecgsignal = convert_ecg_value_J(signal);
                break;
            case 9:
            case 10:
                // Types 9 and 10 are returned unchanged. byteArray2ADCInts unpacks these types
                // with getAdcArrInt_TI4950.
                aecgsignal = signal;
                break;
        }
        return aecgsignal;
    }

    // 1182 / 5515
    private static int convert_ecg_value_1182_5515(int val) {
        // Sign-extends a 24-bit value using bit 23. Example: 0x800001 has bit 23 set, so the OR
        // with 0xFF800000 gives -8388607; 0x000005 stays 5.
        return ((val >> 23) & 0x1) == 0 ? (val & 0x7FFFFF) : (val | 0xFF800000);
    }

    //3220
    private static int convert_ecg_value_3220(int val) {
        // Same 24-bit sign extension as convert_ecg_value_1182_5515.
        return ((val >> 23) & 0x1) == 0 ? (val & 0x7FFFFF) : (val | 0xFF800000);
    }

    //G01
    public static int convert_ecg_value_G01(int val) {
        // Sign-extends an 18-bit value using bit 17: clear means the low 18 bits are kept, set
        // means the upper 14 bits are filled with ones.
        return ((val >> 17) & 0x1) == 0 ? (val & 0x3FFFF) : (val | 0xFFFC0000);
    }

    //J
    public static int convert_ecg_value_J(int val) {
        // Sign-extends a 16-bit value using bit 15.
        return ((val >> 15) & 0x1) == 0 ? (val & 0x7FFF) : (val | 0xFFFF8000);
    }

    //TI4950
    public static int convert_ecg_value_TI4950(int val) {
        // Sign-extends a 22-bit value using bit 21.
        return ((val >> 21) & 0x1) == 0 ? (val & 0x1FFFFF) : (val | 0xFFE00000);

    }

    private static int[] getAdcArrIntG01(byte[] ecg) {
        // Five bytes of the packet are not sample data, and each sample takes three bytes starting
        // at index 1. Example: a 20-byte packet gives (20 - 5) / 3 = 5 samples from bytes 1..15.
        int length = (ecg.length - 5) / 3;
        int[] arr = new int[length];
        String[] strarr = ConvertHelper.byte2HexToStrArr(ecg);
        for (int i = 0; i < arr.length; i++) {
            // The three hex-string bytes of sample i, at i*3+1 through i*3+3, are passed to
            // SqlHelperFunctions.parseRadixInt with radix 16.
            int adc = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strarr[i * 3 + 1]).append(strarr[i * 3 + 2]), strarr[i * 3 + 3], 16);
            // The raw pattern 0x020202 is stored as Integer.MAX_VALUE instead of being converted,
            // so later code can tell a missing sample from a real value.
            if (adc == 0x020202) {
                arr[i] = Integer.MAX_VALUE;
            } else {
                arr[i] = convert_ecg_value_G01(adc);
            }
        }
        return arr;
    }

    /**
     * ti4950 0x808080无效
     */
    private static int[] getAdcArrInt_TI4950(byte[] ecg) {
        int length = (ecg.length - 5) / 3;
        int[] arr = new int[length];
        String[] strarr = ConvertHelper.byte2HexToStrArr(ecg);
        for (int i = 0; i < arr.length; i++) {
            // Same three-byte layout as getAdcArrIntG01; the invalid pattern checked here is
            // 0x808080.
            int adc = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strarr[i * 3 + 1]).append(strarr[i * 3 + 2]), strarr[i * 3 + 3], 16);
            if (adc == 0x808080) {
                arr[i] = Integer.MAX_VALUE;
            } else {
                arr[i] = convert_ecg_value_TI4950(adc);
            }
        }
        return arr;
    }

    /**
     * 3220 0xFFFFFF无效
     */
    private static int[] getAdcArrIntE10T(byte[] ecg) {
        int length = (ecg.length - 5) / 3;
        int[] arr = new int[length];
        String[] strarr = ConvertHelper.byte2HexToStrArr(ecg);
        for (int i = 0; i < arr.length; i++) {
            int adc = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strarr[i * 3 + 1]).append(strarr[i * 3 + 2]), strarr[i * 3 + 3], 16);
            // The raw pattern 0x00FFFFFF is stored as Integer.MAX_VALUE; any other value is
            // sign-extended from 24 bits.
            if (adc == 0x00FFFFFF) {
                arr[i] = Integer.MAX_VALUE;
            } else {
                arr[i] = convert_ecg_value_3220(adc);
            }
        }
        return arr;
    }

    private static int[] getAdcArrInt_J(byte[] ecg) {
        int length = (ecg.length - 5) / 3;
        int[] arr = new int[length];
        String[] strarr = ConvertHelper.byte2HexToStrArr(ecg);
        for (int i = 0; i < arr.length; i++) {
            // Same layout as the other unpackers; the raw pattern 0x808080 is marked invalid and
            // other values are sign-extended from 16 bits.
            int adc = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strarr[i * 3 + 1]).append(strarr[i * 3 + 2]), strarr[i * 3 + 3], 16);
            if (adc == 0x808080) {
                arr[i] = Integer.MAX_VALUE;
            } else {
                arr[i] = convert_ecg_value_J(adc);
            }
        }
        return arr;
    }

    //0x808080 无效
    public static int[] getAdcArrInt1182_5515(byte[] ecg) {
        int length = (ecg.length - 5) / 3;
        int[] arr = new int[length];
        String[] strarr = ConvertHelper.byte2HexToStrArr(ecg);
        for (int i = 0; i < arr.length; i++) {
            // Same layout as the other unpackers; other values are sign-extended from 24 bits.
            int adc = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strarr[i * 3 + 1]).append(strarr[i * 3 + 2]), strarr[i * 3 + 3], 16);
            if (adc == 0x808080) {
                arr[i] = Integer.MAX_VALUE;
            } else {
                arr[i] = convert_ecg_value_1182_5515(adc);
            }
        }
        return arr;
    }

    // power value from the 4th and 3rd last bytes of the packet
    public static int getAdcPower(byte[] ecg) {
        String[] strarr = ConvertHelper.byte2HexToStrArr(ecg);
        // Reads the 4th- and 3rd-from-last hex bytes through parseRadixInt with radix 16. Packets
        // shorter than four bytes throw ArrayIndexOutOfBoundsException.
        return SqlHelperFunctions.parseRadixInt(new StringBuilder().append(strarr[strarr.length - 4]), strarr[strarr.length - 3], 16);
    }

    public static int[] byteArray2ADCInts(byte[] bestValueByte, int deviceType) {
        // Picks the unpacker by device type. Types 9 and 10 share the TI4950 unpacker, and types 4
        // and 11 share the E10T one. Any other type returns null, so callers must check for null.
        switch (deviceType) {
            case 2:
                return getAdcArrIntG01(bestValueByte);
            case 3:
                return getAdcArrInt1182_5515(bestValueByte);
            case 5:
            case 6:
            case 8:
                return getAdcArrInt_J(bestValueByte);
            case 9:
                return getAdcArrInt_TI4950(bestValueByte);
            case 10:
                return getAdcArrInt_TI4950(bestValueByte);
            case 4:
            case 11:
                return getAdcArrIntE10T(bestValueByte);

        }
        return null;
    }

    public static List<byte[]> cloneList(List<byte[]> list) {
        List<byte[]> copy = new ArrayList<byte[]>(list.size());
        for (byte[] item : list) {
            // Each array is cloned, so changing the copy's bytes leaves the source untouched. A
            // null element throws NullPointerException.
            copy.add(item.clone());
        }
        return copy;
    }

    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        // Only the background is checked for null. The result is as wide as the background and as
        // tall as both bitmaps together, so a wider foreground is clipped on the right.
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight + fgHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(background, 0, 0, null);
        // The foreground is drawn starting at the background's height, which places it directly
        // below.
        cv.drawBitmap(foreground, 0, bgHeight, null);
        cv.saveLayer(0, 0, 0, fgHeight + bgHeight, null);
        cv.restore();
        return newbmp;
    }

    public static Bitmap getViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        // The drawing cache is enabled before measuring and laying out, so getDrawingCache below
        // renders the view at its current size.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // Measures with EXACTLY at the current width and height, then lays the view out at its
        // current x and y, so its size and position stay the same.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));

        v.layout((int) v.getX(), (int) v.getY(),
                (int) v.getX() + v.getMeasuredWidth(), (int) v.getY()
                        + v.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0,
                v.getMeasuredWidth(), v.getMeasuredHeight());
        // The cache is turned off and destroyed after the bitmap is created from it.
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return bitmap;
    }

    public static List<byte[]> getMessageByteList(byte dialId, String message) throws Exception {
        // Splits the UTF-8 bytes into 20-byte packets with 14 payload bytes each. Example: a
        // 30-byte message gives 3 packets holding 14, 14 and 2 bytes. An empty message gives an
        // empty list.
        byte[] bt = message.getBytes("UTF-8");
        int intMax = 14;
        int pageCount = (bt.length / intMax);
        if (bt.length % intMax != 0) {
            pageCount++;
        }
        // the package header reports at most 40 packages
        int headerCount = pageCount > 40 ? 40 : pageCount;
        Logger.t(TAG).i("cmdlist->" + message + ",byteLenght=" + bt.length + ",allPackage=" + pageCount + ",content=" + ConvertHelper.byte2HexForShow(bt));
        List<byte[]> cmdList = new ArrayList<byte[]>(pageCount);

        // All pages are built even when more than 40 are needed; only the count in byte 3 is
        // capped.
        for (int i = 1; i <= pageCount; i++) {
            // Header layout: byte 0 is 0xC2, byte 1 is dialId, byte 2 is this packet's payload
            // length, byte 3 is the capped packet count, byte 4 is the 1-based packet index and
            // byte 5 is 2. Unused payload bytes stay zero.
            byte[] item = new byte[20];
            item[0] = (byte) 0xC2;
            item[1] = dialId;
            item[3] = ConvertHelper.loUint16((short) headerCount);
            item[4] = ConvertHelper.loUint16((short) i);
            item[5] = 2;

            if (i == pageCount) {
                int offset = intMax * (i - 1);
                // The last packet carries whatever is left after the full packets: 30 - 14 × 2 = 2
                // bytes in the example above.
                short lastLength = (short) (bt.length - offset);
                item[2] = ConvertHelper.loUint16(lastLength);
                System.arraycopy(bt, offset, item, 6, ConvertHelper.loUint16(lastLength));
            } else {
                item[2] = ConvertHelper.loUint16((short) intMax);
                System.arraycopy(bt, intMax * (i - 1), item, 6, intMax);
            }
            cmdList.add(item);
        }
        return cmdList;
    }

    public static String getMapSecret(Map<String, String> parmas, String times) {
        // Writes timestamp and key into the caller's map, overwriting any existing values under
        // those names.
        parmas.put("timestamp", "" + times);
        parmas.put("key", HttpUtil.app_key);

        List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(parmas.entrySet());
        //排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // String.compareTo orders by UTF-16 code unit, so upper-case keys sort before
                // lower-case ones.
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        //拼接
        StringBuffer sign = new StringBuffer();
        for (int i = 0; i < infoIds.size(); i++) {
            Map.Entry<String, String> item = infoIds.get(i);
            String value = item.getValue();
            // Example: {b=2, a=1, c=""} plus the timestamp and key gives
            // "a=1&b=2&key=…&timestamp=…". The empty c is left out, and no separator is added
            // before the first pair.
            if (!TextUtils.isEmpty(value)) {
                //参数值为空，则不参与签名
                String kv = item.getKey() + "=" + value;
                if (sign.length() > 0) {
                    sign.append("&");
                }
                sign.append(kv);
            }
        }
        return sign.toString();
    }


    /**
     * 取年龄
     *
     * @param birthday
     * @return
     */
    public static int getAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        // Takes the first four characters as the year. A non-empty string shorter than four
        // characters throws StringIndexOutOfBoundsException.
        String year = birthday.substring(0, 4);
        int sYear = getInterValue(year);
        Calendar calendar = Calendar.getInstance();
        int cYear = calendar.get(Calendar.YEAR);
        // Only years are compared, so month and day are ignored. A birth year later than the
        // current year gives 0.
        if (cYear >= sYear) {
            return cYear - sYear;
        }
        return 0;
    }

    // joins the version parts, e.g. "1.2.3" -> 123
    public static int VerisonStrTranInt(String version) {
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        String[] vv = version.split("\\.");
        String t = "";
        for (int i = 0; i < vv.length; i++) {
            t += vv[i];
        }
        // Parsed through getInterValue, so text that is not numeric gives 0 rather than throwing.
        int inter = getInterValue(t);
        return inter;
    }

    public static int[] stringToIntArr(String str) {
        // Splitting "" yields one empty part, so an empty string gives [0]. Parts that fail to
        // parse stay 0, and the exception is only printed.
        String[] arrstr = str.split(",");
        int[] arrint = new int[arrstr.length];
        for (int i = 0; i < arrint.length; i++) {
            try {
                arrint[i] = Integer.valueOf(arrstr[i]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return arrint;
    }

    public static boolean isAm(int minuteHour) {
        // Takes minutes since midnight; for example, 690 is hour 11 and counts as AM.
        int hour = minuteHour / 60;
        return (hour < 12);
    }

    /**
     * Converts minutes since midnight to a 12-hour clock hour. Example: 810 is hour 13, which
     * gives 1; 0 gives 12; 720 stays 12.
     */
    public static int getTimeFormatHour(int minuteHour) {
        int hour = minuteHour / 60;
        if (hour == 0) {
            hour = 12;
        }
        if (hour > 12) {
            hour = hour % 12;
        }
        return hour;
    }

    /**
     * int[]转string逗号隔开
     */
    public static String intArrtoString(int[] arr) {
        StringBuffer sb = new StringBuffer();
        if (arr == null || arr.length == 0) {
            return sb.toString();
        }
        // No separator follows the last element; for example, [1, 2, 3] gives "1,2,3".
        for (int i = 0; i < arr.length; i++) {
            if (i == arr.length - 1) {
                sb.append(arr[i]);
            } else {
                sb.append(arr[i] + ",");
            }
        }
        return sb.toString();
    }

    /**
     * List<Integer>转string逗号隔开
     */
    public static String integerArrtoString(List<Integer> arr) {
        StringBuffer sb = new StringBuffer();
        if (arr == null || arr.isEmpty()) {
            return sb.toString();
        }
        // Same format as intArrtoString. A null element is written as "null".
        int size = arr.size();
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                sb.append(arr.get(i));
            } else {
                sb.append(String.valueOf(arr.get(i)) + ",");
            }
        }
        return sb.toString();
    }

    // renders the scroll view's content and writes it as PNG to the given path
    public static Bitmap getNetScrollView(NestedScrollView scrollView, String sdcard) {
        int h = 0;
        Bitmap bitmap = null;
        // The height is the sum of all child heights, so content scrolled out of view is captured
        // as well. A zero total height or width makes createBitmap throw IllegalArgumentException.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        //新建一个Canvas，它会把图画到生成的Bitmap中
        Canvas canvas = new Canvas(bitmap);
        //将ScrollView中的内容画到Canvas中
        scrollView.draw(canvas);
        // The bitmap is returned even when the file cannot be opened or written; failures are only
        // printed.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(sdcard);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (null != fos) {
            try {
                // PNG compression is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    fos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Throwable e) {
                try {
                    fos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (null != fos) {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Same rendering as getNetScrollView, but no file is written.
     */
    public static Bitmap getNetScrollViewBitMap(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        //新建一个Canvas，它会把图画到生成的Bitmap中
        Canvas canvas = new Canvas(bitmap);
        //将ScrollView中的内容画到Canvas中
        scrollView.draw(canvas);
        return bitmap;
    }

    public static boolean isBeyondVp(byte[] scanRecord) {
        // A null record or a malformed structure gives false.
        if (scanRecord == null) return false;

        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);

        byte[] item_0a02 = null;
        while (buffer.remaining() > 2) {
            int len = buffer.get();
            if (len == 0) break;

            int type = buffer.get();
            // Unlike isBrandDevice, a structure that claims more bytes than remain makes the whole
            // record fail.
            if (len < 0 || len - 1 > buffer.remaining()) return false;
            switch (type) {
                // Keeps the data of the last type-0x03 structure; the two-byte prefix check below
                // runs on that data.
                case 0x03: {
                    len -= 1;
                    item_0a02 = new byte[len];
                    buffer.get(item_0a02);
                    break;
                }
                case (byte) 0xFF: {
                    len -= 1;
                    byte[] item = new byte[len];
                    // A zero-length item of type 0xFF reads nothing; the guard skips the read when
                    // the buffer is empty.
                    if (buffer.remaining() > 0) {
                        buffer.get(item);
                    }
                    break;
                }

                // A skip past the end throws IllegalArgumentException from position, and that
                // fails the record.
                default://skip
                    try {
                        ((Buffer) buffer).position(buffer.position() + len - 1);
                    } catch (IllegalArgumentException e) {
                        return false;
                    }
                    break;
            }
        }

        // The record passes only if the kept data starts with one of the four listed two-byte
        // pairs.
        if (item_0a02 != null && item_0a02.length >= 2) {
            if (item_0a02[0] == (byte) 0xff && item_0a02[1] == (byte) 0xff)
                return true;
            if (item_0a02[0] == (byte) 0x0d && item_0a02[1] == (byte) 0x18)
                return true;
            if (item_0a02[0] == (byte) 0xe7 && item_0a02[1] == (byte) 0xfe)
                return true;
            if (item_0a02[0] == (byte) 0x01 && item_0a02[1] == (byte) 0x00)
                return true;
        }
        return false;
    }


    /**
     * sp转px
     */
    public static int spToPx(Context context) {
        // Converts the fixed 14 sp to pixels for the current display metrics and truncates the
        // result to int.
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                NO_DATA_TEXT_SIZE,
                r.getDisplayMetrics());
    }

    /**
     * A compile-time constant, so it is usable above its declaration in spToPx.
     */
    private static final float NO_DATA_TEXT_SIZE = 14f;

    /**
     * Each reading is scored separately: 255 when out of range (score 60..300, dbp 20..200), -1 in
     * the low band, 2 at or above 140 or 90, otherwise 0. The sum is then mapped to a level.
     */
    public static int getBloodLevel(int score, int dbp) {
        int sres = 255;
        if (score >= 60 && score <= 300) {
            sres = 0;
            if (score >= 60 && score <= 90) {
                sres = -1;
            } else {
                if ((score > 90 && score < 140) || score < 140 || score > 300) {
                    sres = 0;
                } else {
                    sres = 2;
                }
            }
        } else {
            sres = 255;
        }
        int dres = 255;
        if (dbp >= 20 && dbp <= 200) {
            dres = 0;
            if (dbp >= 20 && dbp <= 60) {
                dres = -1;
            } else {
                if ((dbp > 60 && dbp < 90) || dbp < 90 || dbp > 200) {
                    dres = 0;
                } else {
                    dres = 2;
                }
            }
        } else {
            dres = 255;
        }
        // Examples: 120 and 80 sum to 0, which gives 0; 80 and 50 sum to -2, which gives -1; 150
        // and 95 sum to 4, which gives 1. Any out-of-range input pushes the sum to 253 or more,
        // which gives 255.
        int result = sres + dres;
        if (result == 0) {
            return 0;
        } else if (result < 0) {
            return -1;
        } else if (result > 0 && result <= 4) {
            return 1;
        }
        return 255;
    }

    // truncates the value to the given number of decimal places
    public static double getPositionDouble(double value, int position) {
        // Example: 3.14159 with 2 gives (int)(314.159) / 100 = 3.14. The int cast truncates toward
        // zero, so -3.147 gives -3.14.
        double newv = (int) Math.pow(10, position);
        return ((int) (value * newv)) / newv * 1.0;
    }

    public static int getInterValue16(String targetversion) {
        if (TextUtils.isEmpty(targetversion)) {
            return 0;
        }
        try {
            // Hex digits without a prefix; a missing or invalid string gives 0, and the exception
            // is printed.
            return Integer.valueOf(targetversion, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double getDoubleValue(String data) {
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        try {
            // Returns 0 for empty or unparseable text instead of throwing.
            return Double.parseDouble(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static float getFloatValue(String data) {
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        try {
            // Returns 0 for empty or unparseable text instead of throwing.
            return Float.parseFloat(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getInterValue(String targetversion) {
        if (TextUtils.isEmpty(targetversion)) {
            return 0;
        }
        try {
            // Parsed as a float, then truncated toward zero: "12.9" gives 12 and "-1.5" gives -1.
            // Invalid text gives 0.
            return (int) Float.parseFloat(targetversion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // drops the thousands separators, e.g. "1,234" -> 1234
    public static int getIntByFormatString(String formatted) {
        StringBuilder builder = new StringBuilder();
        // A null argument throws NullPointerException here; the joined digits then go through
        // getInterValue.
        String[] parts = formatted.split(",");
        for (String part : parts) {
            builder.append(part);
        }
        return getInterValue(builder.toString());
    }

    /**
     * 四舍五入
     *
     * @param targetversion
     * @return
     */
    public static int getInterRoundValue(String targetversion) {
        if (TextUtils.isEmpty(targetversion)) {
            return 0;
        }
        try {
            // Math.round rounds halves up: "2.5" gives 3 and "-2.5" gives -2. Empty or invalid
            // text gives 0.
            return Math.round(Float.parseFloat(targetversion));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // reads the 2-bit field at index 0..3, counting from the high bits of the low byte
    public static int getBitValue(int value, int index) {
        // Index 0 is bits 7..6, 1 is bits 5..4, 2 is bits 3..2 and 3 is bits 1..0. Example: 0x9C
        // gives 2, 1, 3, 0 for indexes 0..3. Any other index leaves the filter at 0 and returns 0.
        int bitOffset = 6 - 2 * index;
        int filter = 0;
        switch (index) {
            case 0:
                filter = (byte) 0xC0;
                break;
            case 1:
                filter = 0x30;
                break;
            case 2:
                filter = 0X0C;
                break;
            case 3:
                filter = 0X03;
                break;
        }
        return (value & (filter)) >> bitOffset;
    }

    public static int getDiffereTime(String samessDate, String curreenttimeDate) {
        // Both strings are expected in the getCurrtime layout. When the first eight characters
        // differ, the result is Integer.MAX_VALUE rather than a difference.
        String same = samessDate.substring(0, 8);
        String curre = curreenttimeDate.substring(0, 8);
        if (!same.equals(curre)) {
            return Integer.MAX_VALUE;
        }

        int sameMinute = getMinuteByCurrentTime(samessDate);
        int currentMinute = getMinuteByCurrentTime(curreenttimeDate);
        // First minus second, in minutes. Example: 1030 against 0945 in the hour-minute positions
        // gives 630 - 585 = 45.
        return sameMinute - currentMinute;
    }

    // difference between the two dates in minutes
    public static int getDatePoor(Date endDate, Date startDate) {
        // Splits the millisecond difference into days, hours and minutes and adds them back up.
        // Example: 90061000 ms is 1 day and 3661000 ms, giving 60 + 1440 + 1 = 1501. Seconds are
        // dropped.
        long diff = endDate.getTime() - startDate.getTime();
        long day = diff / 86400000L;
        long rest = diff % 86400000L;
        return (int) (rest / 3600000L * 60L + day * 1440L + rest % 3600000L / 60000L);
    }

    private static int getMinuteByCurrentTime(String date) {
        // Strings shorter than 12 characters count as minute 0.
        if (date.length() < 12) return 0;
        String hour = date.substring(8, 10);
        String minute = date.substring(10, 12);
        // Characters 8..11 are parsed as HHmm; non-digit characters throw NumberFormatException.
        return Integer.parseInt(hour) * 60 + Integer.parseInt(minute);
    }

    /**
     * Two-digit codes looked up by fliterDisease, which compares each against value / 10.
     */
    private static int[] disease = {11, 12, 13, 14, 21, 22, 23, 33, 34, 42, 52, 63, 64};

    public static int[] getDiseaseArr(int value, int age) {
        // Each of the four 2-bit fields of value becomes (age + 1) × 100 + (i + 1) × 10 + field,
        // or just (age + 1) × 100 when the field is 0. Example: 0x9C with age 2 gives 312, 321,
        // 333, 300.
        int ageMultiply = (age + 1) * 100;
        int diseaseIndex[] = new int[4];
        for (int i = 0; i < diseaseIndex.length; i++) {
            int result = getBitValue(value, i);
            diseaseIndex[i] = ageMultiply + (result == 0 ? 0 : i + 1) * 10 + result;
        }
        return diseaseIndex;
    }

    public static boolean fliterDisease(int value) {
        // Drops the last digit before the lookup; for example, 123 checks 12, which is in the
        // table.
        int result = value / 10;
        boolean isResult = false;
        for (int i = 0; i < disease.length; i++) {
            if (disease[i] == result) {
                isResult = true;
            }
        }
        return isResult;
    }

    public static TimeBean getEndTimeBean(TimeBean timeBean, int second) {
        TimeBean timeBean_ = null;
        int year = timeBean.getYear();
        // TimeBean months are 1-based and Calendar months are 0-based, so one is subtracted here
        // and added back after the shift.
        int month = timeBean.getMonth() - 1;
        int day = timeBean.getDay();
        int hour = timeBean.getHour();
        int minute = timeBean.getMinute();
        int sss = timeBean.getSecond();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, sss);
        // Calendar carries the overflow into minutes, hours, days, months and years, and negative
        // seconds move the time backward. Example: 23:59:50 plus 20 gives 00:00:10 on the next
        // day.
        calendar.add(Calendar.SECOND, second);
        int year_ = calendar.get(Calendar.YEAR);
        int month_ = calendar.get(Calendar.MONTH) + 1;
        int day_ = calendar.get(Calendar.DAY_OF_MONTH);
        int hour_ = calendar.get(Calendar.HOUR_OF_DAY);
        int minute_ = calendar.get(Calendar.MINUTE);
        int second_ = calendar.get(Calendar.SECOND);
        timeBean_ = new TimeBean(year_, month_, day_, hour_, minute_, second_);
        return timeBean_;
    }

    public static boolean isOpenLengthInch(Context context) {
        // Reads the "format_length_inch" preference, which defaults to false.
        boolean isModify = SpUtil.getBoolean(context, "format_length_inch", false);
        return isModify;
    }

    public static boolean isOpenWeigthInch(Context context) {
        // Reads the "format_weight_inch" preference, which defaults to false.
        boolean isModify = SpUtil.getBoolean(context, "format_weight_inch", false);
        return isModify;
    }

    /**
     * 设置状态栏颜色
     */
    public static void setWindowStatusColor(Activity activity, int resId) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the translucent status flag is cleared, hence these two flag calls first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The int is passed straight to setStatusBarColor, so callers supply a resolved color
        // value, as the overloads below do with SkinResourcesUtils.getColor.
        window.setStatusBarColor(resId);
    }

    public static void setWindowStatusColor(Activity activity) {
        // Uses the current skin's app_background color.
        setWindowStatusColor(activity, SkinResourcesUtils.getColor(R.color.app_background));
    }

    public static void setWindowStatusColorWhite(Activity activity) {
        // Pairs a white bar with the light-status-bar variant, so the status bar icons stay
        // visible against it.
        setWindowStatusColorLight(activity, SkinResourcesUtils.getColor(R.color.white));
    }

    public static void setWindowStatusColorLight(Activity activity, int resId) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(resId);//将状态栏一个颜色
        // setSystemUiVisibility replaces all UI flags with this single one, so any other
        // visibility flags on the decor view are cleared.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
