// Stand-in for MPAndroidChart's RadarEntry: the value of a radar point.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }
}
