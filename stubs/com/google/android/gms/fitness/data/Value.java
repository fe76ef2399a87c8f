// Stand-in for Google Fit's field value.
package com.google.android.gms.fitness.data;

public final class Value {
    private final int format;
    private float value;
    private boolean set;

    Value(int format) {
        this.format = format;
    }

    public void setFloat(float value) {
        this.value = value;
        set = true;
    }

    /**
     * Accepts any format here, while Google Fit throws unless it is int32.
     */
    public void setInt(int value) {
        this.value = value;
        set = true;
    }

    @Override
    public String toString() {
        if (!set) return "unset";
        return format == Field.FORMAT_INT32 ? String.valueOf((int) value) : String.valueOf(value);
    }
}
