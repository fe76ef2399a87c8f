/*
 * Relays a click on the registration screen's female image to RegisterPerInfoActivity.onClick,
 * which chooses the action from the view id, once the debouncing base class accepts it.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class InfoFemaleClickListener extends DebouncingOnClickListener {

    private final RegisterPerInfoActivity activity;


    public InfoFemaleClickListener(RegisterPerInfoActivity activity) {

        this.activity = activity;

    }


    @Override

    public final void doClick(View view) {

        activity.onClick(view);

    }

}
