package popup;

import android.graphics.PointF;

import com.lxj.xpopup.core.PopupInfo;

/**
 * Settings of the sport share popup (ShareDataPopupView). The popup reads the anchor, the dismiss
 * flags and the shadow from PopupInfo; the rest are kept as set.
 */
public class SharePopupConfig extends PopupInfo {
    public Boolean autoDismiss, hasBlurBg, autoOpenSoftInput, moveUpToKeyboard, hasStatusBarShadow, hasStatusBar, hasNavigationBar, darkTheme;
    public PointF touchPoint;
    public float borderRadius;
    public boolean requestFocus, autoFocusEditText, clickThrough, touchThrough, keepScreenOn, destroyOnDismiss;
}
