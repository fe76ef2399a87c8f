/*
 * Singleton that starts system pickers or the camera through a weakly held activity, then turns
 * the results into MediaInfo, LocalVideoBean or a cropped bitmap for the listener registered by
 * the matching call. Required order: launch(activity), then a select or take call, then the
 * activity must forward onActivityResult to handlerActivityResult and permission results to
 * handleRequestPermissionsResult; release() drops the activity and all listeners. The output size
 * and round mask set through the builder methods stay on the shared instance for every later crop.
 * Each listener slot holds only the latest caller.
 */
package com.evmero.zaltevia.util.image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.modle.EWatchUIType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures/videos with the system picker or camera for the screen passed to launch(); the
 * screen forwards its activity and permission results. "Crop" centre-crops the picture to the set
 * width x height (a round dial also gets a round mask) and saves it as PNG in the cache folder.
 */
public class ImageVideoSelectorManager {
    /**
     * Used by selectAndCropSingleImage: the selected callback comes first, then exactly one of the
     * crop callbacks.
     */
    public interface OnSingleImageSelectionListener {
        void onSingleImageSelected(MediaInfo mediaInfo);

        void onCropSuccess(String cropFileName, String outputPath, Bitmap croppedBitmap, Uri cropFileUri);

        void onCropFailed(String errorMessage);

        void onError(String errorMessage);
    }

    public interface OnMultipleImagesSelectionListener {
        void onMultipleImagesSelected(List<MediaInfo> mediaInfos);

        void onError(String errorMessage);
    }

    /**
     * The camera flow calls onPhotoCaptured and then one crop callback; a denied permission ends
     * it with onCameraPermissionDenied.
     */
    public interface OnCameraPhotoListener {
        void onPhotoCaptured(Uri cameraImageUri, String cameraOutputFile);

        void onCropSuccess(String cropFileName, String outputPath, Bitmap croppedBitmap, Uri cropFileUri);

        void onCropFailed(String errorMessage);

        void onCameraPermissionDenied();

        void onCameraError(String errorMessage);
    }

    public interface OnVideoSelectionListener {
        void onSingleVideoSelected(LocalVideoBean videoInfo);

        void onError(String errorMessage);
    }

    /**
     * Distinct codes let onResult route each returned intent to the flow that started it.
     */
    private static final int REQ_IMAGE = 0x7A01, REQ_MULTI = 0x7A02, REQ_VIDEO = 0x7A03, REQ_CAMERA = 0x7A04, REQ_PERM_CAMERA = 0x7A05;
    private static final ImageVideoSelectorManager INSTANCE = new ImageVideoSelectorManager();
    /**
     * Weak so the long-lived singleton does not keep a finished screen in memory; once collected,
     * every flow stops quietly.
     */
    private static WeakReference<Activity> activityRef = new WeakReference<>(null);

    /**
     * Output size of crops until width(), height() or loadWatchUIType change it.
     */
    private int width = 240;
    private int height = 240;
    private boolean circle;
    /**
     * Zero or less means no limit on how many picked pictures are kept.
     */
    private int maxCount;
    /**
     * Set by openCamera and read when the camera returns, so they belong to the most recent
     * capture.
     */
    private File cameraFile;
    private Uri cameraUri;
    private OnSingleImageSelectionListener singleListener;
    private OnMultipleImagesSelectionListener multiListener;
    private OnCameraPhotoListener cameraListener;
    private OnVideoSelectionListener videoListener;

    public static ImageVideoSelectorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before any picker so there is an activity to start it and receive the result.
     */
    public static void launch(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static void release() {
        activityRef = new WeakReference<>(null);
        INSTANCE.singleListener = null;
        INSTANCE.multiListener = null;
        INSTANCE.cameraListener = null;
        INSTANCE.videoListener = null;
    }

    public ImageVideoSelectorManager width(int width) {
        this.width = width;
        return this;
    }

    public ImageVideoSelectorManager height(int height) {
        this.height = height;
        return this;
    }

    public ImageVideoSelectorManager isCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    /**
     * Copies the dial's size and shape so crops match that dial.
     */
    public ImageVideoSelectorManager loadWatchUIType(EWatchUIType type) {
        return width(type.width).height(type.height).isCircle(type.isCircle);
    }

    private static Intent content(String mime) {
        // CATEGORY_OPENABLE limits results to items that openInputStream can read.
        return new Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE);
    }

    /**
     * Returns false when no screen is held or no app can handle the intent, letting the caller
     * report an error instead of waiting forever.
     */
    private static boolean start(Intent intent, int request) {
        Activity a = activityRef.get();
        if (a == null) return false;
        try {
            a.startActivityForResult(intent, request);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void selectAndCropSingleImage(OnSingleImageSelectionListener listener) {
        singleListener = listener;
        // The listener is stored before starting, so the result can reach it later.
        if (!start(content("image/*"), REQ_IMAGE)) listener.onError("no picture picker");
    }

    public static void selectMultipleImages(int max, OnMultipleImagesSelectionListener listener) {
        INSTANCE.multiListener = listener;
        INSTANCE.maxCount = max;
        if (!start(content("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQ_MULTI)) listener.onError("no picture picker");
    }

    public static void selectVideo(OnVideoSelectionListener listener) {
        INSTANCE.videoListener = listener;
        if (!start(content("video/*"), REQ_VIDEO)) listener.onError("no video picker");
    }

    /**
     * Without a granted permission the flow pauses here and resumes in
     * handleRequestPermissionsResult.
     */
    public void takePhotoAndCrop(OnCameraPhotoListener listener) {
        cameraListener = listener;
        Activity a = activityRef.get();
        if (a == null) {
            listener.onCameraError("no screen");
        } else if (needsCameraPermission(a)) {
            ActivityCompat.requestPermissions(a, new String[]{Manifest.permission.CAMERA}, REQ_PERM_CAMERA);
        } else {
            openCamera(a);
        }
    }

    /** Only when the app declares CAMERA does the camera intent need it granted. */
    private static boolean needsCameraPermission(Activity a) {
        try {
            String[] declared = a.getPackageManager().getPackageInfo(a.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (declared == null) return false;
            for (String p : declared) {
                if (Manifest.permission.CAMERA.equals(p)) return ContextCompat.checkSelfPermission(a, p) != PackageManager.PERMISSION_GRANTED;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    private void openCamera(Activity a) {
        // Prefers external cache and falls back to internal cache when external storage is
        // unavailable; the timestamp keeps each capture's name distinct.
        cameraFile = new File(a.getExternalCacheDir() != null ? a.getExternalCacheDir() : a.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try {
            // The camera app cannot write to a file path directly, so the file is shared through
            // this app's FileProvider authority.
            cameraUri = FileProvider.getUriForFile(a, ZalteViaApplication.appProvider, cameraFile);
        } catch (Exception e) {
            cameraListener.onCameraError(e.getMessage());
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!start(intent, REQ_CAMERA)) cameraListener.onCameraError("no camera app");
    }

    public static void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores other request codes and the case where no camera flow is waiting.
        if (requestCode != REQ_PERM_CAMERA || INSTANCE.cameraListener == null) return;
        Activity a = activityRef.get();
        // An empty result array, as when the request is interrupted, counts as a denial.
        if (a != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) INSTANCE.openCamera(a);
        else INSTANCE.cameraListener.onCameraPermissionDenied();
    }

    public static void handlerActivityResult(int requestCode, int resultCode, Intent data) {
        INSTANCE.onResult(requestCode, resultCode, data);
    }

    private void onResult(int requestCode, int resultCode, Intent data) {
        Activity a = activityRef.get();
        // Cancelled picks and results arriving after the screen is gone are dropped without
        // calling any listener.
        if (a == null || resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQ_IMAGE && singleListener != null && data != null && data.getData() != null) {
            MediaInfo info = mediaInfo(a, data.getData(), "image/*");
            if (info == null) {
                singleListener.onError("cannot read picture");
                return;
            }
            singleListener.onSingleImageSelected(info);
            // The picked URI is decoded again for cropping, separately from the cached copy made
            // by mediaInfo.
            crop(a, data.getData(), singleListener::onCropSuccess, singleListener::onCropFailed);
        } else if (requestCode == REQ_CAMERA && cameraListener != null) {
            // The photo lands in cameraFile through EXTRA_OUTPUT, so the returned intent's data is
            // not needed here.
            cameraListener.onPhotoCaptured(cameraUri, cameraFile.getAbsolutePath());
            crop(a, cameraUri, cameraListener::onCropSuccess, cameraListener::onCropFailed);
        } else if (requestCode == REQ_MULTI && multiListener != null && data != null) {
            List<Uri> uris = new ArrayList<>();
            // Multiple picks arrive as ClipData; a picker that returns one item may only set
            // getData.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<MediaInfo> infos = new ArrayList<>();
            for (Uri u : uris) {
                // Stops once maxCount readable pictures are kept; unreadable ones do not count
                // toward the cap.
                if (maxCount > 0 && infos.size() >= maxCount) break;
                MediaInfo info = mediaInfo(a, u, "image/*");
                if (info != null) infos.add(info);
            }
            // Fails only when none of the picks could be read.
            if (infos.isEmpty()) multiListener.onError("cannot read pictures");
            else multiListener.onMultipleImagesSelected(infos);
        } else if (requestCode == REQ_VIDEO && videoListener != null && data != null && data.getData() != null) {
            MediaInfo info = mediaInfo(a, data.getData(), "video/*");
            if (info == null) {
                videoListener.onError("cannot read video");
                return;
            }
            long duration = 0;
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                // Reads from the cached copy's path, since the retriever needs a readable file.
                r.setDataSource(info.getPath());
                String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration metadata is in milliseconds; a missing value gives 0.
                duration = d == null ? 0 : Long.parseLong(d);
            } catch (Exception e) {
                videoListener.onError(e.getMessage());
                return;
            } finally {
                try {
                    // Released in finally so the native retriever is freed on the error path too.
                    r.release();
                } catch (Exception ignored) {
                }
            }
            LocalVideoBean bean = new LocalVideoBean(System.currentTimeMillis(), info.getPath(), new File(info.getPath()).getName(), duration, info.getSize());
            bean.uri = data.getData();
            // Frame count and rate come from VideoFramesManager using the same cached path.
            bean.totalFrames = VideoFramesManager.getVideoTotalFrameRate(info.getPath());
            bean.frameRate = VideoFramesManager.calculateFrameRate(info.getPath());
            videoListener.onSingleVideoSelected(bean);
        }
    }

    /** Copies the picked item into the cache folder so it has a readable path. */
    private static MediaInfo mediaInfo(Context c, Uri uri, String fallbackMime) {
        // Fallback name used when the provider offers no display name.
        String name = "media_" + System.currentTimeMillis();
        try (Cursor cursor = c.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        } catch (Exception ignored) {
        }
        // The timestamp prefix keeps repeated picks of the same name from overwriting each other.
        File out = new File(c.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + name);
        try (InputStream in = c.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns end of stream.
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        } catch (Exception e) {
            return null;
        }
        String mime = c.getContentResolver().getType(uri);
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decodes only the bounds, so the size is read without loading pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(out.getAbsolutePath(), o);
        // For files that are not images the decoder leaves negative sizes, which are clamped to 0.
        return new MediaInfo(out.getAbsolutePath(), mime != null ? mime : fallbackMime, out.length(), Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
    }

    private interface CropSuccess {
        void accept(String name, String path, Bitmap bitmap, Uri uri);
    }

    private interface CropFail {
        void accept(String message);
    }

    private void crop(Context c, Uri source, CropSuccess ok, CropFail fail) {
        Bitmap src;
        try (InputStream in = c.getContentResolver().openInputStream(source)) {
            src = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            src = null;
        }
        if (src == null) {
            fail.accept("cannot decode picture");
            return;
        }
        // Centre-crop trace: a 1000x500 source with a 240x240 target gives scale max(0.24, 0.48) =
        // 0.48, so the source window is 500x500 starting at left 250, top 0.
        float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
        int cw = Math.round(width / scale), ch = Math.round(height / scale);
        int left = (src.getWidth() - cw) / 2, top = (src.getHeight() - ch) / 2;
        // ARGB_8888 starts fully transparent, which leaves the corners transparent outside the
        // round mask.
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect dst = new Rect(0, 0, width, height);
        if (circle) {
            // Paints the oval first; SRC_IN then keeps the picture only where the oval was drawn.
            canvas.drawOval(new RectF(dst), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(src, new Rect(left, top, left + cw, top + ch), dst, paint);
        String name = "crop_" + System.currentTimeMillis() + ".png";
        File file = new File(c.getCacheDir(), name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG keeps the transparency of the mask; the quality argument does not change PNG
            // output.
            out.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            fail.accept(e.getMessage());
            return;
        }
        // The caller receives the name, path, in-memory bitmap and file URI of the saved crop.
        ok.accept(name, file.getAbsolutePath(), out, Uri.fromFile(file));
    }
}
