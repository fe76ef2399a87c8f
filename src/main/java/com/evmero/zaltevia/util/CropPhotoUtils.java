package com.evmero.zaltevia.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Locale;

/**
 * Crops a picture to the watch-face size with the system crop screen; the result comes back on
 * request code 20. Below Android R it is written to outPath, from R on to a new Pictures entry.
 */
public class CropPhotoUtils {
    public static final int REQUEST_CROP = 20;

    /** Starts the crop and returns the Uri it writes to. */
    public static Uri startPhotoZoom(Activity activity, Uri source, int width, int height, String outPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        Uri out;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String name = String.format(Locale.US, "crop_%s.png", System.currentTimeMillis());
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + name);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            out = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            out = Uri.parse("file:///" + outPath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
        return out;
    }

    /** The file the crop wrote. */
    public static File getCropFile(Context context, Uri cropUri) {
        String path = PickPhotoUtil.getPath(context, cropUri);
        return new File(path == null ? "" : path);
    }
}
