/*
 * Defers a FatFileSystem call that takes a string path and a result listener. run picks the method
 * by opCode: 0 calls a, 1 calls b, and any other value calls c, each as (path, listener). The
 * constructor takes file system, path, listener and then code, and the code is not range-checked.
 */
package app.lansanix.tasks;

import com.jieli.jl_lansanix.FatFileSystem;
import com.jieli.jl_lansanix.interfaces.OnFatFsOpResultListener;

public final class LansaNixStringOpTask implements Runnable {
    public final int opCode;
    public final FatFileSystem fileSystem;
    public final String path;
    public final OnFatFsOpResultListener listener;


    public LansaNixStringOpTask(FatFileSystem fs, String str, OnFatFsOpResultListener listener1, int code) {
        this.opCode = code;
        this.fileSystem = fs;
        this.path = str;
        this.listener = listener1;
    }

    @Override
    public final void run() {
        int code = opCode;
        FatFileSystem fs = fileSystem;
        OnFatFsOpResultListener listener1 = listener;
        String str = path;
        switch (code) {
            case 0:
                fs.a(str, listener1);
                return;
            case 1:
                fs.b(str, listener1);
                return;
            default:
                fs.c(str, listener1);
                return;
        }
    }
}
