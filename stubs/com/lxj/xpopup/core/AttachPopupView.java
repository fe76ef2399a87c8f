// Stand-in for XPopup's AttachPopupView: a popup placed just below its anchor view (popupInfo.atView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (popupInfo.atView == null) return;
        int[] location = new int[2];
        popupInfo.atView.getLocationOnScreen(location);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = location[0];
        // Always below the anchor, unlike XPopup, which flips the popup above it when there is no
        // room below.
        lp.y = location[1] + popupInfo.atView.getHeight();
        window.setAttributes(lp);
    }
}
