// Stand-in for Google Fit's data types: name, OAuth scope group and the fields of a point.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "activity", Field.FIELD_STEPS);
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    /**
     * Declared with no fields here, unlike Google Fit, whose activity-segment and body-fat types
     * carry a field each.
     */
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment", "activity");
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", "location", Field.FIELD_DISTANCE);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", "heart_rate", Field.FIELD_BPM);
    public static final DataType TYPE_BODY_FAT_PERCENTAGE = new DataType("com.google.body.fat.percentage", "body");
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity", Field.FIELD_CALORIES);

    final String name;
    public final String scope;
    final List<Field> fields;

    private DataType(String name, String scope, Field... fields) {
        this.name = name;
        this.scope = scope;
        this.fields = Arrays.asList(fields);
    }

    @Override
    public String toString() {
        return name;
    }
}
