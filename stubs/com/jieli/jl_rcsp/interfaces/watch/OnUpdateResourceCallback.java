// Stand-in for JieLi RCSP SDK's watch resource update callback.
package com.jieli.jl_rcsp.interfaces.watch;

public interface OnUpdateResourceCallback {
    void onStart(String filePath, int total);

    void onProgress(int index, String filePath, float progress);

    void onStop(String otaFilePath);

    void onError(int code, String message);
}
