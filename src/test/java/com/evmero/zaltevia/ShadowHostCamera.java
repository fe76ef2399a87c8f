package com.evmero.zaltevia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The phone's camera as the host has it (test tree, a stand-in): Robolectric's camera, whose picture
 * callbacks get no bytes, with a picture. takePicture tells the shutter callback, gives the raw callback
 * no data (no raw buffer was added, as on a phone) and the JPEG callback a plain picture made here (640 x
 * 480: a sky over a field), on the main looper, as a phone's camera hands its callbacks to the thread that
 * opened it. Use with @Config(shadows = ShadowHostCamera.class) (AppStart has it).
 */
@Implements(Camera.class)
public class ShadowHostCamera extends ShadowCamera {
    @RealObject
    private Camera real;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (raw != null) {
                raw.onPictureTaken(null, real);
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(picture(), real);
            }
        });
    }

    /** A plain 640 x 480 JPEG: a blue sky, a green field, a yellow sun. */
    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(120, 180, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(70, 160, 70));
        canvas.drawRect(0, 300, 640, 480, paint);
        paint.setColor(Color.rgb(250, 210, 60));
        canvas.drawCircle(500, 110, 60, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
