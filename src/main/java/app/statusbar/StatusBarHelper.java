/*
 * Applies status and navigation bar colors and an icon shade to an activity window. It detects a
 * ROM type on the first call, caches it in RomDetector.romType, and uses it to choose how to set
 * dark or light icons. Types 1 and 2 use reflection on window fields or methods, with
 * StatusBarIconStyler.applyFallbackIconStyle used when reflection throws or the version is high
 * enough; type 3 uses that fallback directly. After the icon step both bar colors are set.
 */
package app.statusbar;

import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉浸式状态栏帮助类，在各版本中使用不同方式来处理。
 */
public final class StatusBarHelper {

    /**
     * A statusBarColor of 0 is treated as a transparent status bar and passed on as transStatus;
     * darkIcons selects the dark icon style in every branch.
     */
    public static void applyStatusBarStyle(AppCompatActivity activity,
                                           int statusBarColor,
                                           int navigationBarColor,
                                           boolean darkIcons) {
        // Any exception that escapes the inner catches is only printed, and the steps after it,
        // including the color calls, are skipped.
        try {
            Window window = activity.getWindow();
            // requestFeature throws if the content view is already set. Its own catch lets every
            // later step, including the bar colors, still run.
            try {
                window.requestFeature(Window.FEATURE_NO_TITLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Translucent flags are cleared because setStatusBarColor and setNavigationBarColor
            // have no visible effect while those flags are set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            final boolean transStatus = (statusBarColor == 0);

            // ROM 类型（缓存）：1 = MIUI，2 = 魅族，3 = 其他
            Integer cachedType = RomDetector.romType;
            int c;
            // Detection runs only while the cache is null. A version string that parses to 4 or
            // more gives type 1; otherwise getMajorVersion of 4 or more gives type 2, and anything
            // else gives type 3.
            if (cachedType != null) {
                c = cachedType;
            } else {
                boolean miui = false;
                String romVersion = RomDetector.getRomVersionString();
                // An empty version string or a parse exception leaves the flag false, so detection
                // falls through to the getMajorVersion check.
                if (!TextUtils.isEmpty(romVersion)) {
                    try {
                        miui = RomDetector.parseMajorVersion(romVersion) >= 4;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (miui) {
                    c = RomDetector.romType = 1;
                } else if (RomDetector.getMajorVersion() >= 4) {
                    c = RomDetector.romType = 2;
                } else {
                    c = RomDetector.romType = 3;
                }
            }

            switch (c) {
                case 2: {
                    StatusBarIconStyler.applyBaseStyle(activity, false, false);
                    try {
                        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                        Field darkFlag = WindowManager.LayoutParams.class
                                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlags = WindowManager.LayoutParams.class
                                .getDeclaredField("meizuFlags");
                        darkFlag.setAccessible(true);
                        meizuFlags.setAccessible(true);
                        // The bit comes from a static field, which is why the target is null. It
                        // is set or cleared in the instance field of the attributes object, and
                        // setAttributes then applies that object to the window.
                        int bit = darkFlag.getInt(null);
                        int value = meizuFlags.getInt(layoutParams);
                        if (darkIcons) {
                            value |= bit;
                        } else {
                            value &= ~bit;
                        }
                        meizuFlags.setInt(layoutParams, value);
                        activity.getWindow().setAttributes(layoutParams);
                        // 如果 getMajorVersion >= 7，按非魅族的方式处理
                        if (RomDetector.getMajorVersion() >= 7) {
                            StatusBarIconStyler.applyFallbackIconStyle(activity, false, false, transStatus, darkIcons);
                        }
                    } catch (Exception e) {
                        // If either field is missing or inaccessible, reflection throws and the
                        // fallback icon styling is used instead.
                        StatusBarIconStyler.applyFallbackIconStyle(activity, false, false, transStatus, darkIcons);
                    }
                    break;
                }
                case 1: {
                    boolean newVersion = false;
                    String romVersion = RomDetector.getRomVersionString();
                    if (!TextUtils.isEmpty(romVersion)) {
                        try {
                            // The version string is parsed again here. A result of 7 or more goes
                            // straight to the fallback, while an empty string or a parse failure
                            // keeps the reflective path.
                            newVersion = RomDetector.parseMajorVersion(romVersion) >= 7;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (newVersion) {
                        StatusBarIconStyler.applyFallbackIconStyle(activity, false, false, transStatus, darkIcons);
                        break;
                    }
                    StatusBarIconStyler.applyBaseStyle(activity, false, false);
                    Class<? extends Window> window1 = activity.getWindow().getClass();
                    try {
                        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        int darkModeFlag = field.getInt(layoutParams);
                        Method extraFlagField = window1.getMethod("setExtraFlags", int.class, int.class);
                        // The flag is always the second argument, and the first is the flag or 0
                        // depending on darkIcons.
                        extraFlagField.invoke(activity.getWindow(), darkIcons ? darkModeFlag : 0, darkModeFlag);
                    } catch (Exception e) {
                        StatusBarIconStyler.applyFallbackIconStyle(activity, false, false, transStatus, darkIcons);
                    }
                    break;
                }
                case 3: {
                    StatusBarIconStyler.applyFallbackIconStyle(activity, false, false, transStatus, darkIcons);
                    break;
                }
                default:
                    break;
            }

            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the two color setters to take
            // effect; these calls run for every ROM type once the icon step finishes.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
