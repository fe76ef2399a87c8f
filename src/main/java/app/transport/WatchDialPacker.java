/*
 * Packs a list of animation frames plus one static watch-face image into a single byte buffer, and
 * can split such a buffer into fixed-size chunks. buildWatchFaceData converts each frame with
 * convertFrame and converts the first frame again with convertWatchFace. It then writes a
 * four-byte header, a length table and all image data, in that order. BleChipPlatform and
 * EWatchUIType choose the conversion path on each call, and the three permission callbacks only
 * write log lines.
 */
package app.transport;

import android.graphics.Bitmap;

import com.bluetrum.abpartool.ParTool;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.PngToBmpUtil;

import java.util.ArrayList;

/**
 * Because it implements DialPackerHolder, the shared instance constant can also be reached through
 * this class.
 */
public final class WatchDialPacker implements DialPackerHolder, OnAllPermissionsGranted {
    @Override
    public void areAllPermissionsGranted() {
        Logger.t("NotifySettingActivity").e("areAllPermissionsGranted: ===============");
    }

    @Override
    public void onEverDenied() {
        Logger.t("NotifySettingActivity").e("onEverDenied: ===============");
    }

    @Override
    public void onIgnore() {
        Logger.t("NotifySettingActivity").e("onIngore: ===============");
    }

    public static byte[] buildWatchFaceData(EWatchUIType type, ArrayList<Bitmap> bitmaps, int interval) {
        // An empty list yields null rather than an empty buffer, so callers must handle null
        // before sending.
        if (bitmaps.isEmpty()) {
            return null;
        } else {
            // The count includes the extra watch-face image added after the frames; for example,
            // three frames give a count of 4.
            int bitmapCount = bitmaps.size() + 1;
            ArrayList<byte[]> byteList = new ArrayList<>();
            int totalByteLength = 0;

            for (Bitmap bitmap : bitmaps) {
                byte[] bds = convertFrame(type, bitmap);
                byteList.add(bds);
                totalByteLength += bds.length;
            }

            // The watch face is built from bitmaps.get(0) only, and its bytes go last in byteList,
            // so its length is the last table entry.
            byte[] wf = convertWatchFace(bitmaps.get(0), type);
            byteList.add(wf);
            int wflength = wf.length;
            // One four-byte length per entry; with three frames plus the face, byteList holds 4
            // entries and the table takes 16 bytes.
            int lengthTableSize = byteList.size() * 4;
            byte[] lengthTable = new byte[lengthTableSize];

            for (int i = 0; i < byteList.size(); i++) {
                byte[] lengthBytes = ConvertHelper.intTo4Bytes(byteList.get(i).length);
                int tableIndex = i * 4;
                lengthTable[tableIndex] = lengthBytes[0];
                lengthTable[tableIndex + 1] = lengthBytes[1];
                lengthTable[tableIndex + 2] = lengthBytes[2];
                lengthTable[tableIndex + 3] = lengthBytes[3];
            }

            // The layout is 2 bytes of count, 2 bytes of interval, the length table, then all
            // entry bytes; in the example, entry data starts at offset 4 + 16 = 20.
            int totalSize = lengthTableSize + 4 + totalByteLength + wflength;
            byte[] totalBytes = new byte[totalSize];
            byte[] countBytes = ConvertHelper.intToTwoByte(bitmapCount);
            byte[] intervalBytes = ConvertHelper.intToTwoByte(interval);
            // The two bytes from intToTwoByte are written in swapped index order, and the interval
            // bytes below get the same treatment, so both header fields share one byte order.
            totalBytes[0] = countBytes[1];
            totalBytes[1] = countBytes[0];
            Logger.t("-视频表盘数据包装-")
                .e(app.logging.StringFormatter.appendList(countBytes,
                    app.logging.StringFormatter.builder("总图片张数: ", bitmapCount, " , data = ")));
            totalBytes[2] = intervalBytes[1];
            totalBytes[3] = intervalBytes[0];
            Logger.t("-视频表盘数据包装-")
                .e(app.logging.StringFormatter.appendList(intervalBytes,
                    app.logging.StringFormatter.builder("播放间隔: ", interval, " , data = ")));
            // lengthTableSize / 4 gives back the entry count, which equals bitmapCount.
            Logger.t("-视频表盘数据包装-")
                .e(
                    "位图长度数组: "
                        + lengthTableSize / 4
                        + " , data = "
                        + ConvertHelper.byte2HexForShow(lengthTable)
                );
            System.arraycopy(lengthTable, 0, totalBytes, 4, lengthTableSize);
            // Entries are copied in byteList order, frames first and then the face, matching the
            // table, so a reader can walk the data using the listed lengths.
            int destPos = 4 + lengthTableSize;

            for (int i = 0; i < byteList.size(); i++) {
                byte[] byData = byteList.get(i);
                System.arraycopy(byData, 0, totalBytes, destPos, byData.length);
                destPos += byData.length;
            }

            return totalBytes;
        }
    }

    /**
     * Returns null when the chip is neither Bluetrum nor Nordic/Ralmetro. The circular and
     * rounded-corner masks apply only on the Bluetrum path.
     */
    public static byte[] convertFrame(EWatchUIType type, Bitmap bitmap) {
        // If neither platform check matches, result stays null.
        byte[] result = null;
        byte[] byData;
        if (BleChipPlatform.isBluetrum()) {
            // The circle mask is applied first and the rounded corners after it; each reassigns
            // only the local parameter, so the caller's reference is unchanged.
            if (type.isCircle) {
                bitmap = ImageUtil.getCircularBitmap(bitmap);
            }

            int cornerRadius = type.roundedCorner;
            if (cornerRadius > 0) {
                bitmap = ImageUtil.getRoundedCornerBitmap(bitmap, cornerRadius);
            }

            // The same is569XPlatform() value is passed as both the fourth and the sixth argument.
            byData = ParTool.rawToPar(
                ImageUtils.getRawImageData(bitmap),
                bitmap.getWidth(),
                bitmap.getHeight(),
                type.is569XPlatform(),
                false,
                type.is569XPlatform()
            );
            result = byData;
        } else if (BleChipPlatform.isNordicOrRalmetro()) {
            // The second platform path hands the whole bitmap and type to PngToBmpUtil and applies
            // neither mask.
            byData = PngToBmpUtil.bitmap2SendByte(ZalteViaApplication.mContext, bitmap, type, false);
            result = byData;
        }

        return result;
    }

    public static byte[] convertWatchFace(Bitmap bitmap, EWatchUIType type) {
        byte[] byData = null;
        // Types that fail this check return null.
        if (type.isBluetrumWatchFace()) {
            // The image is rescaled before encoding, so the width and height passed to rawToPar
            // come from the scaled bitmap.
            bitmap = PngToBmpUtil.getZKScaleWatchFace(ZalteViaApplication.mContext, type, bitmap);
            byData = ParTool.rawToPar(
                ImageUtils.getRawImageData(bitmap),
                bitmap.getWidth(),
                bitmap.getHeight(),
                type.is569XPlatform(),
                false,
                type.is569XPlatform()
            );
        }

        return byData;
    }

    public static ArrayList splitBytes(int chunkSize, byte[] data) {
        ArrayList<byte[]> chunks = new ArrayList<>();
        byte[] temp = null;
        // Ceiling division: 10 bytes with chunkSize 4 gives 2 + 1 = 3 chunks of 4, 4 and 2 bytes.
        // A chunkSize of 0 throws ArithmeticException, and empty data yields an empty list.
        int chunkCount = data.length / chunkSize + (data.length % chunkSize == 0 ? 0 : 1);

        for (int i = 0; i < chunkCount; i++) {
            int start = i * chunkSize;
            int end = start + chunkSize;
            // Clamps the final chunk so it never reads past the end of the array.
            if (end >= data.length) {
                end = data.length;
            }

            int length = end - start;
            temp = new byte[length];
            if (length >= 0) {
                System.arraycopy(data, start, temp, 0, length);
            }

            chunks.add(temp);
        }

        return chunks;
    }
}
