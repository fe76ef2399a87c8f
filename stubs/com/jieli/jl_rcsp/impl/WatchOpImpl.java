// Stand-in for JieLi RCSP SDK's watch operations (dial files on the watch's FAT file system).
// The watch system init follows the connection it is told of (status 1: init 0, success; otherwise failure).
// The vendor's RCSP protocol is not available, so the file operations speak a plain one with the watch, through the
// app's sendDataToDevice (abstract, as in the SDK), the watch answering through notifyReceiveDeviceData (on the main
// thread); UTF-8 text after a one-letter operation:
//   'L' list the files -> 'L' paths separated by '\n'          'M' path: the file's dial id -> 'M' id ('M' alone: none)
//   'C' path, 'D' data (up to 19 bytes) ..., 'E' end: create -> 'E' result byte (0 done)
//   'S' path: set the current dial -> 'S' result      'X' path: delete -> 'X' result
// A file is created on the watch as "/" + the local file's name. One operation of each
// letter at a time. No device info (getDeviceInfo is null), no EDR sync, no custom background switch (fails).
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener;
import com.jieli.jl_lansanix.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.response.TargetInfoResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class WatchOpImpl {
    private static final int ERR_NO_DEVICE = 1, ERR_SEND = 2, ERR_FILE = 3, ERR_WATCH = 4;
    private final List<OnWatchCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The answer awaited per operation letter. */
    private final Map<Character, Consumer<byte[]>> pending = new HashMap<>();
    private BluetoothDevice device;

    private static BaseError error(int code, String message) {
        return new BaseError(code, message);
    }

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    /** The watch's answer on the app's link. */
    public void notifyReceiveDeviceData(BluetoothDevice from, byte[] data) {
        if (data == null || data.length == 0) return;
        main.post(() -> {
            Consumer<byte[]> answer = pending.remove((char) data[0]);
            if (answer != null) answer.accept(Arrays.copyOfRange(data, 1, data.length));
        });
    }

    /** Sends op + text; false (nothing awaited) when there is no device or the app cannot send. */
    private boolean request(char op, String text, Consumer<byte[]> answer) {
        byte[] t = text.getBytes(StandardCharsets.UTF_8), f = new byte[1 + t.length];
        f[0] = (byte) op;
        System.arraycopy(t, 0, f, 1, t.length);
        if (device == null) return false;
        if (answer != null) pending.put(op, answer);
        if (sendDataToDevice(device, f)) return true;
        pending.remove(op);
        return false;
    }

    public void registerOnWatchCallback(OnWatchCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterOnWatchCallback(OnWatchCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyBtDeviceConnection(BluetoothDevice device, int status) {
        this.device = status == 1 ? device : null;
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
        if (!request('L', "", a -> {
            ArrayList<FatFile> files = new ArrayList<>();
            for (String p : new String(a, StandardCharsets.UTF_8).split("\n")) if (!p.isEmpty()) files.add(new FatFile(p));
            callback.onSuccess(files);
        })) callback.onFailed(error(ERR_NO_DEVICE, "no JieLi watch connected"));
    }

    public void getWatchMessage(String path, OnWatchOpCallback<String> callback) {
        if (!request('M', path, a -> {
            if (a.length == 0) callback.onFailed(error(ERR_FILE, "no dial " + path));
            else callback.onSuccess(new String(a, StandardCharsets.UTF_8));
        })) callback.onFailed(error(ERR_NO_DEVICE, "no JieLi watch connected"));
    }

    public void setCurrentWatchInfo(String path, OnWatchOpCallback<FatFile> callback) {
        if (!request('S', path, a -> {
            if (callback == null) return;
            if (a.length > 0 && a[0] == 0) callback.onSuccess(new FatFile(path));
            else callback.onFailed(error(ERR_WATCH, "watch refused " + path));
        }) && callback != null) callback.onFailed(error(ERR_NO_DEVICE, "no JieLi watch connected"));
    }

    public void enableCustomWatchBg(String path, OnWatchOpCallback<FatFile> callback) {
        callback.onFailed(error(ERR_FILE, "no custom background"));
    }

    public void createWatchFile(String path, boolean isNoNeedCheck, OnFatFileProgressListener listener) {
        byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            listener.onStop(ERR_FILE);
            return;
        }
        String name = new File(path).getName();
        if (!request('C', "/" + name, null)) {
            listener.onStop(ERR_NO_DEVICE);
            return;
        }
        listener.onStart(path);
        for (int sent = 0; sent < data.length; ) {
            int n = Math.min(19, data.length - sent);
            byte[] f = new byte[1 + n];
            f[0] = 'D';
            System.arraycopy(data, sent, f, 1, n);
            if (!sendDataToDevice(device, f)) {
                listener.onStop(ERR_SEND);
                return;
            }
            sent += n;
            listener.onProgress(sent * 100f / data.length);
        }
        if (!request('E', "", a -> listener.onStop(a.length > 0 ? a[0] : ERR_WATCH))) listener.onStop(ERR_SEND);
    }

    public void deleteWatchFile(String path, OnFatFileProgressListener listener) {
        if (!request('X', path, a -> {
            if (a.length > 0 && a[0] == 0) listener.onProgress(100);
            listener.onStop(a.length > 0 ? a[0] : ERR_WATCH);
        })) listener.onStop(ERR_NO_DEVICE);
        else listener.onStart(path);
    }

    public void release() {
        callbacks.clear();
    }
}
