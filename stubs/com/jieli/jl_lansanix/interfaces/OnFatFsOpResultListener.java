// Stand-in for JieLi LansaNix FAT SDK's operation result listener.
package com.jieli.jl_lansanix.interfaces;

public interface OnFatFsOpResultListener<T> {
    void onResult(T result);
}
