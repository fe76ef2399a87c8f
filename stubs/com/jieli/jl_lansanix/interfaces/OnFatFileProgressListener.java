// Stand-in for JieLi LansaNix FAT SDK's file transfer progress listener.
package com.jieli.jl_lansanix.interfaces;

public interface OnFatFileProgressListener {
    void onStart(String path);

    void onProgress(float progress);

    void onStop(int result);
}
