/*
 * Forwards a debounced click on the header edit icon to the activity's settingWomenDetail;
 * WomenDetailActivity_ViewBinding attaches it and detaches it in unbind.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadImgEditClickListener extends DebouncingOnClickListener {
    public final WomenDetailActivity activity;

    public HeadImgEditClickListener(WomenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.settingWomenDetail();
    }
}
