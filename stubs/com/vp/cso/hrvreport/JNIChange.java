// Stand-in for the vendor's native ECG/HRV library (JNI).
// The native code is not available: the filters hand the signal on unfiltered and the HRV report is
// refused.
package com.vp.cso.hrvreport;

public class JNIChange {
    public void ecgFilter(int[] ecg, int[] power, int[] out, int sampleRate, int a, int b, int c,
                          float gain, int length, int d, int e, int f) {
        System.arraycopy(ecg, 0, out, 0, Math.min(length, Math.min(ecg.length, out.length)));
    }

    public void ecgDetectEntry(int[] ecg, int[] out) {
        System.arraycopy(ecg, 0, out, 0, Math.min(ecg.length, out.length));
    }

    public int[] hrvAnalysisReport(int[] rr, int length) {
        throw new UnsupportedOperationException("native HRV analysis not available");
    }
}
