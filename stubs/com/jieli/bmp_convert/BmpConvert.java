// Stand-in for JieLi bitmap-convert SDK (watch image format, native).
// The converter is not available: each conversion starts and stops with a failed result and writes
// no file.
package com.jieli.bmp_convert;

import android.os.Handler;
import android.os.Looper;

public class BmpConvert {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void bitmapConvert(int sdkType, String inPath, String outPath, OnConvertListener listener) {
        handler.post(() -> {
            listener.onStart(inPath);
            listener.onStop(false, outPath);
            listener.onStop(new ConvertResult(false, "bitmap converter not available"), outPath);
        });
    }
}
