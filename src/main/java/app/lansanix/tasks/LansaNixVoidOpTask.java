/*
 * Defers a no-argument FatFileSystem call until run. opCode 0 calls e, 1 calls g and 2 calls h.
 * Any other value, such as 3 or -1, falls through to f.
 */
package app.lansanix.tasks;

import com.jieli.jl_lansanix.FatFileSystem;

public final class LansaNixVoidOpTask implements Runnable {
    public final int opCode;
    public final FatFileSystem fileSystem;

    public LansaNixVoidOpTask(FatFileSystem fs, int code) {
        this.opCode = code;
        this.fileSystem = fs;
    }

    @Override
    public final void run() {
        int code = opCode;
        FatFileSystem fs = fileSystem;
        switch (code) {
            case 0:
                fs.e();
                return;
            case 1:
                fs.g();
                return;
            case 2:
                fs.h();
                return;
            default:
                fs.f();
                return;
        }
    }
}
