// Stand-in for XPopup's LoadingPopupView: a centred spinner.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected View createContent() {
        // A bare spinner, without the title text XPopup's loading popup can show.
        return new ProgressBar(getContext());
    }
}
