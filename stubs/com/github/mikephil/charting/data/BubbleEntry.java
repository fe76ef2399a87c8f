// Stand-in for MPAndroidChart's BubbleEntry: the value of a bubble.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    public BubbleEntry(float x, float y) {
        super(x, y);
    }
}
