/*
 * Binds a FatFileSystem to an OnFatFsOpResultListener so that run later passes that listener to
 * one of two instance methods. opCode 0 calls a, and any other code calls b. Nothing is called
 * before run.
 */
package app.lansanix.tasks;

import com.jieli.jl_lansanix.FatFileSystem;
import com.jieli.jl_lansanix.interfaces.OnFatFsOpResultListener;

public final class LansaNixListenerOpTask implements Runnable {

    public final int opCode;
    public final FatFileSystem fileSystem;
    public final OnFatFsOpResultListener listener;

    public LansaNixListenerOpTask(FatFileSystem fs, OnFatFsOpResultListener listener1, int code) {
        this.opCode = code;
        this.fileSystem = fs;
        this.listener = listener1;
    }

    @Override
    public final void run() {
        int code = opCode;
        OnFatFsOpResultListener listener1 = listener;
        FatFileSystem fs = fileSystem;
        switch (code) {
            case 0:
                fs.a(listener1);
                return;
            default:
                fs.b(listener1);
                return;
        }
    }
}
