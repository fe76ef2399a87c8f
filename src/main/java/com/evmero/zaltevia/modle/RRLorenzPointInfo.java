package com.evmero.zaltevia.modle;

// A highlighted Lorenz-plot point and its colour.
public class RRLorenzPointInfo {
    public int x;
    public int y;
    public int color;

    public RRLorenzPointInfo(int x, int y, int color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }
}
