/*
 * Applies the green or the default style to the two custom-dial buttons, depending on the saved
 * theme value.
 */
package com.evmero.zaltevia.util;

import android.widget.Button;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;

public class ThemeUtils {

    public static void tintDetectBtnStart() {
    }


    public static void changeCustomDialBtnStyle(Button btnCustomDial, Button btnAddFromAlbum){
        // Only theme value 2 picks the green drawables; any other value, including the default 0,
        // uses the standard ones. Only the first button's text color is changed.
        if (SpUtil.getInt(ZalteViaApplication.mContext, "theme_value", 0)==2){
            btnCustomDial.setTextColor(ZalteViaApplication.mContext.getResources().getColor(R.color.login_but_normal_them1));
            btnCustomDial.setBackgroundResource(R.drawable.custom_dial_hollow_btn_theme_green);
            btnAddFromAlbum.setBackgroundResource(R.drawable.custom_dial_btn_theme_green);
        }else {
            btnCustomDial.setTextColor(ZalteViaApplication.mContext.getResources().getColor(R.color.login_but_press));
            btnCustomDial.setBackgroundResource(R.drawable.custom_dial_hollow_btn);
            btnAddFromAlbum.setBackgroundResource(R.drawable.custom_dial_btn);
        }
    }

}
