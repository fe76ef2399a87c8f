package com.evmero.zaltevia.util;

import com.evmero.zaltevia.modle.AppWatchColor;

import java.util.List;

/**
 * Dial text colours: the colour shown in the app vs the value the watch stores, for square and
 * round dials (the palettes of WatchUIColorUtil, loaded once by init()).
 */
public class WatchFaceElementUtils {
    private static final WatchFaceElementUtils INSTANCE = new WatchFaceElementUtils();
    private List<AppWatchColor> rectList;
    private List<AppWatchColor> roundList;

    public static WatchFaceElementUtils getInstance() {
        return INSTANCE;
    }

    public void init() {
        rectList = WatchUIColorUtil.getWatchUIColorList(true);
        roundList = WatchUIColorUtil.getRoundColorList();
    }

    public static List<AppWatchColor> getWatchUIColorList(boolean isCircle) {
        if (INSTANCE.rectList == null) INSTANCE.init();
        return isCircle ? INSTANCE.roundList : INSTANCE.rectList;
    }

    public static List<AppWatchColor> getRectColorList() {
        return getWatchUIColorList(false);
    }

    private static boolean sameRgb(int a, int b) {
        return (a & 0xFFFFFF) == (b & 0xFFFFFF);
    }

    /** The app colour for a colour the watch reported; the first palette entry when unknown. */
    public static int getAppColor(int watchColor, boolean isCircle) {
        List<AppWatchColor> list = getWatchUIColorList(isCircle);
        for (AppWatchColor c : list) {
            if (sameRgb(c.getWatchColor(), watchColor)) return c.getAppColor();
        }
        return list.get(0).getAppColor();
    }

    public static int getAppColorByRectColorList(int watchColor) {
        return getAppColor(watchColor, false);
    }

    /** The value to send to the watch for a colour picked in the app. */
    public static int getWatchColor(int appColor, boolean isCircle) {
        List<AppWatchColor> list = getWatchUIColorList(isCircle);
        for (AppWatchColor c : list) {
            if (sameRgb(c.getAppColor(), appColor)) return c.getWatchColor();
        }
        return list.get(0).getWatchColor();
    }
}
