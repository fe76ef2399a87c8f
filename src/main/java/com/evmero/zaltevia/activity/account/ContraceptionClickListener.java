/*
 * Forwards a debounced click on the contraception row to the activity's onContraception;
 * WomenDetailActivity_ViewBinding attaches it and detaches it in unbind.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ContraceptionClickListener extends DebouncingOnClickListener {
    public final WomenDetailActivity activity;

    public ContraceptionClickListener(WomenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onContraception();
    }
}
