// Stand-in for JieLi RCSP SDK's watch operations (dial files on the watch's FAT file system).
// The watch system init follows the connection it is told of (status 1: init 0, success; otherwise failure).
// There is no JieLi watch file system to reach (the vendor's protocol is not available), so every file operation
// fails at once.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener;
import com.jieli.jl_lansanix.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.response.TargetInfoResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WatchOpImpl {
    private static final int ERR_NO_DEVICE = 1;
    private final List<OnWatchCallback> callbacks = new CopyOnWriteArrayList<>();

    private static BaseError noDevice() {
        return new BaseError(ERR_NO_DEVICE, "no JieLi watch connected");
    }

    public void registerOnWatchCallback(OnWatchCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void notifyBtDeviceConnection(BluetoothDevice device, int status) {
        for (OnWatchCallback callback : callbacks) {
            callback.onWatchSystemInit(status == 1 ? 0 : ERR_NO_DEVICE);
        }
    }

    public void syncEdrConnectionStatus(BluetoothDevice device) {
    }

    public TargetInfoResponse getDeviceInfo(BluetoothDevice device) {
        return null;
    }

    public void listWatchList(OnWatchOpCallback<ArrayList<FatFile>> callback) {
        callback.onFailed(noDevice());
    }

    public void getWatchMessage(String path, OnWatchOpCallback<String> callback) {
        callback.onFailed(noDevice());
    }

    public void setCurrentWatchInfo(String path, OnWatchOpCallback<FatFile> callback) {
        if (callback != null) {
            callback.onFailed(noDevice());
        }
    }

    public void enableCustomWatchBg(String path, OnWatchOpCallback<FatFile> callback) {
        callback.onFailed(noDevice());
    }

    public void createWatchFile(String path, boolean isNoNeedCheck, OnFatFileProgressListener listener) {
        listener.onStop(ERR_NO_DEVICE);
    }

    public void deleteWatchFile(String path, OnFatFileProgressListener listener) {
        listener.onStop(ERR_NO_DEVICE);
    }

    public void release() {
        callbacks.clear();
    }
}
