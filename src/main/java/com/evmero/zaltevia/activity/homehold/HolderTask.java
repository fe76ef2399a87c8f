package com.evmero.zaltevia.activity.homehold;

import com.evmero.zaltevia.modle.BandFunction;

/**
 * One queued home card update: the function whose card HomeFragment refreshes next.
 */
public class HolderTask {
    private final BandFunction bandFunction;
    public final boolean isDone;

    public HolderTask(BandFunction bandFunction, boolean isDone) {
        this.bandFunction = bandFunction;
        this.isDone = isDone;
    }

    public BandFunction getBandFunction() {
        return bandFunction;
    }
}
