/*
 * Loads a UI or watch-face payload and cuts it into fixed-size packets for sending to the device.
 * One constructor reads the content from a Uri, either as raw bin bytes or as an image converted
 * through PngToBmpUtil, and reuses cached Bluetrum watch-face data when the path matches. The
 * other constructor takes a ready byte array. Both constructors set the total length and a
 * rounded-up block count. Callers then fetch packets by index with getCmdBlock, which slices
 * through getPositionContent, and reset drops the content. The packet length is a static field, so
 * every constructor call changes it for all instances.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.PngToBmpUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Function:
 * UI升级的处理类
 */

public class HuitopUIUpdateHandler {


    private Context mContext;
    private String TAG = "HuitopUIUpdateHandler";
    private byte[] mUiContent;
    private Uri mFileUri;
    private String mFilePath;
    /**
     * mSumBlockCount is the file length divided by the packet length, rounded up.
     */
    private int mFileLength, mSumBlockCount;
    //默认20个字节一包
    public static int ONE_PACKAGE_CONTENT_LENGTH = 20;
    private boolean isBinFile = false;
    private boolean isNeedFlip = false;
    private EWatchUIType mWatchUIType;

    public HuitopUIUpdateHandler() {
    }

    /**
     * A null uri returns early with every field at its default. A null filePath skips loading,
     * which leaves the length and block count at 0.
     */
    public HuitopUIUpdateHandler(Context context, Uri uri, String filePath, int onePackageContentLen, boolean isBinFile, EWatchUIType watchUIType, boolean isNeedFlip) {
        if (uri == null)
            return;
        mContext = context;
        mFileUri = uri;
        mFilePath = filePath;
        mWatchUIType = watchUIType;
        this.isBinFile = isBinFile;
        this.isNeedFlip = isNeedFlip;
        // This writes the static field, so an earlier instance also starts slicing with the new
        // length.
        ONE_PACKAGE_CONTENT_LENGTH = onePackageContentLen;
        //获取文件内容
        if (mFilePath != null) {
            // Reuses the cached data only when the platform is Bluetrum, the uri path equals the
            // cached path and the cached data is non-null.
            if (BleChipPlatform.isBluetrum() && mFileUri.getPath().equals(PngToBmpUtil.bluetrumWatchFacePath)
                    && PngToBmpUtil.bluetrumWatchFaceData != null) {
                //已计算过的表盘数据直接复用，不需要重新计算
                mUiContent = PngToBmpUtil.bluetrumWatchFaceData;
                Logger.t("HuitopUIUpdateHandler").e("========================\u4e0d\u7528\u518d\u6b21\u8ba1\u7b97\u4e86==========================");
            } else {
                try {
                    mUiContent = getUIContent();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.t(TAG).i("HuitopUIUpdateHandler error :" + e.getMessage());
                    // On a read or convert failure the constructor returns with mUiContent null
                    // and a block count of 0.
                    return;
                }
            }
            mFileLength = mUiContent.length;
            // With 40 bytes and a packet length of 20 there are 2 blocks. With 45 bytes there are
            // 45/20 = 2 full blocks plus 1 for the 5-byte remainder, giving 3.
            if (mFileLength % ONE_PACKAGE_CONTENT_LENGTH == 0) {
                mSumBlockCount = mFileLength / ONE_PACKAGE_CONTENT_LENGTH;
                Logger.t(TAG).i("\u521a\u597d:" + mSumBlockCount + "\u5757\uff0c" + "mFileLength = " + mFileLength + "\u6bcf\u5757\u957f\u5ea6:" + ONE_PACKAGE_CONTENT_LENGTH);
                Logger.t(TAG).i("mUiContent:" + mUiContent);
            } else {
                mSumBlockCount = mFileLength / ONE_PACKAGE_CONTENT_LENGTH + 1;
                Logger.t(TAG).i("\u4e00\u5171:" + mSumBlockCount + "\u5757\uff0c\u6700\u540e\u4e00\u5757\u4e0d\u5168\uff0c\u6bcf\u5757\u957f\u5ea6:" + ONE_PACKAGE_CONTENT_LENGTH);
            }
            Logger.t(TAG).i("\u53ef\u53d1\u9001\u7684\u6700\u5927\u5305\u957f\u5ea6 = " + onePackageContentLen);
        }
    }


    /**
     * uiContent must be non-null because its length is read at once. The content is not padded or
     * converted.
     */
    public HuitopUIUpdateHandler(Context context, byte[] uiContent, int onePackageContentLen, boolean isBinFile, EWatchUIType watchUIType, boolean isNeedFlip) {
        mContext = context;
        mWatchUIType = watchUIType;
        this.isBinFile = isBinFile;
        this.isNeedFlip = isNeedFlip;
        ONE_PACKAGE_CONTENT_LENGTH = onePackageContentLen;
        //获取文件内容
        mUiContent = uiContent;
        mFileLength = mUiContent.length;
        if (mFileLength % onePackageContentLen == 0) {
            mSumBlockCount = mFileLength / onePackageContentLen;
            Logger.t("HuitopUIUpdateHandler").i("\u521a\u597d:" + mSumBlockCount + "\u5757\uff0c" + "mFileLength = " + mFileLength + "\u6bcf\u5757\u957f\u5ea6:" + ONE_PACKAGE_CONTENT_LENGTH);
            Logger.t(TAG).i("mUiContent:" + mUiContent);
        } else {
            mSumBlockCount = mFileLength / onePackageContentLen + 1;
            Logger.t("HuitopUIUpdateHandler").i("\u4e00\u5171:" + mSumBlockCount + "\u5757\uff0c\u6700\u540e\u4e00\u5757\u4e0d\u5168\uff0c\u6bcf\u5757\u957f\u5ea6:" + ONE_PACKAGE_CONTENT_LENGTH);
        }
        Logger.t(TAG).i("\u53ef\u53d1\u9001\u7684\u6700\u5927\u5305\u957f\u5ea6 = " + onePackageContentLen);
    }

    /**
     * The result depends only on the SDK level: 23 gives 240; 24 and 25 fall through and keep 180;
     * 26 and 27 give 120; 28 and 29 give 60; any other level, newer ones included, gives 0.
     */
    public static int getExpectedTime(int blockCount) {
        int expectedTime = 180;
        int sdk = Build.VERSION.SDK_INT;
        switch (sdk) {
            case 23:
                expectedTime = 240;
                break;
            case 24:

            case 25:
                break;
            case 26:
                expectedTime = 120;
                break;
            case 27:
                expectedTime = 120;
                break;
            case 28:
                expectedTime = 60;
                break;
            case 29:
                expectedTime = 60;
                break;
            default:
                expectedTime = 0;
                break;
        }

        return expectedTime;
    }

    /**
     * Reads the whole stream in 1 KB chunks. Outside Bluetrum, a length that is not a multiple of
     * 4 is padded with 0xFF: 10 bytes become 10/4*4+4 = 12, so the last two bytes are 0xFF. Both
     * streams are closed in finally, and errors on close are ignored.
     */
    public byte[] getBinByteArray(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            byte[] bytes = bos.toByteArray();
            //补齐4的倍数，不够由-1补齐
            if (bytes.length % 4 != 0 && !BleChipPlatform.isBluetrum()) {
                byte[] b2 = new byte[bytes.length / 4 * 4 + 4];
                Arrays.fill(b2, (byte) -1);
                System.arraycopy(bytes, 0, b2, 0, bytes.length);
                return b2;
            }
            return bytes;
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Bin files are used as raw bytes. Images are converted with the Bluetrum encoder on that
     * platform; otherwise getBitmapSendByte is used and honours isNeedFlip.
     */
    private byte[] getUIContent() throws IOException {
        Logger.t(TAG).i("getUIContent mFileUri getPath :" + mFileUri.getPath());
        Logger.t(TAG).i("getUIContent mFileUri toString :" + mFileUri.toString());
        Logger.t(TAG).i("getUIContent mWatchUIType :" + mWatchUIType + " , isBinFile = " + isBinFile);
        byte[] uiContent;
        if (isBinFile) {
            uiContent = getBinByteArray(mContext, mFileUri);
        } else {
            PngToBmpUtil pngToBitmap = new PngToBmpUtil();
            if (BleChipPlatform.isBluetrum()) {
                uiContent = PngToBmpUtil.bitmap2SendByteWithBluetrum(mContext, mFileUri, mWatchUIType);
            } else {
                uiContent = pngToBitmap.getBitmapSendByte(mContext, mFileUri, mWatchUIType, isNeedFlip);
            }
        }
        return uiContent;
    }


    /**
     * Reads the whole file at path into a byte array, using a buffer sized by available().
     */
    private byte[] readByteFromPath(String path) throws IOException {
        ByteArrayOutputStream ateArrayOutputStream = new ByteArrayOutputStream();
        InputStream ina = null;
        ina = new FileInputStream(path);
        byte[] buffer = new byte[ina.available()];
        int len = 0;
        while ((len = ina.read(buffer)) != -1) {
            ateArrayOutputStream.write(buffer, 0, len);
        }
        return ateArrayOutputStream.toByteArray();
    }

    private byte[] readByteFromUri(Uri uri) throws IOException {
        ByteArrayOutputStream ateArrayOutputStream = new ByteArrayOutputStream();
        ContentResolver cr = mContext.getContentResolver();
        InputStream inputStream = cr.openInputStream(uri);
        byte[] buffer = new byte[inputStream.available()];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            ateArrayOutputStream.write(buffer, 0, len);
        }
        return ateArrayOutputStream.toByteArray();
    }

    /**
     * 获得数据包
     */
    public byte[] getCmdBlock(int positionBlock) {
        // Positions count from 0. A position above mSumBlockCount returns null.
        if (positionBlock <= mSumBlockCount) {
            return getPositionContent(mUiContent, positionBlock, ONE_PACKAGE_CONTENT_LENGTH);
        } else {
            return null;
        }
    }

    /**
     * Content shorter than one packet is returned whole, whatever the position. Otherwise the
     * slice starts at position*length, and the last slice is cut short: with 45 bytes, length 20
     * and position 2, the offset is 40 and 40+20 > 45, so 5 bytes are returned.
     */
    public byte[] getPositionContent(byte[] content, int position, int length) {
        if (content.length < length) {
            return content;
        } else {
            byte[] sendContent = new byte[length];
            int compareLength = position * length;
            if (length + compareLength > content.length) {
                int subLength = content.length - compareLength;
                sendContent = new byte[subLength];
                System.arraycopy(content, compareLength, sendContent, 0, subLength);
            } else {
                System.arraycopy(content, compareLength, sendContent, 0, length);
            }
            return sendContent;
        }
    }

    public int getFileLength() {
        return mFileLength;
    }

    public int getSumBlockCount() {
        return mSumBlockCount;
    }

    /**
     * Clears the content and block count, but mFileLength keeps its last value.
     */
    public void reset() {
        mUiContent = null;
        mSumBlockCount = 0;
    }
}
