/*
 * Defers one int-argument call on a FatFileSystem until run. opCode 0 calls f, 1 calls g, and any
 * other code calls e, each with the stored value. The constructor order is file system, value,
 * then code.
 */
package app.lansanix.tasks;

import com.jieli.jl_lansanix.FatFileSystem;

public final class LansaNixIntOpTask implements Runnable {
    public final int opCode;
    public final FatFileSystem fileSystem;
    public final int value;

    public LansaNixIntOpTask(final FatFileSystem fileSystem, int intValue, int code) {
        this.opCode = code;
        this.fileSystem = fileSystem;
        this.value = intValue;
    }

    @Override
    public final void run() {
        int code = opCode;
        int intVal = value;
        FatFileSystem fs = fileSystem;
        switch (code) {
            case 0:
                fs.f(intVal);
                return;
            case 1:
                fs.g(intVal);
                return;
            default:
                fs.e(intVal);
                return;
        }
    }
}
