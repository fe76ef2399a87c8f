// Stand-in for Google Fit's data field (name and value format).
package com.google.android.gms.fitness.data;

public final class Field {
    static final int FORMAT_INT32 = 1;
    static final int FORMAT_FLOAT = 2;

    public static final Field FIELD_STEPS = new Field("steps", FORMAT_INT32);
    public static final Field FIELD_BPM = new Field("bpm", FORMAT_FLOAT);
    public static final Field FIELD_CALORIES = new Field("calories", FORMAT_FLOAT);
    public static final Field FIELD_DISTANCE = new Field("distance", FORMAT_FLOAT);

    final String name;
    final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    @Override
    public String toString() {
        return name;
    }
}
