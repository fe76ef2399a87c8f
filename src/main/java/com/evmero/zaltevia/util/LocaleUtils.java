/*
 * Resolves app language codes to Locale objects and reads the system locale, with a branch for API
 * level 24 and later. It also tests whether the default locale is simplified or traditional
 * Chinese, and it reapplies the system locale to a Context's resources. updateLocale goes through
 * getUserLocale and getSysLocale, then sends a layout-change broadcast once the resources are
 * updated.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.orhanobut.logger.Logger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

public class LocaleUtils {

    public static final String TAG = LocaleUtils.class.getSimpleName();
    
    public static Locale getLocal(String language) {
        // Matching is exact and case-sensitive, and a null language throws on the first equals;
        // only "zh-hant" and "zh" map to Chinese locales, and "ja", "ko" and "vi" also get a
        // country.
        if (language.equals("zh-hant")) {
            return Locale.TRADITIONAL_CHINESE;
        } else if (language.equals("zh")) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals("en")) {
            return Locale.ENGLISH;
        }else if (language.equals("ja")) {
            return new Locale("ja", "JP");
        }else if (language.equals("ko")) {
            return new Locale("ko", "KR");
        }else if (language.equals("de")) {
            return Locale.GERMAN;
        }else if (language.equals("it")) {
            return Locale.ITALIAN;
        }else if (language.equals("fr")) {
            return Locale.FRENCH;
        } else if (language.equals("es")) {
            return new Locale( "es");
        } else if (language.equals("ru")) {
            return new Locale("ru");
        }else if (language.equals("vi")) {
            return new Locale("vi","VN");
        }else if (language.equals("pt")) {
            return new Locale("pt");
        }else if (language.equals("pl")) {
            return new Locale("pl");
        }else if (language.equals("tr")) {
            return new Locale("tr");
        }else if (language.equals("cs")) {
            return new Locale("cs");
        }else if (language.equals("hu")) {
            return new Locale("hu");
        }else if (language.equals("sk")) {
            return new Locale("sk");
        }
        else {
            // Unlisted codes become a language-only Locale, the same form that the "es", "ru" and
            // similar branches return.
            return new Locale(language);
        }
    }

    public static Locale getSysLocale(Context context) {
        // Before API 24 the single locale field is read; from 24 on, the first entry of the locale
        // list is used.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
    }

    public static Locale getUserLocale(Context context) {
        // Returns the system locale; no separate user choice is read.
        return LocaleUtils.getSysLocale(context);
    }

    /**
     * 判断是否为简体中文
     */
    public static boolean isSimplifiedChinese(Context context) {
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        boolean isConfigZhCn = "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
        Locale defaultLocale = Locale.getDefault();
        String languageTag = defaultLocale.toLanguageTag();
        // Any one test is enough: a default of zh-Hans-SG passes by script, and en-CN passes the
        // China country check even though its language is English.
        boolean isDefaultHans = languageTag.startsWith("zh-CN") || languageTag.contains("Hans") ;
        boolean isChina = defaultLocale.getDisplayCountry(Locale.ENGLISH).equals("China");
        return  isDefaultHans||isChina||isConfigZhCn;
    }

    /**
     * 判断是否为繁体中文
     */
    public static boolean isTraditionalChinese(){
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String displayLanguage = Locale.getDefault().getDisplayLanguage();
        boolean isTraditional = false;
        // Only the default locale is checked, whereas isSimplifiedChinese also reads the resource
        // configuration.
        if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("tw") || country.equalsIgnoreCase("hk")) {
                isTraditional = true;
            } else {
                boolean containsTraditional = displayLanguage.contains("繁體");
                String script = Locale.getDefault().getScript();
                // Without a TW or HK country, an explicit script decides, and getScript returns an
                // empty string when none is set; so zh-Hant-MO counts as traditional, while zh-SG
                // falls through to the display-name check.
                if (script.equals("Hant")) {
                    isTraditional = true;
                } else if (script.equals("Hans")) {
                    isTraditional = false;
                }else {
                    isTraditional = containsTraditional;
                }
            }
        }
        return isTraditional;
    }

    public static void updateLocale(Context context) {
        Locale locale = LocaleUtils.getUserLocale(context);
        Logger.t(TAG).i("设置app语言是:"+locale);
        Configuration configuration = context.getResources().getConfiguration();
        // The locale is set on the Configuration obtained from the resources and then written back
        // together with the current display metrics.
        configuration.setLocale(locale);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        context.getResources().updateConfiguration(configuration, metrics);

        // The broadcast comes after the resource update, so receivers that rebuild layouts read
        // the new locale.
        Intent intent = new Intent("CHANGE_FRAGMENT_LAYOUT");
        //发送更改布局的本地广播
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
