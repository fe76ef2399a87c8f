/*
 * Defers a single-float call until run, with the code choosing the target's type. opCode 0 casts
 * target to FatFileSystem and calls b. Any other code casts it to RcspWatch and calls b. A target
 * that does not match its code fails with ClassCastException.
 */
package app.lansanix.tasks;

import com.jieli.jl_lansanix.FatFileSystem;
import com.jieli.jl_rcsp.watch.rcsp.RcspWatch;

public final class LansaNixFloatOpTask implements Runnable {
    public final int opCode;
    public final Object target;
    public final float floatValue;

    public LansaNixFloatOpTask(Object target, float floatValue, int code) {
        this.opCode = code;
        this.target = target;
        this.floatValue = floatValue;
    }

    @Override
    public final void run() {
        int code = opCode;
        float val = floatValue;
        Object target = this.target;
        switch (code) {
            case 0:
                ((FatFileSystem) target).b(val);
                return;
            default:
                ((RcspWatch) target).b(val);
                return;
        }
    }
}
