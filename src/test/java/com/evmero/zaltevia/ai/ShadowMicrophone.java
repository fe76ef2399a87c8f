package com.evmero.zaltevia.ai;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/** The phone's microphone in a quiet room: a recording that stops has written one second of silence (32000 bytes) to its output file. */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[32000]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
