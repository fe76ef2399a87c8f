// Stand-in for the Bluetrum FOTA engine.
// The vendor's OTA protocol is not available: preparing an update reports status 7 (failure) with
// code -1 to the event listener.
package com.bluetrum.fota.abota;

public class ABOta {
    public static final int STATUS_FAILURE = 7;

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

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public void removeEventListener() {
        eventListener = null;
    }

    public void setSendCallback(SendCallback callback) {
    }

    public void setOtaData(byte[] data) {
    }

    public void prepareToUpdate() {
        if (eventListener != null) eventListener.onStatusChanged(STATUS_FAILURE, -1);
    }

    public void startOTA() {
        prepareToUpdate();
    }

    public void handleData(byte[] data) {
    }

    public void nextRun() {
    }

    public boolean isUpdating() {
        return false;
    }
}
