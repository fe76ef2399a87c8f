// Stand-in for XPopup's FullScreenPopupView: a popup filling the screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
