/*
 * Defers one of nine static OriginalDFHander save calls, each taking the handler, a list and an
 * int; the mode fixed at construction selects which save method runs.
 */
package com.evmero.zaltevia.ble.readmanager;

import java.util.List;

public final class OriginalDFTask implements Runnable {

    public final int mode;
    public final OriginalDFHander handler;

    public final int value;
    /**
     * A raw List, so element types are not checked here; each save method receives it as it is.
     */
    public final List list;

    public OriginalDFTask(OriginalDFHander handler, List list, int value, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.list = list;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        OriginalDFHander handler = this.handler;
        int value = this.value;
        List list = this.list;
        // Modes 0 to 7 map in order to saveOriginAsync, saveRateAsync, saveHrvAsync,
        // saveSpo2hAsync, saveBloodGlucoseAsync, saveBloodCompositionAsync, savePressureAsync and
        // saveMetoAsync.
        switch (mode) {
            case 0:
                OriginalDFHander.saveOriginAsync(handler, list, value);
                break;
            case 1:
                OriginalDFHander.saveRateAsync(handler, list, value);
                break;
            case 2:
                OriginalDFHander.saveHrvAsync(handler, list, value);
                break;
            case 3:
                OriginalDFHander.saveSpo2hAsync(handler, list, value);
                break;
            case 4:
                OriginalDFHander.saveBloodGlucoseAsync(handler, list, value);
                break;
            case 5:
                OriginalDFHander.saveBloodCompositionAsync(handler, list, value);
                break;
            case 6:
                OriginalDFHander.savePressureAsync(handler, list, value);
                break;
            case 7:
                OriginalDFHander.saveMetoAsync(handler, list, value);
                break;
            // Mode 8 and any out-of-range value are saved through the temperature method.
            default:
                OriginalDFHander.saveTemperatureAsync(handler, list, value);
                break;
        }
    }
}
