/*
 * Turns a sequence of RR intervals into Lorenz scatter points, where each consecutive pair (RR[i],
 * RR[i+1]) becomes one point. A point is kept only when both values lie in 300–2200, the pair has
 * not been seen before, and x/y stays strictly between 0.5 and 2. Each kept point is ranked by how
 * many pairs fall within a fixed radius of it. That count picks one of seven classes through
 * color_th, and the class's entry in plot_control decides whether the point is shown. Thresholds,
 * controls and the emitted-point counter are static and shared by every call, so the
 * three-argument converter changes what later calls use.
 */
package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.AudioStreamConfig;
import com.evmero.zaltevia.modle.RRLorenzInfo;
import com.evmero.zaltevia.modle.RRLorenzPointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * RR转Lorenz
 */

public class RRUtils {

    //颜色阈值
    private static int[] color_th = {2, 4, 8, 12, 20, 40};
    //是否显示点
    private static int[] plot_control = {1, 1, 1, 1, 1, 1, 1};

    //RR数据最小值与最大值（异常值剔除了）
    public static final int HRV_DATA_MIN = 300;
    /**
     * Also sizes the 2201 by 2201 visited-pair grid, so any value that passes the range check is a
     * valid index into it.
     */
    public static final int HRV_DATA_MAX = 2200;
    /**
     * Inputs shorter than this give an empty result and an error log.
     */
    public static final int HRV_DATA_NUM_MIN = 2000;
    public static final int HRV_DATA_MIN_NUM = 250;
    public static final int HRV_DATA_MINUTES = 24 * 60;

    //计算半径用的间隔
    public static final int RR_DATA_INTERVAL = 10;
    /**
     * A pair whose x/y ratio is at least this, or at most its reciprocal 0.5, is never plotted:
     * 900/400 = 2.25 is dropped, while 600/400 = 1.5 passes.
     */
    public static final float RR_DATA_K_TH = 2.0f;
    //对角线 ，正方形对角线就等于半径
    public static final double RR_DATA_RADIUS = RR_DATA_INTERVAL * Math.sqrt(2);

    //条件过滤后的点数
    private static int rr_data_cnt = 0;

    /**
     * These colors are read once when the class loads, and rrLorenzConvertWithColor stores them in
     * the same order as the seven density classes.
     */
    private static int Purple = AudioStreamConfig.baseColor();
    private static int Blue = AudioStreamConfig.blueColor();
    private static int Cyan = AudioStreamConfig.baseColor();
    private static int Green = AudioStreamConfig.greenColor();
    private static int Yellow = AudioStreamConfig.yellowColor();
    private static int Orange = AudioStreamConfig.orangeColor();
    private static int Red = AudioStreamConfig.redColor();

    public static class LorenzPoint {
        int x;
        int y;
    }

    //颜色
    public enum LorenColor {
        Purple(AudioStreamConfig.baseColor(), "紫"),
        Blue(AudioStreamConfig.blueColor(), "蓝"),
        Cyan(AudioStreamConfig.baseColor(), "青"),
        Green(AudioStreamConfig.greenColor(), "绿"),
        Yellow(AudioStreamConfig.yellowColor(), "黄"),
        Orange(AudioStreamConfig.orangeColor(), "橙"),
        Red(AudioStreamConfig.redColor(), "红");

        /**
         * Not final, so setColor and setDes mutate the enum constant itself, and every user of
         * that constant sees the change.
         */
        private int color;
        private String des;

        LorenColor(int color, String des) {
            this.color = color;
            this.des = des;
        }

        public int getColor() {
            return color;
        }

        public String getDes() {
            return des;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }


    /**
     * Installs both arrays through the setters before converting. A null for either keeps the
     * current value, and the new values stay in effect for every later call.
     */
    public static RRLorenzInfo convertRRData2RRLorenzInfo(int[] rrData, int[] colorTh, int[] plotControl) {
        setColorTh(colorTh);
        setPlotControl(plotControl);
        return rrLorenzConvert(rrData);
    }

    /**
     * Uses whatever thresholds and controls are currently set, which are the defaults unless a
     * setter has replaced them.
     */
    public static RRLorenzInfo convertRRData2RRLorenzInfo(int[] rrData) {
        return rrLorenzConvert(rrData);
    }

    /**
     * 判断是否能画
     */
    private static boolean isPlot(int i, int j) {
        int type = getPlotType(i, j);
        // Type 7 marks a pair outside the ratio band, and every other type is drawable.
        if (type == 7) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 取得点类型
     */
    private static int getPlotType(int i, int j) {
        // Float division avoids integer truncation. j is at least 300 for every pair that reaches
        // here, so the divisor is never zero.
        if (i / (j * 1.0f) >= RRUtils.RR_DATA_K_TH ||
                i / (j * 1.0f) <= 1.0f / (RRUtils.RR_DATA_K_TH)) {
            return 7;
        } else
            return 6;
    }

    /**
     * RR转Lorenz
     */
    private static RRLorenzInfo rrLorenzConvert(int[] rr_data) {
        // Reset on each call because the cap check below reads this shared counter.
        rr_data_cnt = 0;
        RRLorenzInfo rrLorenzInfo = new RRLorenzInfo();
        int rrDataLenghth = rr_data.length;
        int n = rrDataLenghth - 2;

        //定义数组解决重叠点之间的画图
        int[][] zNum = new int[HRV_DATA_MAX + 1][HRV_DATA_MAX + 1];

        // Equivalent to a squared distance of about 200: offsets (10, 5) give 125 and count, while
        // (11, 10) gives 221 and does not.
        double r = RR_DATA_RADIUS;

        int rmn = HRV_DATA_MIN;
        int rmx = HRV_DATA_MAX;

        int limit = HRV_DATA_NUM_MIN;

        // Only the first 360000 intervals are used, so longer input is truncated without notice.
        int arrLength = 360000;
        if (rrDataLenghth < limit) {
            Logger.t("RRUtils").e("RR数据必须超过" + limit + "个");
            return rrLorenzInfo;
        }


        //如果多余xxxx个，就取xxxx个，
        int[] k_data = new int[arrLength];

        int rrdatalength = Math.min(rrDataLenghth, arrLength);
        System.arraycopy(rr_data, 0, k_data, 0, rrdatalength);
        // Pairs start at indices 0 to length-3, and j + 1 in the inner loop stays below the copied
        // length, so the zero padding of k_data is never read.
        n = rrdatalength - 2;

        for (int i = 0; i < n; i++) {

            if (k_data[i] < rmn || k_data[i] > rmx) {
                continue;
            }
            if (k_data[i + 1] < rmn || k_data[i + 1] > rmx) {
                continue;
            }

            // Each distinct (x, y) is handled once. A repeat is skipped even if its first
            // occurrence was hidden, because the mark at the end of the loop body is set either
            // way.
            if (zNum[k_data[i]][k_data[i + 1]] == 1) {
                continue;
            }

            // tc counts pairs within r of this one, including the pair itself, so it is at least
            // 1. The scan stops once tc exceeds the last threshold (41 with the defaults), since
            // any larger count lands in the same top class.
            int tc = 0;
            for (int j = 0; j < n; ++j) {
                int rmx2 = 0;
                rmx2 = (int) Math.pow((((float) k_data[i]) - (k_data[j])), 2)
                        + (int) Math.pow((k_data[i + 1] - k_data[j + 1]), 2);
                if (Math.sqrt(rmx2) <= r) {
                    tc = tc + 1;
                    if (tc > color_th[color_th.length - 1]) {
                        break;
                    }
                }
            }

            int plot;
            // Classes 1–7 map to plot_control indices 0–6. For example, tc = 5 with the default
            // thresholds gives class 3.
            int plotTH = getPLotTH(tc);
            plot = plot_control[plotTH - 1];

            // Only a control value of exactly 1 is overridden by the ratio test, so any other
            // nonzero value would skip it.
            if (isPlot(k_data[i], k_data[i + 1]) == false && plot == 1) {
                plot = 0;
            }

            if (plot != 0 && zNum[k_data[i]][k_data[i + 1]] == 0) {
                // At most 36481 points are emitted. The next drawable pair after that ends the
                // call with the points collected so far.
                if (rr_data_cnt >= 36480 + 1) {
                    return rrLorenzInfo;
                }
                rrLorenzInfo.rrLorenzX.add(k_data[i]);
                rrLorenzInfo.rrLorenzY.add(k_data[i + 1]);
                rr_data_cnt++;
            }
            zNum[k_data[i]][k_data[i + 1]] = 1;
        }
        return rrLorenzInfo;
    }


    /**
     * Applies the same filtering, neighbour count and cap as rrLorenzConvert, but each point also
     * carries the color of its density class, chosen inline rather than through getPLotTH.
     */
    public static List<RRLorenzPointInfo> rrLorenzConvertWithColor(int[] rr_data) {
        rr_data_cnt = 0;
        List<RRLorenzPointInfo> rrLorenzList = new ArrayList<RRLorenzPointInfo>();
        int rrDataLenghth = rr_data.length;
        int n = rrDataLenghth - 2;

        //定义数组解决重叠点之间的画图
        int[][] zNum = new int[HRV_DATA_MAX + 1][HRV_DATA_MAX + 1];

        double r = RR_DATA_RADIUS;

        int rmn = HRV_DATA_MIN;
        int rmx = HRV_DATA_MAX;

        int limit = HRV_DATA_NUM_MIN;

        int arrLength = 360000;
        if (rrDataLenghth < limit) {
            Logger.t("RRUtils").e("RR数据必须超过" + limit + "个");
            return rrLorenzList;
        }


        //如果多余xxxx个，就取xxxx个，
        int[] k_data = new int[arrLength];

        int rrdatalength = Math.min(rrDataLenghth, arrLength);
        System.arraycopy(rr_data, 0, k_data, 0, rrdatalength);
        n = rrdatalength - 2;

        for (int i = 0; i < n; i++) {

            if (k_data[i] < rmn || k_data[i] > rmx) {
                continue;
            }
            if (k_data[i + 1] < rmn || k_data[i + 1] > rmx) {
                continue;
            }

            if (zNum[k_data[i]][k_data[i + 1]] == 1) {
                continue;
            }

            int tc = 0;
            for (int j = 0; j < n; ++j) {
                int rmx2 = 0;
                rmx2 = (int) Math.pow((((float) k_data[i]) - (k_data[j])), 2)
                        + (int) Math.pow((k_data[i + 1] - k_data[j + 1]), 2);
                if (Math.sqrt(rmx2) <= r) {
                    tc = tc + 1;
                    if (tc > color_th[color_th.length - 1]) {
                        break;
                    }
                }
            }

            //计算颜色选择
            int selectedInd = 0;
            int plot;
            // selectedInd holds a color value, not an index. Thresholds are inclusive upper
            // bounds, so with the defaults tc = 3 passes 2 and falls into Blue.
            if (tc <= color_th[0]) {
                selectedInd = Purple;
                plot = plot_control[0];
            } else if (tc <= color_th[1]) {
                selectedInd = Blue;
                plot = plot_control[1];
            } else if (tc <= color_th[2]) {
                selectedInd = Cyan;
                plot = plot_control[2];
            } else if (tc <= color_th[3]) {
                selectedInd = Green;
                plot = plot_control[3];
            } else if (tc <= color_th[4]) {
                selectedInd = Yellow;
                plot = plot_control[4];
            } else if (tc <= color_th[5]) {
                selectedInd = Orange;
                plot = plot_control[5];
            } else {
                selectedInd = Red;
                plot = plot_control[6];
            }

            if (isPlot(k_data[i], k_data[i + 1]) == false && plot == 1) {
                plot = 0;
            }

            if (plot != 0 && zNum[k_data[i]][k_data[i + 1]] == 0) {
                if (rr_data_cnt >= 36480 + 1) {
                    return rrLorenzList;
                }
                rrLorenzList.add(new RRLorenzPointInfo(k_data[i], k_data[i + 1], selectedInd));
                rr_data_cnt++;
            }
            zNum[k_data[i]][k_data[i + 1]] = 1;
        }

        return rrLorenzList;
    }


    /**
     * Maps a neighbour count to class 1–7. With the defaults, tc = 1 or 2 gives 1, tc = 13 gives
     * 5, and tc = 41 gives 7.
     */
    private static int getPLotTH(int tc) {

        int th = 0;
        if (tc <= color_th[0]) {
            th = 1;
        } else if (tc <= color_th[1]) {
            th = 2;
        } else if (tc <= color_th[2]) {
            th = 3;
        } else if (tc <= color_th[3]) {
            th = 4;
        } else if (tc <= color_th[4]) {
            th = 5;
        } else if (tc <= color_th[5]) {
            th = 6;
        } else
            th = 7;

        return th;
    }

    public static void setColorTh(int[] colorTh) {
        // Six ascending upper bounds are expected, because the cascades test them in order. Null
        // keeps the thresholds already set.
        if (colorTh != null && colorTh.length != 6) {
            throw new IllegalArgumentException("颜色阈值设置参数错误");
        }
        if (colorTh != null) {
            // The caller's array reference itself is stored, so editing that array later changes
            // the thresholds used by later conversions.
            RRUtils.color_th = colorTh;
        }
    }

    public static void setPlotControl(int[] plotControl) {
        // Seven entries, one per class. 0 hides a class, and 1 shows it subject to the ratio
        // filter. Null keeps the control already set.
        if (plotControl != null && plotControl.length != 7) {
            throw new IllegalArgumentException("绘图颜色控制设置参数错误");
        }
        if (plotControl != null) {
            // Stored by reference like the thresholds, so later edits to the caller's array take
            // effect here too.
            RRUtils.plot_control = plotControl;
        }
    }
}
