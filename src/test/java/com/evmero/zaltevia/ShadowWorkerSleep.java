package com.evmero.zaltevia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock (test tree): Robolectric's, except that SystemClock.sleep on a worker thread first lets the main
 * thread run what is already due (up to the pause's length in real time), as a phone's main thread would during the
 * pause. A worker that posts a screen update and sleeps before reading the screen (FrameExtractCall) then reads it
 * updated; under Robolectric alone the sleep takes no time and the worker reads the screen mid-update.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowWorkerSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            for (long end = System.currentTimeMillis() + millis; !shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        ShadowPausedSystemClock.sleep(millis);
    }
}
