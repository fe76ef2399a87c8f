// Stand-in for XPopup's PopupInfo: how a popup is placed and dismissed.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Only atView, hasShadowBg and both dismiss flags act here, unlike XPopup.
 */
public class PopupInfo {
    public View atView;
    public Boolean hasShadowBg = true;
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean autoDismiss = true, autoOpenSoftInput = false, isMoveUpToKeyboard = true, hasBlurBg = false, enableDrag = true;
    public PopupAnimation popupAnimation;
    public boolean isViewMode, isRequestFocus = true, isDarkTheme, isLightStatusBar, isDestroyOnDismiss, hasNavigationBar = true,
            isCenterHorizontal, isClickThrough, isThreeDrag;
    public float borderRadius;
}
