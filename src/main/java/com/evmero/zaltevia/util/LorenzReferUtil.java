/*
 * Classifies a traced shape, given as parallel x and y coordinate arrays, against 24 fixed
 * reference feature rows and keeps the four best matches. featureLifting reduces the points to 12
 * numbers: the bounding-box diagonal, distances taken from k equal-width bands, and the fraction
 * of points in each x band. Each reference row is scored by averaging per-feature closeness. A
 * running top-four list in probability_result is kept in descending order with the help of
 * Sorted_result. Scores are written in place into the arrays the caller's probability_result
 * holds, so that object must carry four-slot arrays.
 */
package com.evmero.zaltevia.util;

/**
 * feature_list is an instance field, so featureLifting and data16Min need an instance while the
 * other helpers are static.
 */
public class LorenzReferUtil {

    // Reference feature vectors, one row of 12 features per class
    double[][] feature_list = {{632.870445, 79.056942, 99.247166, 91.923882, 96.046864, 63.63961, 0.019749, 0.049106,
            0.140112, 0.26688, 0.394182, 0.129971},
            {562.161009, 0.0, 58.5235, 91.787799, 63.63961, 71.063352, 0.002054, 0.007191, 0.026194, 0.160247, 0.617103,
            0.187211},
            {565.685425, 71.589105, 81.394103, 88.45903, 82.006097, 68.007353, 0.014178, 0.074785, 0.293578, 0.373645,
            0.202391, 0.041423},
            {696.509153, 123.794184, 150.0, 160.078106, 124.197423, 71.063352, 0.04514, 0.168683, 0.265875, 0.292657,
            0.171058, 0.056587},
            {763.708059, 77.781746, 99.247166, 93.005376, 95.524866, 91.923882, 0.149578, 0.191561, 0.140928, 0.116878,
            0.277426, 0.123629},
            {852.071006, 0.0, 53.851648, 90.138782, 78.102497, 50.0, 0.000528, 0.008719, 0.094055, 0.28745, 0.56856,
            0.040687},
            {714.317856, 174.140748, 172.046505, 163.248277, 153.052279, 61.846584, 0.054377, 0.207993, 0.323274,
            0.251223, 0.131049, 0.032083},
            {318.198052, 75.0, 84.852814, 67.26812, 67.26812, 49.497475, 0.013447, 0.050122, 0.233985, 0.362836,
            0.282396, 0.057213},
            {548.11039, 89.022469, 91.787799, 104.04326, 106.301458, 71.063352, 0.025652, 0.083208, 0.086657, 0.185169,
            0.492347, 0.126967},
            {1145.600279, 92.195445, 0.0, 71.589105, 129.711218, 93.005376, 0.086221, 0.06321, 0.003881, 0.232603,
            0.480455, 0.133629},
            {615.1829, 35.0, 92.195445, 116.726175, 95.524866, 78.102497, 0.004963, 0.03187, 0.137931, 0.322362,
            0.382184, 0.12069},
            {399.530975, 118.532696, 120.415946, 99.247166, 96.046864, 53.150729, 0.015275, 0.076884, 0.175407,
            0.392312, 0.282841, 0.057281},
            {774.289997, 25.0, 14.142136, 60.207973, 106.066017, 74.330344, 0.03342, 0.005959, 0.052591, 0.260363,
            0.454404, 0.193264},
            {632.870445, 72.111026, 93.005376, 104.04326, 92.195445, 78.102497, 0.015625, 0.081833, 0.312235, 0.363347,
            0.183263, 0.043697},
            {1085.414667, 0.0, 50.0, 132.003788, 118.004237, 98.994949, 0.000448, 0.01545, 0.063368, 0.254814, 0.510972,
            0.154948},
            {441.95588, 107.004673, 145.0, 152.069063, 123.794184, 67.26812, 0.064366, 0.178172, 0.294776, 0.245336,
            0.165112, 0.052239},
            {753.077021, 79.056942, 163.248277, 159.138305, 137.931142, 95.524866, 0.027065, 0.191406, 0.313895,
            0.279576, 0.142578, 0.04548},
            {912.195155, 108.166538, 42.426407, 7.071068, 90.138782, 89.022469, 0.132213, 0.132579, 0.01534, 0.051863,
            0.43572, 0.232286},
            {937.243298, 60.207973, 82.764727, 161.012422, 139.283883, 105.948101, 0.112787, 0.111913, 0.184918,
            0.309508, 0.227322, 0.053552},
            {1216.737441, 83.216585, 65.192024, 25.0, 88.600226, 99.624294, 0.145019, 0.154439, 0.0334, 0.093919,
            0.409649, 0.163574},
            {848.528137, 68.007353, 72.111026, 81.394103, 98.994949, 78.102497, 0.093659, 0.232688, 0.202176, 0.177766,
            0.25126, 0.042452},
            {555.090083, 60.207973, 73.824115, 117.153745, 86.023253, 42.426407, 0.001598, 0.027171, 0.106819, 0.438998,
            0.385189, 0.040224},
            {799.06195, 82.764727, 40.0, 332.340187, 162.788206, 107.703296, 0.023803, 0.018989, 0.0, 0.112062,
            0.575555, 0.269591},
            {1283.403678, 50.249378, 25.0, 131.244047, 102.591423, 35.355339, 0.004952, 0.017186, 0.103408, 0.617827,
            0.251384, 0.005243}};

    /**
     * Holds the current best four matches: luoentz_class carries 1-based reference row numbers and
     * luoentz_pro the matching scores, kept index-aligned so slot n of each describes the same
     * match.
     */
    public static class probability_result {

        /**
         * Equals the number of rows in feature_list, the count featureLifting scores.
         */
        public static final int CLASS_LEN = 24;
        public static final int MAX_DATA_LEN = 4200;
        /**
         * Size of both result arrays; featureLifting and Sorted_result index slots 0 to 3
         * directly.
         */
        public static final int PRO_LEN = 4;
        public byte[] luoentz_class = new byte[4];
        public float[] luoentz_pro = new float[4];

        public byte[] getLuoentz_class() {
            return this.luoentz_class;
        }

        public float[] getLuoentz_pro() {
            return this.luoentz_pro;
        }

        /**
         * Replaces the array itself; later scoring writes slots 0 to 3, so the replacement needs
         * at least four entries.
         */
        public void setLuoentz_class(byte[] r_class) {
            this.luoentz_class = r_class;
        }

        public void setLuoentz_pro(float[] r_prob) {
            this.luoentz_pro = r_prob;
        }
    }

    /**
     * Smooths len bytes by averaging each with its right neighbour, and the last with its left
     * neighbour; 10 and 15 give 25 / 2 = 12, since int division truncates. The output has the same
     * length. len must be from 2 to 30, as the scratch buffer has 30 slots and a single byte would
     * read index -1.
     */
    public static void Mean_filt(byte[] buf, int len, byte[] out_buf) {
        byte[] temp_buf = new byte[30];
        int j = 0;
        for (int i = 0; i < len; i++) {
            if (i == len - 1) {
                temp_buf[j] = (byte) ((buf[i] + buf[i - 1]) / 2);
            } else {
                temp_buf[j] = (byte) ((buf[i] + buf[i + 1]) / 2);
            }
            j++;
        }
        System.arraycopy(temp_buf, 0, out_buf, 0, j);
    }

    /**
     * Sorts the four slots into descending score order, moving class numbers with their scores.
     * For each position i it compares against positions i to 3 and swaps whenever a later score is
     * larger, so position i ends with the largest remaining score; scores 0.3, 0.6, 0.5, 0.7
     * become 0.7, 0.6, 0.5, 0.3.
     */
    public static void Sorted_result(probability_result pro_result) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4 - i; j++) {
                if (pro_result.luoentz_pro[i] < pro_result.luoentz_pro[i + j]) {
                    float temp_prob = pro_result.luoentz_pro[i];
                    byte temp_class = pro_result.luoentz_class[i];
                    pro_result.luoentz_pro[i] = pro_result.luoentz_pro[i + j];
                    pro_result.luoentz_class[i] = pro_result.luoentz_class[i + j];
                    pro_result.luoentz_pro[i + j] = temp_prob;
                    pro_result.luoentz_class[i + j] = temp_class;
                }
            }
        }
    }

    /**
     * Returns the largest of the first len values, starting from arr[0]; init_max is not read, and
     * arr needs at least one element even when len is 0 or 1.
     */
    public static short data16Max(short[] arr, short len, short init_max) {
        short max = arr[0];
        for (short i = 1; i < len; i = (short) (i + 1)) {
            if (arr[i] > max) {
                max = arr[i];
            }
        }
        return max;
    }

    /**
     * Sums in float and truncates the quotient toward zero, so 3, 4, 4 give 11 / 3 = 3.67,
     * returned as 3; a len of 0 or below returns 0, and init_mean is not read.
     */
    public static short data16Mean(short[] arr, short len, short init_mean) {
        float tmp = 0.0f;
        short out_mean = 0;
        for (short i = 0; i < len; i = (short) (i + 1)) {
            tmp += (float) arr[i];
        }
        if (len > 0) {
            out_mean = (short) ((int) (tmp / ((float) len)));
        }
        return out_mean;
    }

    /**
     * Mirror of data16Max for the minimum, also ignoring its init argument.
     */
    public short data16Min(short[] arr, short len, short init_min) {
        short min = arr[0];
        for (short i = 1; i < len; i = (short) (i + 1)) {
            if (arr[i] < min) {
                min = arr[i];
            }
        }
        return min;
    }

    /**
     * k is the band count and must be positive or nothing is computed. With k = 6 the band
     * fractions fill slots 6 to 11 and the band distances slots 1 to 5, matching the 12 reference
     * columns. If arr_len is 0 or less the method returns before scoring, leaving pro_result
     * untouched.
     */
    public void featureLifting(short[] data_x, short[] data_y, short arr_len, byte k, probability_result pro_result) {
        float[] train_rate_set = new float[12];
        float[] train_k_set = new float[12];
        float[] feature_set = new float[12];
        short x_max = data16Max(data_x, arr_len, (short) 0);
        short x_min = data16Min(data_x, arr_len, (short) 0);
        short y_max = data16Max(data_y, arr_len, (short) 0);
        short y_min = data16Min(data_y, arr_len, (short) 0);
        if (((float) k) > 1.0E-6f) {
            int x_range = x_max - x_min;
            // Band width uses integer division, so the top of the range can fall outside every
            // band: x_min 0, x_max 100 and k 6 give width 16, bands end at 96, and x from 96 to
            // 100 is counted in no band.
            short edge_len = (short) (x_range / k);
            int y_range = y_max - y_min;
            short edge_len2 = (short) (y_range / k);
            byte j = 0;
            byte i_k = 0;
            // Band i covers [min + (i-1)*width, min + i*width) on each axis; each pass rescans all
            // points for that band.
            for (byte i = 1; i < k + 1; i = (byte) (i + 1)) {
                int num = 0;
                // Each tracked maximum starts at the axis minimum, so a band whose points never
                // exceed it leaves the maximum there.
                short x_plus_high = x_min;
                short x_neg_high = x_min;
                short y_plus_high = y_min;
                short y_neg_high = y_min;
                short num2 = 0;
                for (short j2 = 0; j2 < arr_len; j2 = (short) (j2 + 1)) {
                    short x = data_x[j2];
                    // Within the x band, count the point and track the highest x and the highest y
                    // among its points; num2 counts how often either maximum rose, marking whether
                    // the band held anything above the minima.
                    if (x < (edge_len * i) + x_min && x >= ((i - 1) * edge_len) + x_min) {
                        num++;
                        if (x > x_plus_high) {
                            num2++;
                            x_plus_high = x;
                        }
                        if (data_y[j2] > y_neg_high) {
                            num2++;
                            y_neg_high = data_y[j2];
                        }
                    }
                    short y = data_y[j2];
                    // Within the y band, track the highest x and highest y among its points; x is
                    // the same point's x read above.
                    if (y < (edge_len2 * i) + y_min && y >= ((i - 1) * edge_len2) + y_min) {
                        if (x > x_neg_high) {
                            x_neg_high = x;
                        }
                        if (y > y_plus_high) {
                            y_plus_high = y;
                        }
                    }
                }
                // The fraction of points in band i goes to slot 6 + (i-1); 30 of 120 points gives
                // 0.25.
                if (((float) arr_len) > 1.0E-5f) {
                    float mConstant2 = ((float) num) / ((float) arr_len);
                    feature_set[i_k + 6] = mConstant2;
                    train_rate_set[i_k] = mConstant2;
                    i_k = (byte) (i_k + 1);
                    // A distance between the x-band and y-band peak points goes into the next free
                    // slot from 1 onward, only when the x band raised a maximum and it is not the
                    // last band, so k bands write at most k-1 distances.
                    if (!(num2 == 0 || i == k)) {
                        feature_set[j + 0 + 1] = (float) Math.sqrt((double) (((x_neg_high - x_plus_high) * (x_neg_high - x_plus_high)) + ((y_neg_high - y_plus_high) * (y_neg_high - y_plus_high))));
                        byte j3 = (byte) (j + 1);
                        train_k_set[j] = feature_set[j + 0 + 1];
                        j = j3;
                    }
                } else {
                    return;
                }
            }
            // Slot 0 is the bounding-box diagonal; ranges of 300 and 400 give 500.
            feature_set[0] = (float) Math.sqrt((double) ((y_range * y_range) + (x_range * x_range)));
            for (byte i2 = 0; i2 < 24; i2 = (byte) (i2 + 1)) {
                float sum_temp = 0.0f;
                for (byte j4 = 0; j4 < 12; j4 = (byte) (j4 + 1)) {
                    // Closeness is 1 minus the relative error against the reference value, so 85
                    // against 100 scores 0.85 and 180 against 100 scores 0.2. A zero reference
                    // matched by anything but exactly zero divides to infinity and lands on the
                    // floor below.
                    double temp = feature_set[j4] == feature_list[i2][j4] ? 1.0d : 1.0d - Math.abs(feature_set[j4] - feature_list[i2][j4]) / feature_list[i2][j4];
                    // Values from 0.1 up to 0.2 are lifted to 0.2, and values under 0.1, including
                    // negatives such as 250 against 100 giving -0.5, count as 0.1, so each
                    // feature, and the 12-feature average, lies between 0.1 and 1.
                    double d = 0.1f;
                    if (temp < 0.2f && temp >= 0.1f) {
                        temp = 0.2f;
                    }
                    if (!(temp < 0.1f)) {
                        d = temp;
                    }
                    sum_temp = (float) (((double) sum_temp) + d);
                }
                // The average over 12 features is the row's score, and row i2 is reported as class
                // i2 + 1.
                float mConstant3 = sum_temp / 12.0f;
                // The first four rows fill the slots directly; at the fifth row those four are
                // sorted once, after which the list stays in descending order.
                if (i2 < 4) {
                    pro_result.getLuoentz_pro()[i2] = mConstant3;
                    pro_result.getLuoentz_class()[i2] = (byte) (i2 + 1);
                } else {
                    if (i2 == 4) {
                        Sorted_result(pro_result);
                    }
                    byte k2 = 0;
                    while (true) {
                        if (k2 < 4) {
                            // Insert at the first slot the new score strictly beats, shifting the
                            // lower entries down one and dropping the old fourth; ties keep the
                            // earlier class. Slots 0.8, 0.6, 0.5, 0.4 and a new 0.55 give 0.8,
                            // 0.6, 0.55, 0.5.
                            if (mConstant3 > pro_result.luoentz_pro[k2]) {
                                if (k2 < 3) {
                                    System.arraycopy(pro_result.luoentz_pro, k2, pro_result.luoentz_pro, k2 + 1, 3 - k2);
                                    System.arraycopy(pro_result.luoentz_class, k2, pro_result.luoentz_class, k2 + 1, 3 - k2);
                                    pro_result.luoentz_pro[k2] = mConstant3;
                                    pro_result.luoentz_class[k2] = (byte) (i2 + 1);
                                    break;
                                } else {
                                    // In the last slot there is nothing to shift, so it is
                                    // overwritten and k2 reaches 4, ending the loop.
                                    pro_result.luoentz_pro[k2] = mConstant3;
                                    pro_result.luoentz_class[k2] = (byte) (i2 + 1);
                                }
                            }
                            k2 = (byte) (k2 + 1);
                        } else {
                            break;
                        }
                    }
                }
            }
            System.out.println(0);
        }
    }
}
