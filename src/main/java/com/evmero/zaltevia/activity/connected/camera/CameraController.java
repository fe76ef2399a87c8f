/*
 * One shared instance holds at most one open Camera: openCamera first closes any previous camera,
 * picks the first one facing the wanted way, sets the flash, and starts the preview with the
 * activity receiving every frame. The three callback fields fit Camera.takePicture; the JPEG one
 * writes the photo, puts a reduced copy into thumbImageView when one is set and restarts the
 * preview. openCamera and closeCamera are synchronized on the instance.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the phone camera for CameraActivity: opens it on the preview surface, takes the pictures
 * asked for by the shutter button or the watch, and saves them as DCIM/zaltevia/IMG_*.jpg (the
 * folder the photo wall lists).
 */
public final class CameraController {
    private static final CameraController INSTANCE = new CameraController();
    public Camera camera;
    public boolean isPreviewing;
    public ImageView thumbImageView;
    public CameraActivity cameraActivity;
    public final Camera.ShutterCallback shutterCallback = () -> { };
    public final Camera.PictureCallback rawPictureCallback = (data, c) -> { };
    /**
     * Called with the JPEG bytes and the camera that took them.
     */
    public final Camera.PictureCallback jpegPictureCallback = (data, c) -> {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/zaltevia");
        // mkdirs returns false when the folder already exists; a folder that can't be made shows
        // up as the IOException below.
        dir.mkdirs();
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"))) {
            out.write(data);
        } catch (IOException e) {
            Logger.t("CameraController").e("save photo: " + e.getMessage());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 8 keeps one pixel in 8 per side: a 4000x3000 photo decodes to 500x375, 1/64
        // of the memory.
        options.inSampleSize = 8;
        if (thumbImageView != null) {
            thumbImageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, options));
        }
        // takePicture stops the preview; it goes on for the next shot
        if (camera == c) {
            c.startPreview();
        }
    };

    public static CameraController getInstance() {
        return INSTANCE;
    }

    /** Throws RuntimeException when the camera cannot be opened. */
    public synchronized void openCamera(CameraActivity activity, boolean front, boolean flashOn, Context context) {
        closeCamera();
        // Stays 0 when no camera faces the wanted way, so camera 0 is opened instead.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == (front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
                id = i;
                break;
            }
        }
        camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        // Flash is set only on the back camera and only when the device lists flash modes;
        // getSupportedFlashModes returns null without a flash.
        if (!front && parameters.getSupportedFlashModes() != null) {
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
        try {
            camera.setPreviewDisplay(activity.surfaceView.getSurfaceHolder());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The activity receives every preview frame until closeCamera clears this.
        camera.setPreviewCallback(activity);
        camera.startPreview();
        isPreviewing = true;
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame reaches the activity once the
            // camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Reset even when no camera was open, so the flag is false after any close.
        isPreviewing = false;
    }
}
