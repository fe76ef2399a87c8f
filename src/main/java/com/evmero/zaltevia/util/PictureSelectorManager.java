/*
 * Runs single-image pick-and-crop flows for watch faces through PictureSelector, UCrop and Luban,
 * all from one shared instance. Each open method stores the application context and builds a
 * selector with ImageFileCropEngine, sized from a WatchFaceConfig, plus MeSandboxFileEngine. It
 * then starts the picker through forSelectResult or forOnlyCameraResult. In callback mode,
 * handlerCropResult moves the first item's sandbox file into cropFileDir under a new PNG name,
 * optionally replaces it with a circular image, rescales it to the config's exact size and reports
 * it through OnPictureSelectAndCropListener. The context field is shared state: the crop engine's
 * colours and the size probes read it, so an open method must run before them.
 */
package com.evmero.zaltevia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.AlbumWindowStyle;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

public class PictureSelectorManager {

    /**
     * Tag for both the android.util.Log calls and the Logger calls in this class.
     */
    public static final String TAG = PictureSelectorManager.class.getSimpleName();

    /**
     * Marks a WatchFaceConfig with no mask drawable in resPierced. Every rectangular entry uses
     * it, and so does WF_ZK_240_240_P568X.
     */
    public static final int NO_RES = -1;

    /**
     * Delivery modes read by forSelectResult and forOnlyCameraResult. Only CALLBACK_RESULT hands
     * the listener to the selector, so only that mode reaches handlerCropResult from the open
     * methods.
     */
    private static final int ACTIVITY_RESULT = 1;
    private static final int CALLBACK_RESULT = 2;
    private static final int LAUNCHER_RESULT = 3;
    /**
     * Application context of the most recent open method, and null until one has run. The crop
     * engine's getContext, the size probes in the result handlers and the masked
     * filePath2RoundBitmap overload all read it.
     */
    private Context context;
    /**
     * Name and full path of the latest output PNG, overwritten on every handled result.
     * cropFilePath is cropFileDir and the name joined with nothing between them, so the file lands
     * inside the directory only when the directory string ends in a separator.
     */
    private String cropFileName;
    private String cropFilePath;
    private String cropFileDir;

    /**
     * onCropFail fires for an empty result list or a missing image file. onCropSuccess gets the first item, the new
     * PNG's name and path, its bitmap and a file URI.
     */
    public interface OnPictureSelectAndCropListener {
        void onCropSuccess(LocalMedia result, String name, String path, Bitmap Bitmap, Uri uri);

        void onCropFail();

        /**
         * Forwarded from the selector's onCancel by openPicture, openPicture1, selectSingleImage
         * and photograph. selectMultipleImage instead hands the caller's own listener straight to
         * the selector.
         */
        void onCancel();
    }

    /**
     * Used only when resultMode is neither ACTIVITY_RESULT nor CALLBACK_RESULT. Set it through
     * setLauncherResult before opening a picker in that mode.
     */
    private ActivityResultLauncher<Intent> launcherResult;
    /**
     * Starts as CALLBACK_RESULT and is not reassigned anywhere in this class, so results go
     * through the listeners passed to the open methods.
     */
    private int resultMode = CALLBACK_RESULT;

    /**
     * Passed as the preselected data to every gallery and camera call. This class itself never
     * adds to it or clears it.
     */
    private final ArrayList<LocalMedia> list = new ArrayList<>();

    /**
     * 表盘使用的配置
     */
    public enum WatchFaceConfig {
        /**
         * Arguments are width, height, flag, isNeedCrop2Circle, resPierced and defaultPreViewRes.
         * Every flag value in the list is distinct, so getWatchFaceConfigByFlag matches at most
         * one entry. Many sizes share one preview drawable.
         */
        WF_240_240(240, 240, (byte) 1, false, NO_RES, R.drawable.hb_galrebex_default_240x240s),
        WF_80_160(80, 160, (byte) 13, false, NO_RES, R.drawable.hb_galrebex_default_80x160),
        WF_240_280(240, 280, (byte) 8, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_240ROUND(240, 240, (byte) 9, true, R.drawable.dial_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_240_295(240, 295, (byte) 11, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_360ROUND(360, 360, (byte) 12, true,R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_134_240(134, 240, (byte) 15, false, NO_RES, R.drawable.hb_galrebex_default_135x240),
        WF_172_320(172, 320, (byte) 16, false, NO_RES, R.drawable.hb_galrebex_default_172x320),
        WF_240_284(240, 284, (byte) 17, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_240_286(240, 286, (byte) 18, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_320_380(320, 380, (byte) 19, false, NO_RES, R.drawable.hb_galrebex_default_320x380),
        WF_166_240(166, 240, (byte) 20, false, NO_RES, R.drawable.hb_galrebex_default_167x240),
        WF_200_320(200, 320, (byte) 21, false, NO_RES, R.drawable.hb_galrebex_default_200x320),
        WF_JL_360ROUND(360, 360, (byte) 48, true,R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_JL_240_280(240, 280, (byte) 49, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_JL_240_284(240, 284, (byte) 50, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_JL_240_286(240, 286, (byte) 51, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_JL_368_448(368, 448, (byte) 52, false, NO_RES, R.drawable.hb_galrebex_default_368x448),
        WF_JL_466ROUND(466, 466, (byte) 53, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_JL_412ROUND(412, 412, (byte) 54, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_JL_320_380(320, 380, (byte) 55, false, NO_RES, R.drawable.hb_galrebex_default_320x380),
        WF_JL_240_296(240, 296, (byte) 56, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_JL_320_386(320, 386, (byte) 57, false, NO_RES, R.drawable.hb_galrebex_default_320x380),
        WF_JL_410_502(410, 502, (byte) 58, false, NO_RES, R.drawable.hb_galrebex_default_320x380),
        WF_JL_240_292(240, 292, (byte) 59, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_JL_240ROUND(240, 240, (byte) 60, true, R.drawable.dial_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_JL_200_320(200, 320, (byte) 61, false, NO_RES, R.drawable.hb_galrebex_default_200x320),
        WF_JL_172_320(172, 320, (byte) 62, false, NO_RES, R.drawable.hb_galrebex_default_172x320),
        WF_JL_390ROUND(390, 390, (byte) 63, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_JL_390_450(390, 450, (byte) 64, false, NO_RES, R.drawable.hb_galrebex_default_172x320),
        WF_JL_416ROUND(416, 416, (byte) 65, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_JL_320ROUND(320, 320, (byte) 67, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_JL_240_240(240, 240, (byte) 68, false, NO_RES, R.drawable.hb_galrebex_default_240x240s),
        WF_JL_228_460(228, 460, (byte) 69, false, NO_RES, R.drawable.hb_galrebex_default_172x320),
        WF_JL_320_360(320, 360, (byte) 70, false, NO_RES, R.drawable.hb_galrebex_default_320x380),
        WF_JL_80_160(80, 160, (byte) 71, false, NO_RES, R.drawable.hb_galrebex_default_80x160),
        WF_JL_360_360(360, 360, (byte) 72, false, NO_RES, R.drawable.hb_galrebex_default_240x240s),

        WF_ZK_466ROUND(466, 466, (byte) 75, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_ZK_360ROUND(360, 360, (byte) 76, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_ZK_240_296(240, 296, (byte) 77, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_ZK_240_280(240, 280, (byte) 78, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_ZK_240_284(240, 284, (byte) 79, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_ZK_200_320(200, 320, (byte) 81, false, NO_RES, R.drawable.hb_galrebex_default_200x320),
        WF_ZK_368_448(368, 448, (byte) 82, false, NO_RES, R.drawable.hb_galrebex_default_368x448),
        WF_ZK_172_320(172, 320, (byte) 83, false, NO_RES, R.drawable.hb_galrebex_default_172x320),
        WF_ZK_320_386(320, 386, (byte) 84, false, NO_RES, R.drawable.hb_galrebex_default_172x320),

        WF_ZK_466ROUND_P569X(466, 466, (byte) 85, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_ZK_360ROUND_P569X(360, 360, (byte) 86, true, R.drawable.dial360_edit_bg_black_circle_frame, R.drawable.hb_galrebex_default_240x240c),
        WF_ZK_240_296_P569X(240, 296, (byte) 87, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_ZK_240_280_P569X(240, 280, (byte) 88, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_ZK_240_284_P569X(240, 284, (byte) 89, false, NO_RES, R.drawable.hb_galrebex_default_240x280),
        WF_ZK_200_320_P569X(200, 320, (byte) 90, false, NO_RES, R.drawable.hb_galrebex_default_200x320),
        WF_ZK_368_448_P569X(368, 448, (byte) 91, false, NO_RES, R.drawable.hb_galrebex_default_368x448),
        WF_ZK_172_320_P569X(172, 320, (byte) 92, false, NO_RES, R.drawable.hb_galrebex_default_172x320),
        WF_ZK_320_386_P569X(320, 386, (byte) 93, false, NO_RES, R.drawable.hb_galrebex_default_172x320),
        WF_ZK_410_502_P568X(410, 502, (byte) 94, false, NO_RES, R.drawable.hb_galrebex_default_320x380),
        WF_ZK_410_502_P569X(410, 502, (byte) 95, false, NO_RES, R.drawable.hb_galrebex_default_320x380),
        WF_ZK_390_450_P568X(390, 450, (byte) 96, false, NO_RES, R.drawable.hb_galrebex_default_368x448),
        WF_ZK_390_450_P569X(390, 450, (byte) 97, false, NO_RES, R.drawable.hb_galrebex_default_368x448),
        WF_ZK_360_360_P568X(360, 360, (byte) 98, false, NO_RES, R.drawable.hb_galrebex_default_240x240s),
        WF_ZK_360_360_P569X(360, 360, (byte) 99, false, NO_RES, R.drawable.hb_galrebex_default_240x240s),
        /**
         * This entry asks for circular output but has NO_RES as its mask. The circular path in
         * handlerCropResult calls the two-argument filePath2RoundBitmap, which never reads
         * resPierced.
         */
        WF_ZK_240_240_P568X(240, 240, (byte) 100, true, NO_RES, R.drawable.hb_galrebex_default_240x240c);
        /**
         * The pixel size the final image must reach. handlerCropResult rescales any crop that
         * comes back at a different size to exactly these values.
         */
        public final int width;
        public final int height;
        /**
         * These four fields are public and not final, so assigning one changes the shared enum
         * constant for every caller. flag is the key that getWatchFaceConfigByFlag matches on.
         */
        public boolean isNeedCrop2Circle;
        public int resPierced;
        public byte flag;
        public int defaultPreViewRes;

        WatchFaceConfig(int w, int h, byte flag, boolean isNeedCrop2Circle, int resPierced, int defaultPreViewRes) {
            this.width = w;
            this.height = h;
            this.isNeedCrop2Circle = isNeedCrop2Circle;
            this.resPierced = resPierced;
            this.flag = flag;
            this.defaultPreViewRes = defaultPreViewRes;
        }

        /**
         * Scans values() in declaration order and returns the first entry whose flag byte is
         * equal. An unmatched flag returns WF_240ROUND rather than null. For example, flag 12
         * gives WF_360ROUND, while flag 66, which no entry has, gives WF_240ROUND.
         */
        public static WatchFaceConfig getWatchFaceConfigByFlag(byte flag) {
            WatchFaceConfig[] watchFaceConfigs = WatchFaceConfig.values();
            for (WatchFaceConfig watchFaceConfig : watchFaceConfigs) {
                if (watchFaceConfig.flag == flag) {
                    return watchFaceConfig;
                }
            }
            return WF_240ROUND;
        }
    }

    /**
     * APP 外部获取单实例入口
     */
    public static PictureSelectorManager getInstance() {
        // Delegates to ClassHolder, so the instance, and with it the crop directory, is created
        // only on first access.
        return ClassHolder.getInstance();
    }

    /**
     * Reads ZalteViaApplication.mContext, so the first getInstance must come after that is set. mkdir
     * creates only the last path element.
     */
    private PictureSelectorManager() {
        // cropFileDir is still null during this single constructor run, so the directory always
        // comes from FileUtilQ using the application's static context.
        if (cropFileDir == null) {
            cropFileDir = new FileUtilQ(ZalteViaApplication.mContext).get_pack_files_zaltevia_ui_select();
        }
        File files0 = new File(cropFileDir);
        if (!files0.exists()) {
            files0.mkdir();
        }
    }

    /**
     * Follows the same steps as handlerCropResult, except that the circular branch is chosen from
     * watchFaceConfig.isNeedCrop2Circle alone.
     */
    private void handlerMultipleCropResult(ArrayList<LocalMedia> result, WatchFaceConfig watchFaceConfig,
                                           boolean isWatchFace, OnPictureSelectAndCropListener onCropListener) {
        // An empty result list reports onCropFail and returns before any file is created or moved.
        if (result.isEmpty()) {
            Logger.t(TAG).e("返回结果为空，不能进行图片操作");
            onCropListener.onCropFail();
            return;
        }
        for (LocalMedia media : result) {
            // A zero width or height is filled in by probing the file at getPath as an image or a
            // video. Other MIME types keep their zeros. Each item's paths and sizes are logged
            // afterwards.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(context, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(context, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            Log.i(TAG, "文件名: " + media.getFileName());
            Log.i(TAG, "是否压缩:" + media.isCompressed());
            Log.i(TAG, "压缩:" + media.getCompressPath());
            Log.i(TAG, "初始路径:" + media.getPath());
            Log.i(TAG, "绝对路径:" + media.getRealPath());
            Log.i(TAG, "是否裁剪:" + media.isCut());
            Log.i(TAG, "裁剪:" + media.getCutPath());
            Log.i(TAG, "是否开启原图:" + media.isOriginal());
            Log.i(TAG, "原图路径:" + media.getOriginalPath());
            Log.i(TAG, "沙盒路径:" + media.getSandboxPath());
            Log.i(TAG, "水印路径:" + media.getWatermarkPath());
            Log.i(TAG, "视频缩略图:" + media.getVideoThumbnailPath());
            Log.i(TAG, "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i(TAG, "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i(TAG, "文件大小: " + media.getSize());
        }
        // A fresh timestamp name is made for every result and stored in the shared fields,
        // replacing the previous crop's name and path.
        this.cropFileName = DateUtil.getSystemTimeSimple() + ".png";
        this.cropFilePath = cropFileDir + cropFileName;
        Uri _uri = Uri.parse("file:///" + this.cropFilePath);
        // Only the first item is moved and returned. Any further items are only probed and logged
        // above.
        LocalMedia media = result.get(0);
        String sandboxPath = media.getSandboxPath();
        Bitmap cropBitmap = null;
        // The sandbox file is moved rather than copied, so after a successful rename it exists
        // only at cropFilePath.
        PictureSelectorManager.getInstance().renameFile(sandboxPath, cropFilePath);

        if (watchFaceConfig.isNeedCrop2Circle) {
            cropBitmap = PictureSelectorManager.getInstance().filePath2RoundBitmap(cropFilePath, watchFaceConfig.width);
        } else {
            cropBitmap = BitmapFactory.decodeFile(cropFilePath);
        }
        // A crop that does not match the configured size is decoded again from the file, scaled
        // with separate x and y factors and written back. For example, 480x560 against 240x280
        // scales by 0.5 on each axis.
        if ((cropBitmap.getWidth() != watchFaceConfig.width) || (cropBitmap.getHeight() != watchFaceConfig.height)) {
            Log.i(TAG, "裁剪的大小: " + cropBitmap.getWidth() + " X " + cropBitmap.getHeight());
            Log.i(TAG, "表盘的大小: " + watchFaceConfig.width + " X " + watchFaceConfig.height);
            cropBitmap = toResizeBmp(cropFilePath, watchFaceConfig.width, watchFaceConfig.height);
            saveBitmap2File(cropFilePath, cropBitmap);
        }
        onCropListener.onCropSuccess(media, this.cropFileName, this.cropFilePath, cropBitmap, _uri);
    }

    /**
     * Turns a picker or camera result into the final watch-face image and reports it. openPicture,
     * openPicture1, selectSingleImage and photograph all route here in callback mode.
     */
    private void handlerCropResult(ArrayList<LocalMedia> result, WatchFaceConfig watchFaceConfig,
                                   boolean isWatchFace, OnPictureSelectAndCropListener onCropListener) {
        if (result.isEmpty()) {
            Logger.t(TAG).e("返回结果为空，不能进行图片操作");
            onCropListener.onCropFail();
            return;
        }
        for (LocalMedia media : result) {
            // Same size probe as in handlerMultipleCropResult: zero dimensions are filled from the
            // file, but only for images and videos.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(context, media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(context, media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            Log.i(TAG, "文件名: " + media.getFileName());
            Log.i(TAG, "是否压缩:" + media.isCompressed());
            Log.i(TAG, "压缩:" + media.getCompressPath());
            Log.i(TAG, "初始路径:" + media.getPath());
            Log.i(TAG, "绝对路径:" + media.getRealPath());
            Log.i(TAG, "是否裁剪:" + media.isCut());
            Log.i(TAG, "裁剪:" + media.getCutPath());
            Log.i(TAG, "是否开启原图:" + media.isOriginal());
            Log.i(TAG, "原图路径:" + media.getOriginalPath());
            Log.i(TAG, "沙盒路径:" + media.getSandboxPath());
            Log.i(TAG, "水印路径:" + media.getWatermarkPath());
            Log.i(TAG, "视频缩略图:" + media.getVideoThumbnailPath());
            Log.i(TAG, "原始宽高: " + media.getWidth() + "x" + media.getHeight());
            Log.i(TAG, "裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            Log.i(TAG, "文件大小: " + media.getSize());
        }
        // Each result gets a new timestamp name, and this overwrites the shared cropFileName and
        // cropFilePath.
        this.cropFileName = DateUtil.getSystemTimeSimple() + ".png";
        this.cropFilePath = cropFileDir + cropFileName;
        Uri _uri = Uri.parse("file:///" + this.cropFilePath);
        // Only the first item is moved and reported; the others are only logged.
        LocalMedia media = result.get(0);
        String sandboxPath = media.getSandboxPath();
        Bitmap cropBitmap = null;
        PictureSelectorManager.getInstance().renameFile(sandboxPath, cropFilePath);
        // A failed or skipped move leaves nothing at cropFilePath, so this reports onCropFail
        // instead of decoding a file that is not there.
        if (!new File(cropFilePath).exists()) {
            onCropListener.onCropFail();
            return;
        }

        // Circular output needs both a round config and isWatchFace true. selectSingleImage passes
        // false, so it always keeps the rectangular crop. filePath2RoundBitmap also overwrites the
        // file with the circular image.
        if (watchFaceConfig.isNeedCrop2Circle && isWatchFace) {
            cropBitmap = PictureSelectorManager.getInstance().filePath2RoundBitmap(cropFilePath, watchFaceConfig.width);
        } else {
            cropBitmap = BitmapFactory.decodeFile(cropFilePath);
        }
        // toResizeBmp reads the file, not cropBitmap, so the circular branch saving first is what
        // lets the resize work on the circular image. For example, a 239x280 crop for WF_240_280
        // is scaled by 240/239 and 1.0 to 240x280 and saved. If decoding fails, the bitmap becomes
        // null and saveBitmap2File leaves the file as it was.
        if ((cropBitmap.getWidth() != watchFaceConfig.width) || (cropBitmap.getHeight() != watchFaceConfig.height)) {
            Log.i(TAG, "裁剪的大小: " + cropBitmap.getWidth() + " X " + cropBitmap.getHeight());
            Log.i(TAG, "表盘的大小: " + watchFaceConfig.width + " X " + watchFaceConfig.height);
            cropBitmap = toResizeBmp(cropFilePath, watchFaceConfig.width, watchFaceConfig.height);
            saveBitmap2File(cropFilePath, cropBitmap);
        }
        // The listener receives the bitmap in memory together with the name, path and URI of the
        // PNG that holds the same pixels.
        onCropListener.onCropSuccess(media, this.cropFileName, this.cropFilePath, cropBitmap, _uri);
    }

    /**
     * 自定义压缩
     */
    public static class ImageFileCompressEngine implements CompressFileEngine {

        /**
         * Compresses through Luban with a threshold of 100 passed to ignoreBy, which Luban reads
         * in kilobytes, so smaller files are passed over. Each outcome, success or error, is
         * reported through call under its source key.
         */
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source,
                                    OnKeyValueResultCallbackListener call) {
            // Each source is taken as an Object, so String and File entries are wrapped as well as
            // Uri. Any other type throws before any work is submitted. index is the entry's
            // position in source.
            // 按类型包装每个待压缩的源，串行逐个压缩
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new OnRenameListener() {

                // Keeps the extension after the last dot of the file name, falling back to ".jpg" when
                // there is none. For example "img.png" becomes "CMP_<created name>.png".
                @Override
                public String rename(String filePath) {
                    int indexOf = filePath.lastIndexOf(".");
                    // The dot counts only if it comes after the last slash, so a dot in a folder
                    // name is ignored. For /a.b/img, the dot at index 2 comes before the slash at
                    // index 4, so the extension becomes .jpg.
                    String postfix = indexOf > filePath.lastIndexOf("/") ? filePath.substring(indexOf) : ".jpg";
                    return DateUtils.getCreateFileName("CMP_") + postfix;
                }
            }).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Local image paths are always compressed. Everything else, including remote
                    // image URLs, is compressed unless its path looks like a GIF, so a remote .gif
                    // is skipped.
                    if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
                        return true;
                    }
                    return !PictureMimeType.isUrlHasGif(path);
                }
            }).setCompressListener(new OnNewCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String source, File compressFile) {
                    // Success reports the source together with the absolute path of the compressed
                    // file. A null call drops the result without notice.
                    if (call != null) {
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }
                }

                @Override
                public void onError(String source, Throwable e) {
                    // A failed compression reports null as the output for that source instead of a
                    // path.
                    if (call != null) {
                        call.onCallback(source, null);
                    }
                }
            }).launch();
        }
    }

    /**
     * 自定义裁剪
     */
    public static class ImageFileCropEngine implements CropFileEngine {

        /**
         * Always a fresh default style, not the one the picker was opened with. buildOptions reads
         * its colours.
         */
        private PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        /**
         * The target width and height, used both as the crop aspect ratio and as the maximum
         * output size. outputDir is cropFileDir when a gallery method creates the engine and an
         * empty string when photograph does.
         */
        private final int aspect_ratio_x;
        private final int aspect_ratio_y;
        private final String outputDir;

        public ImageFileCropEngine(int aspect_ratio_x, int aspect_ratio_y, String outputDir) {
            this.aspect_ratio_x = aspect_ratio_x;
            this.aspect_ratio_y = aspect_ratio_y;
            this.outputDir = outputDir;
        }

        /**
         * 支持任何第三方裁剪
         */
        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
                                ArrayList<String> dataSource, int requestCode) {
            // Options are built before the argument check, so buildOptions and its context lookups
            // run even when the check then throws.
            UCrop.Options options = buildOptions();
            // A null or empty dataSource throws IllegalArgumentException before any activity is
            // started.
            if (dataSource == null || dataSource.size() <= 0) {
                throw new IllegalArgumentException("Missing required parameters, count cannot be less than 1");
            }
            UCrop uCrop;
            // One source uses the plain form. Several sources travel as the whole list under the
            // CropTotalDataSource key.
            if (dataSource.size() == 1) {
                uCrop = UCrop.of(srcUri, destinationUri);
            } else {
                uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            }
            uCrop.withOptions(options);
            // Glide-backed loader that UCrop uses for previews and for loading the bitmap to crop.
            // Both methods return without loading, and without calling back, when
            // assertValidRequest rejects the context.
            UCropImageEngine imagePreviewLoader = new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ActivityCompatHelper.assertValidRequest(context)) {
                        return;
                    }
                    // Preview thumbnails are requested at 180x180 whatever the view's size.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri uri, int maxWidth, int maxHeight,
                                      UCropImageEngine.OnCallbackListener<Bitmap> call) {
                    if (!ActivityCompatHelper.assertValidRequest(context)) {
                        return;
                    }
                    // Decodes the image no larger than maxWidth by maxHeight. A failed load calls
                    // back with null, a successful one calls back with the bitmap, and clearing
                    // does nothing.
                    Glide.with(context).asBitmap().override(maxWidth, maxHeight).load(uri)
                            .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource,
                                                    Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }
                    });
                }
            };
            Bundle args = options.getOptionBundle();
            ArrayList<String> dataCropSource = args.getStringArrayList("com.yalantis.ucrop.CropTotalDataSource");
            boolean isCustomLoaderCropBitmap = args.getBoolean("com.yalantis.ucrop.CustomLoaderCropBitmap", false);
            int sumCount = dataCropSource == null ? 0 : dataCropSource.size();
            if (sumCount > 1 && isCustomLoaderCropBitmap) {
                uCrop.setImageEngine(imagePreviewLoader);
            } else {
                uCrop.setImageEngine(imagePreviewLoader);
            }
            // Starts UCrop from the selector's fragment with the request code the selector
            // supplied, so the crop result returns to that fragment.
            fragment.startActivityForResult(uCrop.getIntent(fragment.getActivity()), requestCode);
        }

        /**
         * Fixed crop behaviour, with aspect and size taken from the constructor. For WF_240_280
         * the ratio is 240:280 and the output is capped at 240x280, while openPicture1 gets
         * 500:500 and a 500x500 cap. Free-style cropping is off, so the user cannot change the
         * ratio.
         */
        private UCrop.Options buildOptions() {
            UCrop.Options options = new UCrop.Options();
            Bundle bundle = options.getOptionBundle();
            // Bottom controls, crop frame and grid are shown. The dimmed layer stays rectangular
            // even for round configs; circular shaping happens only afterwards, in
            // handlerCropResult.
            bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
            bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false);
            bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", true);
            bundle.putBoolean("com.yalantis.ucrop.ShowCropGrid", true);
            bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", false);
            double ratioX = aspect_ratio_x;
            double ratioY = aspect_ratio_y;

            // The ratio is passed as floats, and MaxSize uses the same ints. A large source is
            // therefore both framed at the target ratio and capped at exactly the target size.
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", (float) ratioX);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", (float) ratioY);
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", aspect_ratio_x);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", aspect_ratio_y);
            bundle.putBoolean("com.yalantis.ucrop.DragSmoothToCenter", true);
            bundle.putString("com.yalantis.ucrop.CropOutputDir", outputDir);
            bundle.putBoolean("com.yalantis.ucrop.CustomLoaderCropBitmap", true);
            // GIF and WEBP MIME types are listed as skipped for cropping, and zoom is capped at
            // four times the fitted scale.
            options.setSkipCropMimeType(PictureMimeType.ofGIF(),PictureMimeType.ofWEBP());
            bundle.putBoolean("com.yalantis.ucrop.ForbidCropGifWebp", true);
            bundle.putBoolean("com.yalantis.ucrop.ForbidSkipCrop", false);
            bundle.putFloat("com.yalantis.ucrop.MaxScaleMultiplier", 4f);
            // selectorStyle is assigned only at its declaration, so it is never null here. The
            // branch depends on whether the default style carries a non-zero status bar colour.
            // Every colour fallback resolves through getContext, so an open method must have set
            // the manager's context first.
            if (selectorStyle != null && selectorStyle.getSelectMainStyle().getStatusBarColor() != 0) {
                SelectMainStyle mainStyle = selectorStyle.getSelectMainStyle();
                boolean isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack();
                int statusBarColor = mainStyle.getStatusBarColor();
                bundle.putBoolean("com.yalantis.ucrop.isDarkStatusBarBlack", isDarkStatusBarBlack);
                if (StyleUtils.checkStyleValidity(statusBarColor)) {
                    options.setStatusBarColor(statusBarColor);
                    options.setToolbarColor(statusBarColor);
                } else {
                    options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.ps_color_grey));
                    options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.ps_color_grey));
                }
                TitleBarStyle titleBarStyle = selectorStyle.getTitleBarStyle();
                // Toolbar widgets use the title text colour when it is valid, and white otherwise.
                if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                    bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", titleBarStyle.getTitleTextColor());
                } else {
                    bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(getContext(), R.color.ps_color_white));
                }
            } else {
                options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.ps_color_grey));
                options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.ps_color_grey));
                bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", ContextCompat.getColor(getContext(), R.color.ps_color_white));
            }
            return options;
        }

        /**
         * Returns the Sandbox folder under the app's external files directory, with a trailing
         * separator. It first creates the folder and any missing parents.
         */
        private String getSandboxPath() {
            File externalFilesDir = getContext().getExternalFilesDir("");
            File file = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getAbsolutePath() + File.separator;
        }

        private Context getContext() {
            // The engine has no context of its own and borrows the singleton's, which is the
            // application context stored by the latest open method.
            return PictureSelectorManager.getInstance().context;
        }
    }

    /**
     * 将选中的文件复制到沙盒目录
     */
    public static class MeSandboxFileEngine implements UriToFileTransformEngine {

        /**
         * Copies srcPath into the sandbox before returning and reports the copy's path keyed by
         * srcPath. The later move in handlerCropResult reads the item's sandbox path. With a null
         * call nothing is copied.
         */
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType,
                                              OnKeyValueResultCallbackListener call) {
            if (call != null) {
                String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath,
                        mineType);
                call.onCallback(srcPath, sandboxPath);
            }
        }
    }

    /**
     * 单实例内部类
     */
    public static final class ClassHolder {
        /**
         * Created during ClassHolder's class initialisation, which the JVM runs once even with
         * concurrent callers. The lint warning is suppressed because the instance holds a Context;
         * the open methods store only the application context, never the activity.
         */
        @SuppressLint("StaticFieldLeak")
        private static final PictureSelectorManager INSTANCE = new PictureSelectorManager();

        public static PictureSelectorManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 转换字符
     */
    public static String getMSize(long size) {
        // Values below 1024 are shown in bytes, and a negative size also lands here.
        if (size < 1024) {
            return size + "B";
        }
        // Splits the size into whole kilobytes and leftover bytes. 1536 gives 1KB 512B. 2100000
        // gives 2050 KB with 800 B left, which is shown as 2MB 2KB 800B.
        int kb = (int) (size / 1024);
        int b = (int) (size % 1024);
        if (kb < 1024) {
            return kb + "KB " + b + "B";
        }
        return kb / 1024 + "MB " + kb % 1024 + "KB " + b + "B";
    }

    /**
     * 筛选过滤
     */
    private static boolean logSelectFilter(LocalMedia media) {
        // Logs the item's path and readable size, and returns false for every item.
        String weChatImagePath = media.getPath();
        String size = getMSize(media.getSize());
        Logger.t(TAG).e("-onSelectFilter-: | " + weChatImagePath + " size = " + size);
        return false;
    }

    /**
     * 选择受限时的提示
     */
    private static boolean checkSelectLimit(int memoryLimit, Context context, LocalMedia media,
                                            SelectorConfig config, int limitResultCode) {
        // Code 4 shows the memory-limit string filled with memoryLimit, which selectMultipleImage
        // passes as selectNum. Code 5 shows the minimum-two-photos string. Any other code shows
        // nothing. The result is true in every case.
        if (limitResultCode == 4) {
            String errorMsg = String.format(context.getString(R.string.ai_photo_album_memory_limit), memoryLimit + "");
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        } else if (limitResultCode == 5) {
            Toast.makeText(context, R.string.ai_photo_album_select_min_two_photos, Toast.LENGTH_SHORT).show();
        }
        return true;
    }


    /**
     * Overwrites filePath with a PNG. PNG is lossless, so Android ignores the quality value of 90.
     * A null bitmap leaves the file untouched, and any other exception is only printed.
     */
    private void saveBitmap2File(String filePath, Bitmap bitmap) {
        // A null bitmap, for example from a failed decode, returns before the file is opened, so
        // the old content stays.
        if (bitmap == null) return;
        File bitmapFile = new File(filePath);//将要保存图片的路径
        try (FileOutputStream out = new FileOutputStream(bitmapFile)) {
            // 参数一 用于指定保存图片的文件格式 。
            // 参数二 则可接收0-100的变量
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按比例放大缩小Bitmap
     * BITMAP BIG ZOOM
     *
     * @param path   源图片路径
     * @param width  想要缩放到指定的宽
     * @param height 想要缩放的指定的高
     * @return newBitmap
     */
    public static Bitmap toBigZoom1(String path, float width, float height) {
        Log.e(TAG, "缩放图片：路径 = " + path + " ，  缩放参数 : [width = " + width + " , height = " + height + "]");

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            Log.e(TAG, "缩放图片：Bitmap 参数 : [width = " + bmpWidth + " , height = " + bmpHeight + "]");

            float scaleWidht = 0.f, scaleHeight = 0.f;
            // For a square or landscape source the targets are crossed: x scales toward height and
            // y toward width. With width 240 and height 280, a 400x300 image scales by 0.7 and 0.8
            // to 280x240, while a 300x400 image scales to 240x280. An undecodable file returns
            // null.
            if ((float) bmpWidth / (float) bmpHeight >= 1) {//大于等于1的
                scaleWidht = height / (float) bmpWidth;
                scaleHeight = width / (float) bmpHeight;
            } else {
                scaleWidht = width / (float) bmpWidth;
                scaleHeight = height / (float) bmpHeight;
            }
            Log.e(TAG, "缩放图片：Bitmap 缩放参数 : [sx = " + scaleWidht + " , sy = " + scaleHeight + "]");
            // 取得想要缩放的matrix参数

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidht, scaleHeight);
            // 得到新的图片
            Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
            Log.e(TAG, "缩放图片：Bitmap 缩放尺寸 : [Width = " + newbmp.getWidth() + " , Height = " + newbmp.getHeight() + "]");
            return newbmp;
        }
        return null;
    }

    /**
     * 按比例放大缩小Bitmap
     * BITMAP RESIZE
     *
     * @param path   源图片路径
     * @param width  想要缩放到指定的宽
     * @param height 想要缩放的指定的高
     * @return newBitmap
     */
    public static Bitmap toResizeBmp(String path, float width, float height) {
        Log.e(TAG, "缩放图片：路径 = " + path + " ，  缩放参数 : [width = " + width + " , height = " + height + "]");

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            Log.e(TAG, "缩放图片：Bitmap 参数 : [width = " + bmpWidth + " , height = " + bmpHeight + "]");
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            // Each axis is scaled separately, so the aspect ratio is not kept. For example,
            // 480x600 to 240x280 uses 0.5 and about 0.467. An undecodable file returns null.
            float scaleWidht = width / bmpWidth, scaleHeigh = height / bmpHeight;
            Log.e(TAG, "缩放图片：Bitmap 缩放参数 : [scaleWidth = " + scaleWidht + " , scaleHeight = " + scaleHeigh + "]");
            matrix.postScale(scaleWidht, scaleHeigh);
            // 得到新的图片
            Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
            Log.e(TAG, "缩放图片：Bitmap 缩放尺寸 : [Width = " + newbmp.getWidth() + " , Height = " + newbmp.getHeight() + "]");
            return newbmp;
        }
        return null;
    }

    /**
     * 路径转为 Bitmap 并重新保存，原图
     *
     * @param filePath 图片路径
     */
    public Bitmap filePath2Bitmap(String filePath) {
        // An empty path returns null. Otherwise the file is decoded and rewritten in place as PNG;
        // a failed decode leaves it untouched.
        if (TextUtils.isEmpty(filePath)) return null;
        Bitmap bm1 = BitmapFactory.decodeFile(filePath);
        saveBitmap2File(filePath,bm1);
        return bm1;
    }

    /**
     * 路径转为一张圆形图片
     *
     * @param filePath   图片路径
     * @param resPierced 圆形蒙版资源
     */
    public Bitmap filePath2RoundBitmap(String filePath, int resPierced,int width) {
        // Needs the context field, set by an open method, to load the mask. The masked result
        // replaces the file as a PNG.
        if (TextUtils.isEmpty(filePath)) return null;
        Bitmap bm1 = BitmapFactory.decodeFile(filePath);
        Bitmap newBitmap = getRoundBmp(context, bm1, resPierced,width);
        saveBitmap2File(filePath,newBitmap);
        return newBitmap;
    }

    /**
     * 圆角处理
     *
     * @param bitmap 要处理的bitmap
     * @return 返回处理后的bitmap
     */
    public Bitmap getRoundBmp(Context context, Bitmap bitmap, int res,int width) {
        //加载圆形透明蒙版图片
        Bitmap bitmapMask = BitmapFactory.decodeResource(context.getResources(), res);
        //将蒙版缩放到目标大小
        Bitmap roundBitmap = Bitmap.createScaledBitmap(bitmapMask, width, width, true);
        // The output is width by width and takes the scaled mask's pixel config. The photo is
        // stretched to a square of that size, so a 400x300 source at width 360 is squashed to
        // 360x360.
        Bitmap w_roundBitmap = Bitmap.createBitmap(width, width, roundBitmap.getConfig());
        Bitmap w_bitmap = Bitmap.createScaledBitmap(bitmap, width, width, true);
        //创建画布
        Canvas canvas = new Canvas(w_roundBitmap);
        // The photo is drawn first and the mask over it, so the photo shows only through the
        // mask's transparent areas. Swapping the two draws would hide the mask behind the photo.
        canvas.drawBitmap(w_bitmap, 0, 0, null);
        canvas.drawBitmap(roundBitmap, 0, 0, null);
        return w_roundBitmap;
    }

    /**
     * 选择单张图片并按表盘尺寸裁剪
     */
    public void openPicture(Activity activity, WatchFaceConfig watchFaceConfig,
                            OnPictureSelectAndCropListener onPictureSelectAndCropListener) {
        // Stores the application context before anything else, because the crop engine's options
        // and the result handler both read it.
        context = activity.getApplicationContext();
        // Single image-only selection with a camera tile, sorted newest first. ImageFileCropEngine
        // crops at the config's size into cropFileDir, and the picker returns right after one
        // pick.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(new ImageFileCropEngine(watchFaceConfig.width, watchFaceConfig.height, cropFileDir))
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setCameraInterceptListener(null)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setLanguage(-1)
                .setQuerySortOrder(MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
                .setOutputCameraDir(cropFileDir)
                .setOutputAudioDir(cropFileDir)
                .setQuerySandboxDir(cropFileDir)
                .isDisplayTimeAxis(true)
                .isOnlyObtainSandboxDir(false)
                .isPageStrategy(true)
                .isOriginalControl(false)
                .isDisplayCamera(true)
                .isOpenClickSound(true)
                .isFastSlidingSelect(false)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(false)
                .isPreviewZoomEffect(true)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isPreviewAudio(false)
                .isMaxSelectEnabledMask(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(0)
                .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                .isGif(false)
                .setSelectedData(list);
        // The result goes to handlerCropResult with isWatchFace true, so round configs get
        // circular output.
        forSelectResult(pictureSelectionModel, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handlerCropResult(result, watchFaceConfig, true, onPictureSelectAndCropListener);
            }

            @Override
            public void onCancel() {
                onPictureSelectAndCropListener.onCancel();
            }
        });
    }

    /**
     * Like openPicture, but with a newly built style and a fixed 500x500 crop. handlerCropResult
     * still checks against the config, so for WF_240_280 a 500x500 crop is scaled by 0.48 and 0.56
     * to 240x280.
     */
    public void openPicture1(Activity activity, WatchFaceConfig watchFaceConfig,
                             OnPictureSelectAndCropListener onPictureSelectAndCropListener) {
        // Stores the application context first, as openPicture does.
        context = activity.getApplicationContext();
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        selectorStyle.setAlbumWindowStyle(new AlbumWindowStyle());
        selectorStyle.setBottomBarStyle(new BottomNavBarStyle());
        selectorStyle.setTitleBarStyle(new TitleBarStyle());
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(new ImageFileCropEngine(500, 500, cropFileDir))
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setCameraInterceptListener(null)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setLanguage(-1)
                .setQuerySortOrder(MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
                .setOutputCameraDir(cropFileDir)
                .setOutputAudioDir(cropFileDir)
                .setQuerySandboxDir(cropFileDir)
                .isDisplayTimeAxis(true)
                .isOnlyObtainSandboxDir(false)
                .isPageStrategy(true)
                .isOriginalControl(false)
                .isDisplayCamera(true)
                .isOpenClickSound(true)
                .isFastSlidingSelect(false)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(false)
                .isPreviewZoomEffect(true)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isPreviewAudio(false)
                .isMaxSelectEnabledMask(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(0)
                .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                .isGif(false)
                .setSelectedData(list);
        // Handled exactly like openPicture's result, including circular output for round configs.
        forSelectResult(pictureSelectionModel, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handlerCropResult(result, watchFaceConfig, true, onPictureSelectAndCropListener);
            }

            @Override
            public void onCancel() {
                onPictureSelectAndCropListener.onCancel();
            }
        });
    }

    /**
     * An empty source or destination returns null. Otherwise a File for the destination is
     * returned whether or not renameTo succeeded, so callers must check that it exists, as
     * handlerCropResult does.
     */
    public File renameFile(String srcFilePath, String toFilePath) {
        if (TextUtils.isEmpty(srcFilePath)) return null;
        if (TextUtils.isEmpty(toFilePath)) return null;
        File srcFile = new File(srcFilePath);
        File toFile = new File(toFilePath);
        srcFile.renameTo(toFile);
        return new File(toFilePath);
    }

    /**
     * Same picker as openPicture, with a three-column grid. The handler is told isWatchFace false,
     * so round configs still yield a rectangular image at the config's size.
     */
    public void selectSingleImage(Activity activity, WatchFaceConfig watchFaceConfig,
                                  OnPictureSelectAndCropListener onPictureSelectAndCropListener) {
        context = activity.getApplicationContext();
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(new ImageFileCropEngine(watchFaceConfig.width, watchFaceConfig.height, cropFileDir))
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setCameraInterceptListener(null)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setLanguage(-1)
                .setImageSpanCount(3)
                .setQuerySortOrder(MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
                .setOutputCameraDir(cropFileDir)
                .setOutputAudioDir(cropFileDir)
                .setQuerySandboxDir(cropFileDir)
                .isDisplayTimeAxis(true)
                .isOnlyObtainSandboxDir(false)
                .isPageStrategy(true)
                .isOriginalControl(false)
                .isDisplayCamera(true)
                .isOpenClickSound(true)
                .isFastSlidingSelect(false)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(false)
                .isPreviewZoomEffect(true)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isPreviewAudio(false)
                .isMaxSelectEnabledMask(false)
                .isDirectReturnSingle(true)
                .setMaxSelectNum(1)
                .setMaxVideoSelectNum(0)
                .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                .isGif(false)
                .setSelectedData(list);
        forSelectResult(pictureSelectionModel, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handlerCropResult(result, watchFaceConfig, false, onPictureSelectAndCropListener);
            }

            @Override
            public void onCancel() {
                onPictureSelectAndCropListener.onCancel();
            }
        });
    }

    /**
     * Multi-selection of between 2 and selectNum images, with Luban compression and no cropping.
     * Results go straight to the caller's listener, so none of the crop handling in this class
     * runs.
     */
    public void selectMultipleImage(Activity activity, int selectNum, WatchFaceConfig watchFaceConfig,
                                    OnResultCallbackListener<LocalMedia> onPictureSelectAndCropListener) {
        context = activity.getApplicationContext();
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .setCompressEngine(new ImageFileCompressEngine())
                .setCameraInterceptListener(null)
                .setMinSelectNum(2)
                .setMaxSelectNum(selectNum)
                .setImageSpanCount(3)
                .setDefaultLanguage(-1)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setLanguage(-1)
                .setSelectFilterListener(media -> logSelectFilter(media))
                .setSelectLimitTipsListener((tipsContext, media, config, limitType) ->
                        checkSelectLimit(selectNum, tipsContext, media, config, limitType))
                .setQuerySortOrder(MediaStore.MediaColumns.DATE_MODIFIED + " DESC")
                .setOutputCameraDir(cropFileDir)
                .setOutputAudioDir(cropFileDir)
                .setQuerySandboxDir(cropFileDir)
                .isDisplayTimeAxis(true)
                .isOnlyObtainSandboxDir(false)
                .isPageStrategy(true)
                .isOriginalControl(false)
                .isDisplayCamera(true)
                .isOpenClickSound(true)
                .isFastSlidingSelect(true)
                .isWithSelectVideoImage(false)
                .isPreviewFullScreenMode(true)
                .isPreviewZoomEffect(true)
                .isPreviewImage(true)
                .isPreviewVideo(false)
                .isPreviewAudio(false)
                .isMaxSelectEnabledMask(false)
                .isDirectReturnSingle(true)
                .setMaxVideoSelectNum(0)
                .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                .isGif(false)
                .setSelectedData(list);
        forSelectResult(pictureSelectionModel, onPictureSelectAndCropListener);
    }

    /**
     * Opens the camera directly. The crop engine is sized from the config with an empty output
     * directory, and the photo passes through handlerCropResult with isWatchFace true.
     */
    public void photograph(Activity activity, WatchFaceConfig watchFaceConfig,
                           OnPictureSelectAndCropListener onPictureSelectAndCropListener) {
        context = activity.getApplicationContext();
        PictureSelectionCameraModel pictureSelectionModel = PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(null)
                .setCropEngine(new ImageFileCropEngine(watchFaceConfig.width, watchFaceConfig.height, ""))
                .setAddBitmapWatermarkListener(null)
                .setVideoThumbnailListener(null)
                .setLanguage(-1)
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .isOriginalControl(false)
                .setPermissionDescriptionListener(null)
                .setOutputAudioDir("")
                .setSelectedData(list);

        // Routed through forOnlyCameraResult, which passes the listener only in callback mode.
        forOnlyCameraResult(pictureSelectionModel, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                handlerCropResult(result, watchFaceConfig, true, onPictureSelectAndCropListener);
            }

            @Override
            public void onCancel() {
                onPictureSelectAndCropListener.onCancel();
            }
        });
    }

    /**
     * Starts a prepared gallery selection in whichever delivery mode resultMode holds.
     */
    private void forSelectResult(PictureSelectionModel pictureSelectionModel,
                                 OnResultCallbackListener<LocalMedia> callbackListener) {
        // ACTIVITY_RESULT returns the pick to the activity's onActivityResult under
        // CHOOSE_REQUEST. CALLBACK_RESULT calls the given listener. Any other value uses
        // launcherResult, which must have been set beforehand.
        switch (resultMode) {
            case ACTIVITY_RESULT:
                // onActivityResult
                pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case CALLBACK_RESULT:
                pictureSelectionModel.forResult(callbackListener);
                break;
            default:
                // launcherResult
                pictureSelectionModel.forResult(launcherResult);
                break;
        }
    }

    private void forOnlyCameraResult(PictureSelectionCameraModel pictureSelectionCameraModel,
                                     OnResultCallbackListener<LocalMedia> callbackListener) {
        // Outside callback mode the camera is started with no listener, so callbackListener is
        // ignored and nothing in this class handles the photo.
        if (resultMode == CALLBACK_RESULT) {
            pictureSelectionCameraModel.forResult(callbackListener);
        } else {
            pictureSelectionCameraModel.forResult();
        }
    }


    /**
     * Circular overload used by both result handlers. It reads neither a mask resource nor the
     * context field.
     */
    public Bitmap filePath2RoundBitmap(String filePath, int width) {
        // An empty path returns null. The decoded file goes to ImageUtil.getCircularBitmap, and
        // whatever that returns is written over the file and returned.
        if (TextUtils.isEmpty(filePath)) return null;
        Bitmap bm1 = BitmapFactory.decodeFile(filePath);

        Bitmap bitmap = ImageUtil.getCircularBitmap(bm1);
        saveBitmap2File(filePath,bitmap);
        return bitmap;
    }

    /**
     * Replaces any earlier launcher. Only forSelectResult reads it, and only in the launcher mode.
     */
    public void setLauncherResult(ActivityResultLauncher<Intent> launcherResult) {
        this.launcherResult = launcherResult;
    }
}
