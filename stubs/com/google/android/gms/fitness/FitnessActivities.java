// Stand-in for Google Fit's activity names.
package com.google.android.gms.fitness;

public final class FitnessActivities {
    public static final String SLEEP = "sleep";
    public static final String RUNNING = "running";
    public static final String UNKNOWN = "unknown";
}
