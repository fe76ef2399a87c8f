package popup;

import android.graphics.PointF;

import com.lxj.xpopup.core.PopupInfo;

/**
 * Settings of the sport share popup (ShareDataPopupView) beyond PopupInfo's; the popup reads the
 * anchor, the dismiss flags and the shadow, the rest are kept as set.
 */
public class SharePopupConfig extends PopupInfo {
    public Boolean hasStatusBarShadow, hasStatusBar;
    public PointF touchPoint;
    public boolean autoFocusEditText, touchThrough, keepScreenOn;
}
