package com.evmero.zaltevia.modle;

// A PTT test's end-of-segment result: elapsed seconds, the raw packet as hex and its eight result flags.
public class FttResultData {
    private int time;
    private String data;
    private int[] result8;

    public FttResultData(int time, String data, int[] result8) {
        this.time = time;
        this.data = data;
        this.result8 = result8;
    }

    public int[] getResult8() {
        return result8;
    }
}
