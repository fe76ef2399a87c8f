/*
 * Holds a listener and a byte array and makes one static FatFileSystem call with them when run.
 * opCode 0 calls FatFileSystem.b, and any other code calls FatFileSystem.a, both with the same two
 * arguments. The constructor takes the code last and stores the array reference without copying
 * it.
 */
package app.lansanix.tasks;

import com.jieli.jl_lansanix.FatFileSystem;
import com.jieli.jl_lansanix.interfaces.OnFatFsOpResultListener;

public final class LansaNixByteOpTask implements Runnable {
    public final int opCode;
    public final OnFatFsOpResultListener listener;
    public final byte[] value;

    public LansaNixByteOpTask(OnFatFsOpResultListener listener, byte[] byteArray, int code) {
        this.opCode = code;
        this.listener = listener;
        this.value = byteArray;
    }

    @Override
    public final void run() {
        int code = opCode;
        byte[] byteArray = value;
        OnFatFsOpResultListener listener1 = listener;
        switch (code) {
            case 0:
                FatFileSystem.b(listener1, byteArray);
                return;
            default:
                FatFileSystem.a(listener1, byteArray);
                return;
        }
    }
}
