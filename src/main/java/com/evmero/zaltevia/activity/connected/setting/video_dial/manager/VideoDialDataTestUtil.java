/*
 * Builds the list of bundled video watch faces for the current watch UI type, and separately
 * collects and decodes still JPEG frames from the asset root. loadLocalVideoFile chooses a gif
 * folder and a bin folder by UI type and lists the gif previews. It pairs each preview with a
 * same-named .bin, reads that file's size, and keeps only entries that fit in the configured free
 * space. listImageFiles fills the static imageFiles list, which getAllAssetsVideoDialBitmapList
 * reads, so it must run first. Both lists are static and cleared on each fill, so a list returned
 * earlier changes when the method is called again.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.manager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.ServiceVideoDialBean;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.VideoDialConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 需求，需要从测试中提取 本地Assets下的视频表盘图片数据
 */

public class VideoDialDataTestUtil {
    private static final String TAG = "-本地Assets图片-";
    /**
     * Names here are relative to the asset root; only listImageFiles adds to it.
     */
    private static List<String> imageFiles = new ArrayList<>();

    /**
     * 以 watch831main_gif 开头的 jpg 图片
     */

    private static boolean isImageFile(String path) {

        // The match is case-sensitive, unlike getAssentsFileList, which lowercases names first, so
        // a name ending in ".JPG" is rejected here.
        if (path.startsWith("watch831main_gif")) {
            return path.endsWith(".jpg");
        } else {
            return false;
        }
    }

    /**
     * 获取Assets的Bin文件路径
     */
    private static String getLocalAssentBinPath(EWatchUIType uiType) {
        // Fallback for any UI type the switch does not name. ZK_ROUND_360 is the only case that
        // selects the bin_568 folder of this resolution; the other cases pick bin_568 or bin_569
        // by their P569X variant. Every path ends in "/" because callers append a file name
        // directly.
        String assentsBinPath = "videoDial/zk_360_360/bin_569/";

        switch (uiType) {
            case ZK_RECT_240_296:
                assentsBinPath = "videoDial/zk_240_296/bin_568/";
                break;
            case ZK_RECT_240_296_P569X:
                assentsBinPath = "videoDial/zk_240_296/bin_569/";
                break;
            case ZK_RECT_240_284:
                assentsBinPath = "videoDial/zk_240_284/bin_568/";
                break;
            case ZK_RECT_240_284_P569X:
                assentsBinPath = "videoDial/zk_240_284/bin_569/";
                break;
            case ZK_RECT_410_502_P568X:
                assentsBinPath = "videoDial/zk_410_502/bin_568/";
                break;
            case ZK_RECT_410_502_P569X:
                assentsBinPath = "videoDial/zk_410_502/bin_569/";
                break;
            case ZK_ROUND_466:
                assentsBinPath = "videoDial/zk_466_466/bin_568/";
                break;
            case ZK_ROUND_466_P569X:
                assentsBinPath = "videoDial/zk_466_466/bin_569/";
                break;

            case ZK_ROUND_360:
                assentsBinPath = "videoDial/zk_360_360/bin_568/";
                break;
            default:
                break;
        }

        return assentsBinPath;
    }

    /**
     * 获取Assets的gif文件路径
     */
    private static String getLocalAssentGifPath(EWatchUIType uiType) {
        // Unlike the bin folder, the gif folder depends only on resolution, so both chip variants
        // of a size share the same previews.
        String assentsGifPath = "videoDial/zk_360_360/gif/";

        switch (uiType) {
            case ZK_RECT_240_296:
            case ZK_RECT_240_296_P569X:
                assentsGifPath = "videoDial/zk_240_296/gif/";
                break;
            case ZK_RECT_240_284:
            case ZK_RECT_240_284_P569X:
                assentsGifPath = "videoDial/zk_240_284/gif/";
                break;
            case ZK_RECT_410_502_P568X:
            case ZK_RECT_410_502_P569X:
                assentsGifPath = "videoDial/zk_410_502/gif/";
                break;
            case ZK_ROUND_466:
            case ZK_ROUND_466_P569X:
                assentsGifPath = "videoDial/zk_466_466/gif/";
                break;

            default:
                assentsGifPath = "videoDial/zk_360_360/gif/";
                break;
        }

        return assentsGifPath;
    }


    /**
     * Cleared and refilled by loadLocalVideoFile, which returns this same list object rather than
     * a copy.
     */
    private static List<ServiceVideoDialBean> localServiceVideoDialFiles = new ArrayList<>();


    /**
     * 获取当前ui的视频表盘 List(ServiceVideoDialBean)
     */
    public static List<ServiceVideoDialBean> loadLocalVideoFile(Context mContext) {
        // With no config there is no space limit to check, so null is returned instead of an empty
        // list; callers must handle both.
        VideoDialConfigBean bean = AppSPUtil.getVideoDialConfigBean();
        if (bean == null) return null;

        // Cleared only after the null check, so a missing config leaves the previous result
        // untouched.
        localServiceVideoDialFiles.clear();

        EWatchUIType uiType = AppSPUtil.getWatchUIType();
        Logger.t(TAG).e("-loadLocalVideoFile->>>>>>>>>: EWatchUIType = " + uiType);

        //要加载的路径是 当前UI类型的路径
        String assentsBinPath = getLocalAssentBinPath(uiType);
        String assentsGifPath = getLocalAssentGifPath(uiType);
        Logger.t(TAG).e("-loadLocalVideoFile->>>>>>>>>: assentsBinPath = " + assentsBinPath);
        Logger.t(TAG).e("-loadLocalVideoFile->>>>>>>>>: assentsGifPath = " + assentsGifPath);

        // Returned entries already carry the folder prefix, e.g.
        // "videoDial/zk_240_296/gif/watch001.gif". The filter lowercases each name before matching
        // "watch" and ".gif".
        List<String> mVideoDialFileList = getAssentsFileList(mContext, assentsGifPath, "watch", ".gif");
        List<String> mTestVideoList = new ArrayList<>(mVideoDialFileList);


        //将分辨率对应的 ServiceVideoDialFile进行创建然后放进去
        for (String mGifFilePath : mTestVideoList) {
            // Strips the extension and folder to get the base name:
            // "videoDial/zk_240_296/gif/watch001.gif" becomes "watch001". For ZK_RECT_240_296 the
            // bin is then expected at "videoDial/zk_240_296/bin_568/watch001.bin".
            String gifFilePreFixName = mGifFilePath.replace(".gif", "").replace(assentsGifPath, "").replace("/", "");
            ServiceVideoDialBean mServiceVideoDialFile = new ServiceVideoDialBean();

            Logger.t(TAG).e(">>>>>>>>>: gifFilePreFixName = " + gifFilePreFixName);
            //gif图片名 进行设置参数
            mServiceVideoDialFile.gifPreviewFilePath = mGifFilePath;
            mServiceVideoDialFile.binFilePath = assentsBinPath + gifFilePreFixName + ".bin";
            // A missing bin gives a size of 0, which always passes the space check below.
            mServiceVideoDialFile.fileSize = getAssetFileSize(mContext, mServiceVideoDialFile.binFilePath);
            mServiceVideoDialFile.uiType = uiType;

            // The interval is picked by a substring anywhere in the path. Only a path containing
            // "004" (and none of "001" to "003") gets 150; every other path gets 100.
            if (mGifFilePath.contains("001")) {
                mServiceVideoDialFile.interval = 100;
            } else if (mGifFilePath.contains("002")) {
                mServiceVideoDialFile.interval = 100;
            } else if (mGifFilePath.contains("003")) {
                mServiceVideoDialFile.interval = 100;
            } else if (mGifFilePath.contains("004")) {
                mServiceVideoDialFile.interval = 150;
            } else if (mGifFilePath.contains("008")) {
                mServiceVideoDialFile.interval = 100;
            } else {
                mServiceVideoDialFile.interval = 100;
            }

            // Entries larger than the free space are dropped; an entry exactly equal to it is
            // kept.
            if (bean.maxAvailableSpaceSize >= mServiceVideoDialFile.fileSize) {
                localServiceVideoDialFiles.add(mServiceVideoDialFile);
            }
        }

        return localServiceVideoDialFiles;
    }

    /**
     * 获取Assets下指定文件的大小
     *
     * @param context     上下文对象
     * @param filePathAss 文件在Assets下的具体路径
     */
    public static long getAssetFileSize(Context context, String filePathAss) {
        // The size comes from available() on a freshly opened stream, not from a stored file
        // length. Any failure, such as a missing asset, leaves 0.
        long size = 0;
        try {
            InputStream in = context.getAssets().open(filePathAss);
            size = in.available();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    /**
     * 获取Assets下文件List
     */
    public static List<String> getAssentsFileList(Context mContext, String path, String startWith, String endWith) {
        // Each match is stored as path + name, so path must end in "/" to form a usable asset
        // path. Only the file name is lowercased, so startWith and endWith must be lowercase to
        // match. A null or empty filter skips that check. A failed or null listing yields an empty
        // list.
        List<String> assentsFilePathList = new ArrayList<>();
        AssetManager assets = mContext.getAssets();
        String[] fileNames = null;
        try {
            fileNames = assets.list(path);
            if (fileNames != null) {
                for (String mString : fileNames) {
                    boolean matchStart = true;
                    boolean matchEnd = true;
                    if (!TextUtils.isEmpty(startWith)) {
                        matchStart = mString.toLowerCase().startsWith(startWith);
                    }
                    if (!TextUtils.isEmpty(endWith)) {
                        matchEnd = mString.toLowerCase().endsWith(endWith);
                    }

                    if (matchStart && matchEnd) {
                        assentsFilePathList.add(path+mString);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return assentsFilePathList;
    }


    /**
     * 需求：扫描assets根目录下的所有视频表盘图片
     */
    public static void listImageFiles(Context context) {
        // The old results are dropped first, so a failed listing leaves the list empty.
        imageFiles.clear();
        try {
            AssetManager assetManager = context.getAssets();
            // Only the asset root is listed; subfolders such as videoDial are not searched.
            String[] files = assetManager.list("");

            if (files != null) {
                for (String file : files) {
                    if (isImageFile(file)) {
                        imageFiles.add(file);
                        Logger.t(TAG).e("图片:>>>>> " + file);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void saveAllAssetsImage2Local() {
        for (String imageFile : imageFiles) {
        }
    }

    /**
     * 需求：获取所有图片 组成Bitmap集合
     */
    public static List<Bitmap> getAllAssetsVideoDialBitmapList() {
        // Decodes each name collected by listImageFiles with the application context. The logged
        // total is in KB; for example, three 360x360 frames at 4 bytes per pixel take 3 × 518400 =
        // 1555200 bytes, logged as 1518.75kb.
        List<Bitmap> bitmaps = new ArrayList<>();
        long totalBitmapSize = 0;

        for (String imageFile : imageFiles) {
            Bitmap mBitmap = getBitmapFromAssets(ZalteViaApplication.mContext, imageFile);
            //添加打印bitmap 信息
            printBitmapInfo(mBitmap, imageFile);

            totalBitmapSize += mBitmap.getByteCount();
            bitmaps.add(mBitmap);
        }

        Logger.t(TAG).e("一共" + bitmaps.size() + "张图片，总bitmap大小=" + totalBitmapSize / 1024f + "kb");
        return bitmaps;
    }


    /**
     * A null bitmap logs nothing. The depth of 32 is a fixed logged value and is not read from the
     * bitmap's config.
     */
    public static void printBitmapInfo(Bitmap bitmap, String name) {
        if (bitmap != null) {

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int byteCount = bitmap.getByteCount();

            Logger.t(TAG).e("Bitmap信息: 文件名=" + name);
            Logger.t(TAG).e("Bitmap信息: 宽=" + width);
            Logger.t(TAG).e("Bitmap信息: 高=" + height);
            Logger.t(TAG).e("Bitmap信息: 像素数=" + (width * height));
            Logger.t(TAG).e("Bitmap信息: 字节数（内存占用）=" + byteCount);
            Logger.t(TAG).e("Bitmap信息: 每像素的颜色深度=" + 32);

        }
    }

    /**
     * 便于加工 传出过程中需要转 jpg
     */
    public static Bitmap getBitmapFromAssets(Context context, String fileName) {
        // Decodes the asset, then re-encodes it as JPEG at quality 90 and decodes again. The
        // returned bitmap therefore keeps the same size but carries JPEG compression loss. If
        // opening the asset throws, null is returned.
        AssetManager assetManager = context.getAssets();
        InputStream open;
        Bitmap mBitmap = null;
        try {
            open = assetManager.open(fileName);
            mBitmap = BitmapFactory.decodeStream(open);
            //关闭
            open.close();

            //让bitmap 变为一个 bytes[],然后再变成mbitmap
            //将bitmap变为格式为jpg，90%质量存储的 bytes[]
            ByteArrayOutputStream outPutByteStream = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outPutByteStream);
            byte[] bytes = outPutByteStream.toByteArray();
            //然后再做一次转换 变为jpg
            mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            //注意关闭逻辑
            outPutByteStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }


    /**
     * Copies in 1 KB chunks until read returns 0 or less, flushes, and reports true. Any exception
     * reports false and may leave a partly written destination file. Both streams are closed in
     * the finally block on either path.
     */
    private boolean copyAssetToFile(String srcFileName, File destFile) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = ZalteViaApplication.instance.getAssets().open(srcFileName);
            outputStream = new FileOutputStream(destFile);
            int readBytes = 0;
            byte[] buffer = new byte[1024];
            while ((readBytes = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readBytes);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
