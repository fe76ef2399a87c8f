// Stand-in for the vendor's native Lorenz-plot classifier (JNI).
// The native code is not available, so the result holds no classes.
package com.vp.cso.hrvreport;

public class LorentzWrapper {
    // a = class numbers, b = their probabilities (field names as read by the callers).
    public static class ProbabilityResult {
        public byte[] a;
        public float[] b;
    }

    public void lorentzClass(byte[] rr, int length, ProbabilityResult result) {
        result.a = new byte[0];
        result.b = new float[0];
    }
}
