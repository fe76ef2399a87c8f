// Stand-in for the Bluetrum FOTA engine. The vendor's OTA protocol is not available, so this is a plain engine
// that lets the app's own code run: prepareToUpdate reports status 0 (ready) once firmware data is set;
// startOTA reports 1 (updating) and sends the data through the app's SendCallback in frames of up to 20 bytes
// (a 2-byte little-endian frame number, then up to 18 bytes of the firmware); each nextRun (the app's "frame
// written") sends the next frame and reports 2 with the percent sent; after the last frame it reports
// 6 (wait finish) and 5 (finish). No data or no callback, or a frame the callback cannot send (it throws): 7
// (failure) with -1. Status reaches the listener on the main thread (the app's listener updates its views).
// It does not speak the vendor's protocol: no key or version exchange, no CRC, TWS or pause handling; the watch's
// replies (handleData) are not read.
package com.bluetrum.fota.abota;

import android.os.Handler;
import android.os.Looper;

public class ABOta {
    public static final int STATUS_FAILURE = 7;
    private static final int FRAME_DATA = 18;

    public interface EventListener {
        void onReceiveChannel(boolean isLeft);

        void onReceiveVersion(int version);

        void onStatusChanged(int status, int param);

        void onReceiveTwsInfo(boolean isLeftExist, boolean isRightExist);
    }

    public interface SendCallback {
        void send(byte[] data);
    }

    private EventListener eventListener;
    private SendCallback sendCallback;
    private byte[] otaData;
    private int sent, frame, percent;
    private boolean updating;

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void removeEventListener() {
        eventListener = null;
    }

    public void setSendCallback(SendCallback callback) {
        sendCallback = callback;
    }

    public void setOtaData(byte[] data) {
        otaData = data;
    }

    public void prepareToUpdate() {
        status(otaData == null || sendCallback == null ? STATUS_FAILURE : 0, otaData == null || sendCallback == null ? -1 : 0);
    }

    public void startOTA() {
        if (otaData == null || sendCallback == null) {
            status(STATUS_FAILURE, -1);
            return;
        }
        updating = true;
        sent = frame = percent = 0;
        status(1, 0);
        sendFrame();
    }

    public void handleData(byte[] data) {
    }

    public void nextRun() {
        if (!updating) return;
        int now = otaData.length == 0 ? 100 : sent * 100 / otaData.length;
        if (now != percent) status(2, percent = now);
        if (sent < otaData.length) {
            sendFrame();
        } else {
            updating = false;
            status(6, 0);
            status(5, 0);
        }
    }

    public boolean isUpdating() {
        return updating;
    }

    private void sendFrame() {
        int n = Math.min(FRAME_DATA, otaData.length - sent);
        byte[] f = new byte[2 + n];
        f[0] = (byte) frame;
        f[1] = (byte) (frame >> 8);
        System.arraycopy(otaData, sent, f, 2, n);
        sent += n;
        frame++;
        try {
            sendCallback.send(f);
        } catch (RuntimeException e) {
            updating = false;
            status(STATUS_FAILURE, -1);
        }
    }

    private void status(int status, int param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null) eventListener.onStatusChanged(status, param);
        });
    }
}
