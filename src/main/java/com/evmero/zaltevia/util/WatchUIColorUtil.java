/*
 * Maps a colour reported by a watch face to the colour the app shows for it. Both lookup tables
 * are rebuilt from resource arrays, through the application context, on every call. Rectangular
 * faces use one array whose entries serve as both watch and app colour. Round faces pair an app
 * array with a watch array by index. getAppColor builds the table for the face shape and returns
 * the app colour of the first entry whose RGB equals the input's.
 */
package com.evmero.zaltevia.util;

import android.content.res.TypedArray;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.AppWatchColor;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘UI颜色与app颜色的对应
 */

public class WatchUIColorUtil {
    public static int getAppColor(int color, boolean isRect) {
        List<AppWatchColor> watchUIColorList = getWatchUIColorList(isRect);
        // Only the RGB bytes are compared, so alpha is ignored. For example, 0x80FF0000 matches a
        // table entry of 0xFFFF0000. The signed byte casts do not affect equality.
        byte r = (byte) (color >> 16 & 0xff);
        byte g = (byte) (color >> 8 & 0xff);
        byte b = (byte) (color & 0xff);
        for (int i = 0; i < watchUIColorList.size(); i++) {
            AppWatchColor appWatchColor = watchUIColorList.get(i);
            int watchColor = appWatchColor.getWatchColor();
            byte r_1 = (byte) (watchColor >> 16 & 0xff);
            byte g_1 = (byte) (watchColor >> 8 & 0xff);
            byte b_1 = (byte) (watchColor & 0xff);
            if (r == r_1 && g == g_1 && b == b_1) {
                return appWatchColor.getAppColor();
            }
        }
        // When nothing matches, the first entry's app colour is the fallback. An empty table makes
        // get(0) throw IndexOutOfBoundsException.
        return watchUIColorList.get(0).getAppColor();
    }

    public static List<AppWatchColor> getWatchUIColorList(boolean isRect) {
        List<AppWatchColor> colorList = isRect ? getRectColorList() : getRoundColorList();
        return colorList;
    }

    private static List<AppWatchColor> getRectColorList() {
        TypedArray rectTypedArray = ZalteViaApplication.mContext.getResources().obtainTypedArray(R.array.list_color_rect);
        int size = rectTypedArray.length();
        List<AppWatchColor> appWatchColorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // An entry that is not defined reads as 0.
            int color = rectTypedArray.getColor(i, 0);
            AppWatchColor watchColor = new AppWatchColor(color, color, false);
            appWatchColorList.add(watchColor);
        }
        // recycle() hands the TypedArray back to the framework, so it has to come after the last
        // getColor call.
        rectTypedArray.recycle();
        return appWatchColorList;
    }

    public static List<AppWatchColor> getRoundColorList() {
        TypedArray roundAppTypedArray = ZalteViaApplication.mContext.getResources().obtainTypedArray(R.array.list_color_round_app);
        TypedArray roundWatchTypedArray = ZalteViaApplication.mContext.getResources().obtainTypedArray(R.array.list_color_round_watch);
        int size = roundAppTypedArray.length();
        // The shorter array sets the size. Extra entries in the longer array are dropped instead
        // of being left unpaired.
        if (roundWatchTypedArray.length() < size) {
            size = roundWatchTypedArray.length();
        }
        List<AppWatchColor> appWatchColorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int appColor = roundAppTypedArray.getColor(i, 0);
            int watchColor = roundWatchTypedArray.getColor(i, 0);
            AppWatchColor watchColorTmp = new AppWatchColor(appColor, watchColor, false);
            appWatchColorList.add(watchColorTmp);
        }
        roundAppTypedArray.recycle();
        roundWatchTypedArray.recycle();
        return appWatchColorList;
    }
}
