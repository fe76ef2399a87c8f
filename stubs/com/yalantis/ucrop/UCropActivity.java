// Stand-in for uCrop's UCropActivity: crops the input image to the requested aspect ratio (centred) and size, no UI.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike uCrop's UCropActivity, which opens an interactive crop screen, this stub shows no UI: it
 * centre-crops to the requested aspect ratio, scales down to the max size, writes JPEG or PNG at
 * quality 90 and finishes.
 */
public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        if (UCrop.imageEngine != null) {
            UCrop.imageEngine.loadImage(this, input, 4096, 4096, bitmap -> new Thread(() -> crop(bitmap)).start());
        } else {
            new Thread(() -> {
                Bitmap bitmap = null;
                try (InputStream in = getContentResolver().openInputStream(input)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                    // reported as a crop error below
                }
                crop(bitmap);
            }).start();
        }
    }

    private void crop(Bitmap source) {
        Intent extras = getIntent();
        Uri output = extras.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Intent result = new Intent();
        int code = 96; // the crop-error result code PictureSelector checks
        try {
            if (source == null) throw new IllegalArgumentException("The image to crop could not be loaded");
            float ratioX = extras.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0), ratioY = extras.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0);
            int w = source.getWidth(), h = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (w * ratioY > h * ratioX) w = Math.round(h * ratioX / ratioY);
                else h = Math.round(w * ratioY / ratioX);
            }
            int x = (source.getWidth() - w) / 2, y = (source.getHeight() - h) / 2;
            Bitmap cropped = Bitmap.createBitmap(source, x, y, w, h);
            int maxX = extras.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0), maxY = extras.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0);
            float scale = Math.min(maxX > 0 ? maxX / (float) w : 1f, maxY > 0 ? maxY / (float) h : 1f);
            if (scale < 1f) cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                boolean png = String.valueOf(output.getLastPathSegment()).toLowerCase().endsWith(".png");
                cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra("com.yalantis.ucrop.CropAspectRatio", w / (float) h)
                    .putExtra("com.yalantis.ucrop.ImageWidth", cropped.getWidth())
                    .putExtra("com.yalantis.ucrop.ImageHeight", cropped.getHeight())
                    .putExtra("com.yalantis.ucrop.OffsetX", x)
                    .putExtra("com.yalantis.ucrop.OffsetY", y);
            code = RESULT_OK;
        } catch (Exception e) {
            result.putExtra("com.yalantis.ucrop.Error", e);
        }
        final int resultCode = code;
        runOnUiThread(() -> {
            setResult(resultCode, result);
            finish();
        });
    }
}
