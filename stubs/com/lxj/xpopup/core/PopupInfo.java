// Stand-in for XPopup's PopupInfo: how a popup is placed and dismissed.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public View atView;
    public Boolean hasShadowBg = true;
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
}
